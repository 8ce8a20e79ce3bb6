/*
 * load reads this package's manifest meta-data and copies three boolean flags from it. When the
 * package lookup fails or there is no meta-data, every field keeps the value it already had, which
 * is false before the first load.
 */
package com.ralroren.zufflin;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Settings read from the application's meta-data in the manifest (zufflin.orientationLandscape,
 * zufflin.orientationPortrait, zufflin.debug); each is false when absent.
 */
public class ZufflinSettings
{
	public boolean orientationLandscape = false;
	public boolean orientationPortrait = false;
	public boolean debug = false;

	public void load( Activity activity )
	{
		// Stays null if the lookup throws, and then no field is assigned below.
		Bundle metaData = null;
		try
		{
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo( activity.getPackageName(), PackageManager.GET_META_DATA );
			metaData = info.metaData;
		}
		catch( PackageManager.NameNotFoundException e )
		{
		}

		if( metaData != null )
		{
			orientationLandscape = metaData.getBoolean( "zufflin.orientationLandscape", false );
			orientationPortrait = metaData.getBoolean( "zufflin.orientationPortrait", false );
			debug = metaData.getBoolean( "zufflin.debug", false );
		}
	}
}
