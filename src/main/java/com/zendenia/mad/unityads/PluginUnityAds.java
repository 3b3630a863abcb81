/*
 * Connects the Unity Ads SDK to the MadPlugin interface and serves only interstitial and rewarded
 * video ads. Banner, native, more and exit calls do nothing or report false. onActivityCreate
 * keeps the activity and starts the SDK with this object as its listener, so the SDK's callbacks
 * drive all later state. onUnityAdsReady records which placement is ready for each ad kind, the
 * has methods ask the SDK about that placement, and the show methods play it and then forget it.
 * The listener passed to the latest show call receives the start, finish, ready and error events.
 */
package com.zendenia.mad.unityads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.zendenia.mad.MadPlugin;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class PluginUnityAds implements MadPlugin, IUnityAdsListener {
	private final static String GAMEID = "YOUR_UNITY_GAME_ID";
	private final static String TAG = "PluginUnityAds";
	// plugin
	private Application mApplication;
	/**
	 * Set in onActivityCreate and used as the context for showing ads and toasts, so show calls
	 * need onActivityCreate to have run first.
	 */
	private Activity mMainActivity;

	@Override
	public void onApplicationCreate(Application app) {
		mApplication = app;
	}

	@Override
	public void onApplicationDestroy() {
	}

	@Override
	public void onActivityCreate(Activity activity) {
		mMainActivity = activity;
		// 开启调试日志
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Turns on WebView remote debugging only when the app is built debuggable. The KITKAT
			// check is there because this static method needs API 19.
			WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}
		// Passing this registers the ready, start, finish and error callbacks below. Both
		// placement fields stay null until the first ready callback arrives.
		UnityAds.initialize(mMainActivity, GAMEID, this);
	}

	@Override
	public void onActivityDestroy(Activity activity) {
	}

	@Override
	public void onActivityResume(Activity activity) {
	}

	@Override
	public void onActivityPause(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	// ad listener
	private MadListener mAdListener;
	// ad id
	private String interstitialPlacementId;
	/**
	 * Both ids are filled by onUnityAdsReady and set back to null once shown, so each readiness
	 * report allows exactly one show.
	 */
	private String incentivizedPlacementId;

	// InterstitialAd
	@Override
	public boolean hasInterstitial(String location) {
		boolean ready = false;
		// A null id means there has been no ready callback since the last show, so the SDK is not
		// asked and false is returned.
		if (interstitialPlacementId != null) {
			ready = UnityAds.isReady(interstitialPlacementId);
			Log.d(TAG, "hasInterstitial:" + ready + interstitialPlacementId);
		}
		return ready;
	}

	@Override
	public void showInterstitial(String location, MadListener listener) {
		// The listener is stored even when nothing is shown, and it replaces the one from any
		// earlier interstitial or video call.
		mAdListener = listener;
		if (interstitialPlacementId != null) {
			Log.d(TAG, "showInterstitial:" + interstitialPlacementId);
			UnityAds.show(mMainActivity, interstitialPlacementId);
			// Cleared so that hasInterstitial reports false until the SDK announces this placement
			// ready again.
			interstitialPlacementId = null;
		}
	}

	// BannerView
	@Override
	public boolean hasBanner(String location) {
		return false;
	}

	@Override
	public void showBanner(String location, MadListener listener) {
	}

	@Override
	public void hideBanner(String location) {
	}

	// RewardedVideo
	@Override
	public boolean hasVideo(String location) {
		boolean ready = false;
		if (incentivizedPlacementId != null) {
			ready = UnityAds.isReady(incentivizedPlacementId);
			Log.d(TAG, "hasVideo:" + ready + incentivizedPlacementId);
		}
		return ready;
	}

	@Override
	public void showVideo(String location, MadListener listener) {
		mAdListener = listener;
		if (incentivizedPlacementId != null) {
			Log.d(TAG, "showVideo:" + incentivizedPlacementId);
			UnityAds.show(mMainActivity, incentivizedPlacementId);
			// Cleared for the same reason, so hasVideo stays false until the next ready callback
			// for a rewarded placement.
			incentivizedPlacementId = null;
		}
	}

	// More
	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void showMore(MadListener listener) {
	}

	// NativeAd
	@Override
	public boolean hasNative(String location) {
		return false;
	}

	@Override
	public void showNative(String location, MadListener listener) {
	}

	@Override
	public void hideNative(String location) {

	}

	@Override
	public boolean hasExit() {
		return false;
	}

	@Override
	public void showExit() {
	}

	@Override
	public void onUnityAdsStart(String placementId) {
		Log.d(TAG, "PluginUnityAds onUnityAdsStart:" + placementId);
		toast("onUnityAdsStart", placementId);

		if (mAdListener != null) {
			mAdListener.onAdOpened();
		}
	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
		Log.d(TAG, "PluginUnityAds onUnityAdsFinish:" + placementId + "state:" + result);
		toast("onUnityAdsFinish", placementId);
		if (mAdListener != null) {
			// Only a COMPLETED finish grants the reward, so a SKIPPED finish yields just
			// onAdClosed. A completed interstitial also triggers onAdRewarded, because both ad
			// kinds share this path.
			if (result == UnityAds.FinishState.COMPLETED) {
				mAdListener.onAdRewarded();
			}
			mAdListener.onAdClosed();
		}
	}

	@Override
	public void onUnityAdsReady(String placementId) {
		Log.d(TAG, "PluginUnityAds onUnityAdsReady:" + placementId);
		toast("onUnityAdsReady", placementId);
		// remember the placement by the kind of ad it serves
		switch (placementId) {
			case "defaultZone":
			case "defaultVideoAndPictureZone":
			case "video":
				interstitialPlacementId = placementId;
				break;
			case "rewardedVideo":
			case "rewardedVideoZone":
			case "incentivizedZone":
				incentivizedPlacementId = placementId;
				break;
		}
		if (mAdListener != null) {
			mAdListener.onAdLoaded();
		}
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		Log.d(TAG, "PluginUnityAds onUnityAdsError:" + message + "state:" + error.toString());
		toast("onUnityAdsError", message);

		if (mAdListener != null) {
			// The enum's ordinal is used as the numeric error code, so the reported values depend
			// on the SDK enum's declaration order.
			mAdListener.onAdFailedToLoad(error.ordinal());
		}
	}

	/**
	 * mMainActivity is already set whenever an SDK callback calls this, because the SDK is
	 * initialized only after onActivityCreate stores the activity.
	 */
	private void toast(String id, String placement) {
		Toast.makeText(mMainActivity, id + ":" + placement, Toast.LENGTH_SHORT).show();
	}

}
