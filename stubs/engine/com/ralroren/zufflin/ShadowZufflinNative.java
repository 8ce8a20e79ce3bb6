// Stand-in for the native engine (libzufflin), which is not rebuilt here: a Robolectric shadow of
// ZufflinNative that records what it is told. Its main loop runs until exit().
package com.ralroren.zufflin;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Implements( ZufflinNative.class )
public class ShadowZufflinNative
{
	public static AssetManager assets;
	public static String filesDir;
	public static boolean debug;
	public static int storeSystem = -1;
	public static List<String> pakFiles = new ArrayList<String>();
	public static boolean engineInitialised;
	public static boolean running;
	public static boolean exited;
	public static int pauses;
	public static int resumes;
	public static int rotation = -1;
	public static float[] accelerometer;
	public static Set<Integer> devices = new LinkedHashSet<Integer>();
	public static int backPresses;
	// Raised by each reset, so a loop left from an earlier test ends
	private static int generation;

	/**
	 * The empty body replaces ZufflinNative's static block, so System.loadLibrary("zufflin") never
	 * runs here.
	 */
	@Implementation
	protected static void __staticInitializer__()
	{
	}

	@Implementation
	protected static void initialisePlatform( Activity activity, AssetManager assetManager, String dir, boolean debugOn, int store )
	{
		assets = assetManager;
		filesDir = dir;
		debug = debugOn;
		storeSystem = store;
	}

	@Implementation
	protected static void addPakFile( String path )
	{
		pakFiles.add( path );
	}

	@Implementation
	protected static void initialiseEngine()
	{
		engineInitialised = true;
	}

	@Implementation
	protected static synchronized void runMainLoop() throws InterruptedException
	{
		int mine = generation;
		running = true;
		ShadowZufflinNative.class.notifyAll();
		// Unlike the loop ZufflinNative describes, which ends only on exit(), this one also ends
		// when reset() raises the generation, and it does no work while it waits.
		while( !exited && mine == generation )
		{
			ShadowZufflinNative.class.wait();
		}
		running = false;
	}

	/**
	 * Waits up to five seconds for the main loop to run; true when it does.
	 */
	public static synchronized boolean awaitRunning() throws InterruptedException
	{
		long end = System.currentTimeMillis() + 5000;
		while( !running && System.currentTimeMillis() < end )
		{
			ShadowZufflinNative.class.wait( 100 );
		}
		return running;
	}

	@Implementation
	protected static void pauseMainLoop()
	{
		pauses++;
	}

	@Implementation
	protected static void resumeMainLoop()
	{
		resumes++;
	}

	@Implementation
	protected static synchronized void exit()
	{
		exited = true;
		ShadowZufflinNative.class.notifyAll();
	}

	@Implementation
	protected static void setScreenOrientation( int newRotation )
	{
		rotation = newRotation;
	}

	@Implementation
	protected static void setAccelerometer( float x, float y, float z )
	{
		accelerometer = new float[] { x, y, z };
	}

	@Implementation
	protected static void inputDeviceAdded( int deviceId )
	{
		devices.add( deviceId );
	}

	@Implementation
	protected static void inputDeviceRemoved( int deviceId )
	{
		devices.remove( deviceId );
	}

	@Implementation
	protected static void backPressed()
	{
		backPresses++;
	}

	@Implementation
	protected static boolean isKindleFire()
	{
		return "Amazon".equalsIgnoreCase( Build.MANUFACTURER );
	}

	// Called before each test
	public static synchronized void reset()
	{
		generation++;
		ShadowZufflinNative.class.notifyAll();
		assets = null;
		filesDir = null;
		debug = false;
		storeSystem = -1;
		pakFiles.clear();
		engineInitialised = false;
		running = false;
		exited = false;
		pauses = 0;
		resumes = 0;
		rotation = -1;
		accelerometer = null;
		devices.clear();
		backPresses = 0;
	}
}
