// Stand-in for the Play expansion downloader library, which no registry serves: only the members
// that the project calls. Its licence check stands in for Google Play's licence server and
// refuses every key, so no download ever starts.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.vending.expansion.downloader.IDownloaderClient;

import java.util.Vector;

public abstract class DownloaderService
extends Service
{
	public static final Vector<IDownloaderClient> clients = new Vector<IDownloaderClient>();

	public abstract String getPublicKey();

	@Override
	public int onStartCommand( Intent intent, int flags, int startId )
	{
		if( !isLicensed( getPublicKey() ) )
		{
			for( IDownloaderClient client : new Vector<IDownloaderClient>( clients ) )
			{
				client.onDownloadStateChanged( IDownloaderClient.STATE_FAILED_UNLICENSED );
			}
		}
		stopSelf( startId );
		return START_NOT_STICKY;
	}

	// The licence server's answer: this stand-in can reach none and refuses every key.
	private boolean isLicensed( String publicKey )
	{
		return false;
	}

	@Override
	public IBinder onBind( Intent intent )
	{
		return null;
	}
}
