package com.ralroren.zufflin.GooglePlay.OBB;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.ralroren.zufflin.ZufflinActivity;

/**
 * Downloads the expansion files, licensed with the key given to ZufflinActivity.
 */
public class ZufflinDownloaderService
extends DownloaderService
{
	@Override
	public String getPublicKey()
	{
		return ZufflinActivity.getActivity().getPublicLicenseKey();
	}
}
