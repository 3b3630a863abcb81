/*
 * Checks the plug-in against UnityAds on Robolectric's paused main looper. Each test picks the
 * ready placements through a system property, starts the plug-in and idles the looper to deliver
 * the posted callbacks. It then compares availability and the recorded listener calls.
 */
package com.zendenia.mad.unityads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.zendenia.mad.MadPlugin;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PluginUnityAdsTest {
	/**
	 * Holds each listener call as its method name plus its first argument, if any, followed by a
	 * space.
	 */
	private final StringBuilder got = new StringBuilder();
	// records each call the game gets
	private final MadPlugin.MadListener listener = (MadPlugin.MadListener) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] { MadPlugin.MadListener.class },
			(proxy, method, args) -> got.append(method.getName()).append(args == null ? " " : args[0] + " "));

	// the plug-in as the framework starts it
	private PluginUnityAds start(String placements) {
		// UnityAds.initialize reads this property, so it must be set before the plug-in starts.
		System.setProperty("unityads.placements", placements);
		PluginUnityAds plugin = new PluginUnityAds();
		plugin.onApplicationCreate(RuntimeEnvironment.getApplication());
		plugin.onActivityCreate(Robolectric.buildActivity(Activity.class).setup().get());
		return plugin;
	}

	@Test
	public void interstitialShowsAndComesBack() {
		PluginUnityAds plugin = start("video,rewardedVideo");
		// False here because the ready callbacks are still queued on the looper.
		assertFalse(plugin.hasInterstitial(""));
		shadowOf(getMainLooper()).idle();
		assertTrue(plugin.hasInterstitial(""));
		// initialize posts the ready callbacks in list order, so the latest toast names
		// rewardedVideo, the second entry.
		assertEquals("onUnityAdsReady:rewardedVideo", ShadowToast.getTextOfLatestToast());
		plugin.showInterstitial("", listener);
		// UnityAds.show removes the placement from its ready set at once, while the callbacks that
		// bring it back are still queued.
		assertFalse(plugin.hasInterstitial(""));
		shadowOf(getMainLooper()).idle();
		// A completed view maps as follows: start gives onAdOpened, finish gives onAdRewarded then
		// onAdClosed, and ready again gives onAdLoaded.
		assertEquals("onAdOpened onAdRewarded onAdClosed onAdLoaded ", got.toString());
		assertTrue(plugin.hasInterstitial(""));
	}

	@Test
	public void videoRewardsOnlyACompletedViewAndPassesErrors() {
		PluginUnityAds plugin = start("video,rewardedVideo");
		shadowOf(getMainLooper()).idle();
		assertTrue(plugin.hasVideo(""));
		plugin.showVideo("", listener);
		assertFalse(plugin.hasVideo(""));
		shadowOf(getMainLooper()).idle();
		assertEquals("onAdOpened onAdRewarded onAdClosed onAdLoaded ", got.toString());
		assertTrue(plugin.hasVideo(""));
		got.setLength(0);
		// A skipped finish gives only onAdClosed, with no reward. A show error reaches the game as
		// onAdFailedToLoad with code 0.
		plugin.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
		plugin.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "no fill");
		assertEquals("onAdClosed onAdFailedToLoad0 ", got.toString());
	}

	@Test
	public void unknownPlacementIsNeverShown() {
		// Only banner is ready, so the listener must get no calls at all.
		PluginUnityAds plugin = start("banner");
		shadowOf(getMainLooper()).idle();
		assertFalse(plugin.hasInterstitial(""));
		assertFalse(plugin.hasVideo(""));
		plugin.showInterstitial("", listener);
		plugin.showVideo("", listener);
		shadowOf(getMainLooper()).idle();
		assertEquals("", got.toString());
	}
}
