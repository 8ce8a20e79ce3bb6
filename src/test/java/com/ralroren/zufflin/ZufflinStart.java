package com.ralroren.zufflin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: launches ZufflinActivity through the manifest's launcher intent, does the host's part
 * (storage permission, window focus, surface created) and prints what the engine stand-in holds.
 * Run alone with: mvn test -Dtest=ZufflinStart
 */
@RunWith( RobolectricTestRunner.class )
public class ZufflinStart
{
	// The activity that the launcher's intent names, not yet created
	static ActivityController<ZufflinActivity> build() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage( app.getPackageName() );
		return Robolectric.buildActivity( Class.forName( launch.getComponent().getClassName() ).asSubclass( ZufflinActivity.class ), launch );
	}

	// What the system does once the game surface is laid out
	static void createSurface()
	{
		SurfaceHolder holder = ZufflinActivity.getGameSurface().getHolder();
		for( SurfaceHolder.Callback callback : shadowOf( ZufflinActivity.getGameSurface() ).getFakeSurfaceHolder().getCallbacks() )
		{
			callback.surfaceCreated( holder );
		}
	}

	@Test
	public void start() throws Exception
	{
		shadowOf( RuntimeEnvironment.getApplication() ).grantPermissions( Manifest.permission.WRITE_EXTERNAL_STORAGE );
		ZufflinActivity activity = build().setup().get();
		activity.onWindowFocusChanged( true );
		createSurface();
		ShadowZufflinNative.awaitRunning();
		System.out.println( "Engine: initialised " + ShadowZufflinNative.engineInitialised + ", main loop running " + ShadowZufflinNative.running
			+ ", files dir " + ShadowZufflinNative.filesDir + ", debug " + ShadowZufflinNative.debug + ", store system " + ShadowZufflinNative.storeSystem
			+ ", pak files " + ShadowZufflinNative.pakFiles + ", rotation " + ShadowZufflinNative.rotation + ", gamepads " + ShadowZufflinNative.devices
			+ ", requested orientation " + activity.getRequestedOrientation() );
	}
}
