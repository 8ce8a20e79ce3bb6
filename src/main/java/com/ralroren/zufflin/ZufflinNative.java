package com.ralroren.zufflin;

import android.app.Activity;
import android.content.res.AssetManager;

/**
 * JNI bridge to the native engine library "zufflin".
 */
public class ZufflinNative
{
	static
	{
		System.loadLibrary( "zufflin" );
	}

	public static native void initialisePlatform( Activity activity, AssetManager assetManager, String filesDir, boolean debug, int storeSystem );
	public static native void addPakFile( String path );
	public static native void initialiseEngine();
	/**
	 * Runs the engine's main loop on the calling thread until exit() is called.
	 */
	public static native void runMainLoop();
	public static native void pauseMainLoop();
	public static native void resumeMainLoop();
	public static native void exit();

	public static native void setScreenOrientation( int rotation );
	public static native void setAccelerometer( float x, float y, float z );
	public static native void inputDeviceAdded( int deviceId );
	public static native void inputDeviceRemoved( int deviceId );
	public static native void backPressed();

	public static native boolean isKindleFire();
}
