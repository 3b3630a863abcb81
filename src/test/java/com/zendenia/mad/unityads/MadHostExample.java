/*
 * Runs the plug-in under Robolectric the way the framework would. It creates the plug-in with the
 * application and hands it an activity. It then shows an interstitial and a video, printing each
 * availability before and after the show and the name of each listener call.
 */
package com.zendenia.mad.unityads;

import static android.os.Looper.getMainLooper;
import static java.lang.System.out;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zendenia.mad.MadPlugin;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Plays the ad framework's part and prints what the game sees.
@RunWith(RobolectricTestRunner.class)
public class MadHostExample {
	/**
	 * The proxy answers every listener method by printing its name. The PrintStream that printf
	 * returns is ignored, since each method is void.
	 */
	private final MadPlugin.MadListener printer = (MadPlugin.MadListener) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] { MadPlugin.MadListener.class },
			(proxy, method, args) -> out.printf("  %s%n", method.getName()));

	@Test
	public void run() {
		PluginUnityAds plugin = new PluginUnityAds();
		plugin.onApplicationCreate(RuntimeEnvironment.getApplication());
		plugin.onActivityCreate(Robolectric.buildActivity(Activity.class).setup().get());
		// UnityAds only posts its ready callbacks, so the looper must run before the first
		// availability check can be true.
		shadowOf(getMainLooper()).idle();
		out.println("hasInterstitial: " + plugin.hasInterstitial(""));
		plugin.showInterstitial("", printer);
		// Idling delivers the start, finish and ready callbacks that the show posted, so the
		// listener names print and availability is back.
		shadowOf(getMainLooper()).idle();
		out.println("hasInterstitial: " + plugin.hasInterstitial(""));
		out.println("hasVideo: " + plugin.hasVideo(""));
		plugin.showVideo("", printer);
		shadowOf(getMainLooper()).idle();
		out.println("hasVideo: " + plugin.hasVideo(""));
	}
}
