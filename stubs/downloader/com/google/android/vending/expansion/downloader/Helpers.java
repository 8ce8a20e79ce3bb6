// Stand-in for the Play expansion downloader library, which no registry serves: only the members
// that the project calls.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Helpers
{
	/**
	 * main.<versionCode>.<package>.obb, or patch.<versionCode>.<package>.obb.
	 */
	public static String getExpansionAPKFileName( Context c, boolean mainFile, int versionCode )
	{
		return ( mainFile ? "main." : "patch." ) + versionCode + "." + c.getPackageName() + ".obb";
	}

	/**
	 * True when the file is in <external storage>/Android/obb/<package>/ with the given length.
	 */
	public static boolean doesFileExist( Context c, String fileName, long fileSize )
	{
		File file = new File( Environment.getExternalStorageDirectory(), "Android/obb/" + c.getPackageName() + "/" + fileName );
		return file.isFile() && file.length() == fileSize;
	}
}
