// Stand-in for the Unity Ads SDK: it serves the placements named in the system property
// unityads.placements and plays each show of a ready one through as a completed view.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
	public enum FinishState { COMPLETED, SKIPPED }

	public enum UnityAdsError { SHOW_ERROR }

	private static final Set<String> ready = new HashSet<>();
	private static IUnityAdsListener listener;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
		for (String placementId : System.getProperty("unityads.placements", "video,rewardedVideo").split(",")) {
			ready.add(placementId);
			post(() -> listener.onUnityAdsReady(placementId));
		}
	}

	public static boolean isReady(String placementId) {
		return ready.contains(placementId);
	}

	public static void show(Activity activity, String placementId) {
		if (!ready.remove(placementId)) {
			post(() -> listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "not ready: " + placementId));
			return;
		}
		post(() -> {
			listener.onUnityAdsStart(placementId);
			listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
			ready.add(placementId);
			listener.onUnityAdsReady(placementId);
		});
	}

	private static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
