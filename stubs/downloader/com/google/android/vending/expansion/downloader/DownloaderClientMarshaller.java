// Stand-in for the Play expansion downloader library, which no registry serves: only the members
// that the project calls.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class DownloaderClientMarshaller
{
	public static final String EXTRA_PENDING_INTENT = "EPI";

	/**
	 * Starts the download service; the pending intent reopens the client from its notification.
	 */
	public static void startDownloadServiceIfRequired( Context context, PendingIntent notificationClient, Class<?> serviceClass )
	{
		Intent intent = new Intent( context, serviceClass );
		intent.putExtra( EXTRA_PENDING_INTENT, notificationClient );
		context.startService( intent );
	}

	/**
	 * While connected, the client is told of each state of the download service.
	 */
	public static IStub CreateStub( final IDownloaderClient client, Class<?> downloaderService )
	{
		return new IStub()
		{
			@Override
			public void connect( Context c )
			{
				DownloaderService.clients.add( client );
			}

			@Override
			public void disconnect( Context c )
			{
				DownloaderService.clients.remove( client );
			}
		};
	}
}
