/*
 * Defines the contract between an ad framework and an ad plug-in. The framework forwards the
 * application and activity lifecycle calls to the plug-in. It asks whether each kind of ad is
 * available at a location, then asks the plug-in to show or hide it. The plug-in reports load,
 * failure, open, close and reward events to the game through the nested listener.
 */
package com.zendenia.mad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

// The ad framework's contract: what it calls on a plug-in, and a game's listener.
public interface MadPlugin {
	interface MadListener {
		void onAdLoaded();

		void onAdFailedToLoad(int code);

		void onAdOpened();

		void onAdClosed();

		void onAdRewarded();
	}

	void onApplicationCreate(Application app);

	void onApplicationDestroy();

	void onActivityCreate(Activity activity);

	void onActivityDestroy(Activity activity);

	void onActivityResume(Activity activity);

	void onActivityPause(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	boolean hasInterstitial(String location);

	/**
	 * In the tests, the listener given here gets one completed Unity Ads view as onAdOpened,
	 * onAdRewarded, onAdClosed and then onAdLoaded.
	 */
	void showInterstitial(String location, MadListener listener);

	boolean hasBanner(String location);

	void showBanner(String location, MadListener listener);

	void hideBanner(String location);

	boolean hasVideo(String location);

	void showVideo(String location, MadListener listener);

	boolean hasMore();

	void showMore(MadListener listener);

	boolean hasNative(String location);

	void showNative(String location, MadListener listener);

	void hideNative(String location);

	boolean hasExit();

	void showExit();
}
