package com.ralroren.zufflin;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http and https links in the web view; any other link is handed to the activity's openUrl.
 */
public class ZufflinWebViewClient
extends WebViewClient
{
	private ZufflinActivity activity;

	public ZufflinWebViewClient( ZufflinActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading( WebView view, String url )
	{
		if( url.startsWith( "http://" ) || url.startsWith( "https://" ) )
		{
			return false;
		}

		activity.openUrl( url );
		return true;
	}
}
