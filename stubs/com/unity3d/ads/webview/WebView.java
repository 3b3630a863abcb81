// Stand-in for the Unity Ads SDK's web view: the platform's own.
package com.unity3d.ads.webview;

import android.content.Context;

public class WebView extends android.webkit.WebView {
	public WebView(Context context) {
		super(context);
	}
}
