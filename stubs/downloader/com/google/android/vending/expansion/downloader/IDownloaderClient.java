// Stand-in for the Play expansion downloader library, which no registry serves: only the members
// that the project calls.
package com.google.android.vending.expansion.downloader;

/**
 * Told by the download service of each change of its state.
 */
public interface IDownloaderClient
{
	public static final int STATE_COMPLETED = 1;
	public static final int STATE_FAILED_UNLICENSED = 2;

	public void onDownloadStateChanged( int newState );
}
