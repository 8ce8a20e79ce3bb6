/*
 * Finishes at once with RESULT_OK when each expansion file that ZufflinActivity lists is already
 * on external storage at its expected size. Otherwise it shows a status text, asks the download
 * service to start and creates a client stub. The stub connects in onStart and disconnects in
 * onStop, so onDownloadStateChanged hears from the service only between those two calls. A
 * completed state finishes with RESULT_OK. An unlicensed failure only changes the text and leaves
 * the activity open.
 */
package com.ralroren.zufflin.GooglePlay.OBB;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IStub;
import com.ralroren.zufflin.OBBFileInfo;
import com.ralroren.zufflin.ZufflinActivity;

import java.util.Vector;

/**
 * Run by ZufflinActivity before the game surface when expansion files are expected. Returns
 * RESULT_OK once every file is in place; otherwise starts the download service and shows its state.
 * Back leaves with RESULT_CANCELED.
 */
public class ZufflinObbDownloaderActivity
extends Activity
implements IDownloaderClient
{
	private IStub downloaderClientStub;
	private TextView statusText;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		if( expansionFilesDelivered() )
		{
			setResult( RESULT_OK );
			finish();
			// Returning here leaves downloaderClientStub and statusText null, which is why onStart
			// and onStop check the stub for null.
			return;
		}

		statusText = new TextView( this );
		statusText.setText( "Downloading game data" );
		setContentView( statusText );

		// The pending intent reopens this activity from the download notification;
		// FLAG_UPDATE_CURRENT keeps one pending intent for request code 0 and replaces its extras.
		PendingIntent pendingIntent = PendingIntent.getActivity( this, 0, new Intent( this, ZufflinObbDownloaderActivity.class ), PendingIntent.FLAG_UPDATE_CURRENT );
		DownloaderClientMarshaller.startDownloadServiceIfRequired( this, pendingIntent, ZufflinDownloaderService.class );
		downloaderClientStub = DownloaderClientMarshaller.CreateStub( this, ZufflinDownloaderService.class );
	}

	// The first entry is the main file, every later one a patch
	private boolean expansionFilesDelivered()
	{
		Vector<OBBFileInfo> obbFiles = ZufflinActivity.getActivity().getObbFiles();
		// An empty list returns true, so a game without expansion files never starts the service.
		for( int i = 0; i < obbFiles.size(); ++i )
		{
			OBBFileInfo info = obbFiles.get( i );
			// With versionCode 1, index 0 names main.1.<package>.obb and index 1 names
			// patch.1.<package>.obb.
			String fileName = Helpers.getExpansionAPKFileName( this, i == 0, (int) info.versionCode );
			if( !Helpers.doesFileExist( this, fileName, info.fileSize ) )
			{
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if( downloaderClientStub != null )
		{
			downloaderClientStub.connect( this );
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if( downloaderClientStub != null )
		{
			downloaderClientStub.disconnect( this );
		}
	}

	@Override
	public void onDownloadStateChanged( int newState )
	{
		// States other than these two change nothing on screen.
		if( newState == IDownloaderClient.STATE_COMPLETED )
		{
			setResult( RESULT_OK );
			finish();
		}
		else if( newState == IDownloaderClient.STATE_FAILED_UNLICENSED )
		{
			statusText.setText( "Download failed: this copy is not licensed" );
		}
	}
}
