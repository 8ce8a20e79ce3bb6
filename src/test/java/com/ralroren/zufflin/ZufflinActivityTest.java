/*
 * Drives ZufflinActivity under Robolectric, with ZufflinNative's calls taken by
 * ShadowZufflinNative, whose static fields record what the engine was told and are read by the
 * asserts. Each test builds the activity from the launcher intent through ZufflinStart.build and
 * then plays the host's part by hand: it grants or answers the storage permission, gives window
 * focus, fires surfaceCreated and feeds back activity results. The expansion-file tests write real
 * files under obbDir and run the downloader activity and service themselves. Statics in the shadow
 * and in the activity outlive a single test, so reset clears them before each one.
 */
package com.ralroren.zufflin;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.ActivityInfo.*;
import static com.ralroren.zufflin.ShadowZufflinNative.*;
import static com.ralroren.zufflin.ZufflinStart.build;
import static com.ralroren.zufflin.ZufflinStart.createSurface;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.input.InputManager;
import android.hardware.input.InputManagerGlobal;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralroren.zufflin.GooglePlay.OBB.ZufflinDownloaderService;
import com.ralroren.zufflin.GooglePlay.OBB.ZufflinObbDownloaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith( RobolectricTestRunner.class )
public class ZufflinActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the folder that Helpers.doesFileExist looks in, so files written here count as
	 * delivered.
	 */
	private final String obbDir = Environment.getExternalStorageDirectory() + "/Android/obb/com.ralroren.zufflin/";

	@Before
	public void reset()
	{
		// Raising the shadow's generation also wakes and ends a main-loop thread left from an
		// earlier test.
		ShadowZufflinNative.reset();
		// With the surface cleared, getGameSurface stays null until this test's own activity gets
		// focus.
		ZufflinActivity.gameSurface = null;
		ZufflinActivity.hasFocus = false;
		ZufflinActivity.mWebView = null;
	}

	private ZufflinActivity launch() throws Exception
	{
		// The permission is granted before setup, so the launch starts with storage permission
		// already held.
		shadowOf( app ).grantPermissions( WRITE_EXTERNAL_STORAGE );
		return build().setup().get();
	}

	private void startEngine( ZufflinActivity activity ) throws Exception
	{
		// Focus has to come first, because the tests show that focus is what puts a game surface
		// in place for createSurface to use. surfaceCreated then starts the game thread, which
		// initialises the engine and enters the main loop, and awaitRunning waits for that other
		// thread.
		activity.onWindowFocusChanged( true );
		createSurface();
		assertTrue( awaitRunning() );
	}

	// The user grants storage permission when asked
	private void grant( ZufflinActivity activity )
	{
		// Replies with the request code of the activity's own last request, so the answer is
		// matched to that request.
		activity.onRequestPermissionsResult( shadowOf( activity ).getLastRequestedPermission().requestCode, new String[] { WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED } );
	}

	// A launch expecting main.1 of 3 bytes and patch.1 of patchSize bytes, written at 3 and 4 bytes
	private ZufflinActivity launchWithObbs( long patchSize ) throws Exception
	{
		new File( obbDir ).mkdirs();
		Files.write( Paths.get( obbDir + "main.1.com.ralroren.zufflin.obb" ), new byte[3] );
		Files.write( Paths.get( obbDir + "patch.1.com.ralroren.zufflin.obb" ), new byte[4] );
		ActivityController<ZufflinActivity> controller = build();
		// The list is filled before setup, because setup is what starts the downloader request.
		// With patchSize 4 both files match their sizes; with 5, the 4-byte patch fails the size
		// check at index 1.
		controller.get().addOBBFile( 1, 3 );
		controller.get().addOBBFile( 1, patchSize );
		shadowOf( app ).grantPermissions( WRITE_EXTERNAL_STORAGE );
		return controller.setup().get();
	}

	private ActivityController<ZufflinObbDownloaderActivity> downloader( ZufflinActivity activity )
	{
		// Takes the request the game activity started for a result and builds the downloader from
		// that same intent; setup runs its onCreate, where the delivery check happens.
		Intent intent = shadowOf( activity ).getNextStartedActivityForResult().intent;
		assertEquals( ZufflinObbDownloaderActivity.class.getName(), intent.getComponent().getClassName() );
		return Robolectric.buildActivity( ZufflinObbDownloaderActivity.class, intent ).setup();
	}

	private static ZufflinActivityListener recorder( List<String> calls )
	{
		return (ZufflinActivityListener) Proxy.newProxyInstance( ZufflinActivityListener.class.getClassLoader(), new Class<?>[] { ZufflinActivityListener.class }, ( proxy, method, args ) ->
		{
			// Without this branch, equals would be recorded and return null, which a proxy cannot
			// turn into a boolean, so it would throw.
			if( method.getName().equals( "equals" ) )
			{
				return proxy == args[0];
			}
			calls.add( method.getName() );
			return null;
		} );
	}

	private static void sense( ZufflinActivity activity, float x, float y, float z )
	{
		activity.onSensorChanged( SensorEventBuilder.newBuilder().setSensor( ShadowSensor.newInstance( Sensor.TYPE_ACCELEROMETER ) ).setValues( new float[] { x, y, z } ).build() );
	}

	private static void assertAccelerometer( float x, float y, float z )
	{
		// The tolerance absorbs float rounding in the activity's scaling.
		assertArrayEquals( new float[] { x, y, z }, accelerometer, 1e-6f );
	}

	private static void rotate( int rotation )
	{
		shadowOf( RuntimeEnvironment.getApplication().getSystemService( WindowManager.class ).getDefaultDisplay() ).setRotation( rotation );
	}

	@Test
	public void launchLocksOrientationReportsRotationAndAsksForPermission() throws Exception
	{
		rotate( Surface.ROTATION_90 );
		ZufflinActivity activity = build().setup().get();
		assertEquals( SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation() );
		assertTrue( shadowOf( app.getSystemService( SensorManager.class ) ).hasListener( activity ) );
		assertEquals( Surface.ROTATION_90, rotation );
		assertEquals( Arrays.asList( WRITE_EXTERNAL_STORAGE ), Arrays.asList( shadowOf( activity ).getLastRequestedPermission().requestedPermissions ) );
		// The permission was never granted here, so focus brings no game surface.
		activity.onWindowFocusChanged( true );
		assertNull( ZufflinActivity.getGameSurface() );

		ActivityController<ZufflinActivity> relaunch = build();
		// A launch that is not the task root finishes during create.
		shadowOf( relaunch.get() ).setIsTaskRoot( false );
		assertTrue( relaunch.create().get().isFinishing() );
	}

	@Test
	public void orientationLockedOnlyWhenExactlyOneIsOn() throws Exception
	{
		Bundle metaData = shadowOf( app.getPackageManager() ).getInternalMutablePackageInfo( app.getPackageName() ).applicationInfo.metaData;
		// i=0 sets landscape only, i=1 portrait only, i=2 both and i=3 neither, so only one flag
		// on its own locks the orientation.
		int[] expected = { SCREEN_ORIENTATION_SENSOR_LANDSCAPE, SCREEN_ORIENTATION_SENSOR_PORTRAIT, SCREEN_ORIENTATION_UNSPECIFIED, SCREEN_ORIENTATION_UNSPECIFIED };
		for( int i = 0; i < 4; ++i )
		{
			// Changing the package manager's meta-data reaches each new build through
			// ZufflinSettings.load.
			metaData.putBoolean( "zufflin.orientationLandscape", i == 0 || i == 2 );
			metaData.putBoolean( "zufflin.orientationPortrait", i == 1 || i == 2 );
			assertEquals( expected[i], build().setup().get().getRequestedOrientation() );
		}
	}

	@Test
	public void permissionAnswerLeadsToSurfaceOrDownload() throws Exception
	{
		ZufflinActivity plain = build().setup().get();
		grant( plain );
		plain.onWindowFocusChanged( true );
		ZufflinSurface first = ZufflinActivity.getGameSurface();
		assertTrue( first.getParent() instanceof RelativeLayout );

		ActivityController<ZufflinActivity> withObbs = build();
		withObbs.get().addOBBFile( 1, 3 );
		grant( withObbs.setup().get() );
		// With an expansion file listed, granting the permission starts the downloader for a
		// result instead of giving a surface.
		downloader( withObbs.get() );

		ActivityController<ZufflinActivity> disabled = build();
		disabled.get().addOBBFile( 1, 3 );
		// With the download disabled, a listed file no longer blocks the surface: focus gives a
		// new one, and assertNotSame shows the static was replaced.
		disabled.get().disableOBBDownload();
		grant( disabled.setup().get() );
		disabled.get().onWindowFocusChanged( true );
		assertNotSame( first, ZufflinActivity.getGameSurface() );
	}

	@Test
	public void surfaceStartsEngine() throws Exception
	{
		ZufflinActivity activity = launch();
		// Set after launch, the store system still reaches initialisePlatform, because that call
		// happens only once the surface exists.
		activity.setStoreSystem( ZufflinActivity.STORE_SYSTEM_AMAZON );
		startEngine( activity );
		assertSame( activity.getOurLayout(), ZufflinActivity.getGameSurface().getParent() );
		assertSame( app.getAssets(), assets );
		assertEquals( app.getFilesDir().getPath(), filesDir );
		assertFalse( debug );
		assertEquals( ZufflinActivity.STORE_SYSTEM_AMAZON, storeSystem );
		// No expansion files are listed, so no pak file is added.
		assertTrue( pakFiles.isEmpty() );
		assertTrue( engineInitialised );
	}

	@Test
	public void expansionFilesPresentGiveSurfaceWithPaksInOrder() throws Exception
	{
		ZufflinActivity activity = launchWithObbs( 4 );
		// Peeked, not taken, so that downloader can still take the same request.
		Intent request = shadowOf( activity ).peekNextStartedActivityForResult().intent;
		ZufflinObbDownloaderActivity check = downloader( activity ).get();
		assertTrue( check.isFinishing() );
		assertEquals( Activity.RESULT_OK, shadowOf( check ).getResultCode() );
		// Robolectric does not carry the downloader's result back on its own, so it is delivered
		// by hand.
		shadowOf( activity ).receiveResult( request, Activity.RESULT_OK, null );
		startEngine( activity );
		// The pak files arrive in the order the OBB files were added, main first and then patch.
		assertEquals( Arrays.asList( obbDir + "main.1.com.ralroren.zufflin.obb", obbDir + "patch.1.com.ralroren.zufflin.obb" ), pakFiles );
	}

	@Test
	public void expansionFileOfWrongSizeFailsUnlicensedWithoutSurface() throws Exception
	{
		ZufflinActivity activity = launchWithObbs( 5 );
		// The key is what ZufflinDownloaderService.getPublicKey returns, and the service's licence
		// check refuses it.
		activity.setPublicLicenseKey( "key" );
		Intent request = shadowOf( activity ).peekNextStartedActivityForResult().intent;
		ActivityController<ZufflinObbDownloaderActivity> check = downloader( activity );
		Intent service = shadowOf( app ).getNextStartedService();
		assertEquals( ZufflinDownloaderService.class.getName(), service.getComponent().getClassName() );
		// startCommand runs onStartCommand, which tells each connected client of the unlicensed
		// failure; the downloader connected in onStart during setup.
		Robolectric.buildService( ZufflinDownloaderService.class, service ).create().startCommand( 0, 1 );
		assertTrue( ( (TextView) shadowOf( check.get() ).getContentView() ).getText().toString().contains( "failed" ) );
		assertFalse( check.get().isFinishing() );
		// Back is the only way out of the failed state, and it leaves RESULT_CANCELED because
		// nothing set a result.
		check.get().onBackPressed();
		assertEquals( Activity.RESULT_CANCELED, shadowOf( check.get() ).getResultCode() );
		shadowOf( activity ).receiveResult( request, Activity.RESULT_CANCELED, null );
		activity.onWindowFocusChanged( true );
		// After a cancelled download, focus gives no game surface.
		assertNull( ZufflinActivity.getGameSurface() );
	}

	@Test
	public void lifecycleReachesListenersAndFinishEndsEngine() throws Exception
	{
		List<String> calls = new ArrayList<String>();
		List<String> removedCalls = new ArrayList<String>();
		ZufflinActivityListener removed = recorder( removedCalls );
		ActivityController<ZufflinActivity> controller = build();
		controller.get().addActivityListener( recorder( calls ) );
		controller.get().addActivityListener( removed );
		// The removed recorder must receive nothing, as removedCalls shows at the end.
		controller.get().removeActivityListener( removed );
		shadowOf( app ).grantPermissions( WRITE_EXTERNAL_STORAGE );
		ZufflinActivity activity = controller.setup().get();
		startEngine( activity );
		activity.onActivityResult( 5, Activity.RESULT_OK, null );
		controller.saveInstanceState( new Bundle() );
		activity.finish();
		controller.pause();
		// Once the activity is finishing, onPause unregisters the sensor listener.
		assertFalse( shadowOf( activity.getSystemService( SensorManager.class ) ).hasListener( activity ) );
		controller.stop().destroy();
		// -1 means the activity is no longer among the registered input device listeners once it
		// is destroyed.
		assertEquals( -1, (int) ReflectionHelpers.callInstanceMethod( InputManagerGlobal.getInstance(), "findInputDeviceListenerLocked", ClassParameter.from( InputManager.InputDeviceListener.class, activity ) ) );
		// onCreate is missing from the list even though the listener was added before create.
		assertEquals( Arrays.asList( "onStart", "onResume", "onActivityResult", "onSaveInstanceState", "onPause", "onStop", "onDestroy" ), calls );
		assertTrue( removedCalls.isEmpty() );
		// exit reached the engine, and the main loop returned.
		assertTrue( exited );
		assertFalse( running );
	}

	@Test
	public void pauseAndResumeReachEngineOnlyWhenReadyAndFocused() throws Exception
	{
		ActivityController<ZufflinActivity> controller = build();
		shadowOf( app ).grantPermissions( WRITE_EXTERNAL_STORAGE );
		ZufflinActivity activity = controller.setup().pause().get();
		startEngine( activity );
		// Pausing before the engine was ready left nothing to pause, and starting the engine
		// neither pauses nor resumes it.
		assertEquals( 0, pauses + resumes );
		controller.resume().pause();
		activity.doMainLoopPause();
		// Both onPause and doMainLoopPause ask for a pause, yet the engine is paused only once.
		assertEquals( 1, pauses );
		activity.onWindowFocusChanged( false );
		controller.resume();
		// Without focus, resume reaches the engine not at all, though the sensor listener comes
		// back.
		assertEquals( 0, resumes );
		assertTrue( shadowOf( activity.getSystemService( SensorManager.class ) ).hasListener( activity ) );
		activity.onWindowFocusChanged( true );
		// Regaining focus resumes the engine once.
		assertEquals( 1, resumes );
	}

	@Test
	public void accelerometerScaledInvertedAndReorderedOnceSurfaceExists() throws Exception
	{
		ZufflinActivity activity = launch();
		sense( activity, 0, 0, 20 );
		// Before focus there is no game surface, and the reading is dropped.
		assertNull( accelerometer );
		activity.onWindowFocusChanged( true );
		sense( activity, 5, 10, 0 );
		assertAccelerometer( -0.25f, 0.5f, 0 );
		assertEquals( Surface.ROTATION_0, rotation );

		RuntimeEnvironment.setQualifiers( "land" );
		ZufflinActivity landscape = launch();
		rotate( Surface.ROTATION_0 );
		// This activity never gets focus, but gameSurface is a static that still holds the first
		// launch's surface.
		sense( landscape, 1, 2, 3 );
		assertAccelerometer( -0.1f, 0.2f, 0.3f );
		rotate( Surface.ROTATION_270 );
		sense( landscape, 1, 2, 3 );
		// In landscape, rotation 0 gives (-x, y, z)/10, rotation 270 gives (-y, x, z)/10 and
		// rotation 90 gives (y, -x, z)/10, as the asserts show for (1, 2, 3).
		assertAccelerometer( -0.2f, 0.1f, 0.3f );
		// The rotation passed to the engine follows the display by the time of the reading.
		assertEquals( Surface.ROTATION_270, rotation );
		rotate( Surface.ROTATION_90 );
		sense( landscape, 1, 2, 3 );
		assertAccelerometer( 0.2f, -0.1f, 0.3f );
	}

	@Test
	public void gamepadsReportedAtLaunchWhenAddedAndRemoved() throws Exception
	{
		InputManager inputManager = app.getSystemService( InputManager.class );
		shadowOf( inputManager ).addInputDevice( new InputDevice.Builder().setId( 7 ).setSources( InputDevice.SOURCE_JOYSTICK ).build() );
		shadowOf( inputManager ).addInputDevice( new InputDevice.Builder().setId( 8 ).setSources( InputDevice.SOURCE_KEYBOARD ).build() );
		ZufflinActivity activity = launch();
		// Only the joystick, 7, is reported at launch; the keyboard, 8, is not.
		assertEquals( Set.of( 7 ), devices );
		shadowOf( inputManager ).addInputDevice( new InputDevice.Builder().setId( 9 ).setSources( InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK ).build() );
		activity.onInputDeviceAdded( 9 );
		activity.onInputDeviceRemoved( 7 );
		// Set.of compares without order: 9 was added and 7 removed.
		assertEquals( Set.of( 9 ), devices );
	}

	@Test
	public void backGoesToEngineOnlyWithSurfaceAndNeverCloses() throws Exception
	{
		ZufflinActivity activity = launch();
		activity.onBackPressed();
		// Without a game surface the press reaches no one.
		assertEquals( 0, backPresses );
		activity.onWindowFocusChanged( true );
		activity.onBackPressed();
		assertEquals( 1, backPresses );
		// Back never finishes the game activity, with or without a surface.
		assertFalse( activity.isFinishing() );
	}

	@Test
	public void webViewFromUrlAndHtmlThenHidden() throws Exception
	{
		ZufflinActivity activity = launch();
		activity.showWebViewFromURL( 10, 20, 300, 200, 1, 2, 3, 255, "https://example.com/", 0, 0, false, false );
		WebView view = ZufflinActivity.mWebView;
		// The first two arguments place the view by translation, and the next two set its layout
		// size.
		assertEquals( 10f, view.getTranslationX(), 0 );
		assertEquals( 20f, view.getTranslationY(), 0 );
		assertEquals( 300, view.getLayoutParams().width );
		assertEquals( 200, view.getLayoutParams().height );
		// 1, 2, 3 and 255 are red, green, blue and alpha.
		assertEquals( Color.argb( 255, 1, 2, 3 ), shadowOf( view ).getBackgroundColor() );
		assertEquals( "https://example.com/", shadowOf( view ).getLastLoadedUrl() );
		assertFalse( view.isVerticalScrollBarEnabled() );
		// The touch listener consumes moves but passes a down event on, so drags are swallowed
		// while taps still reach the page.
		assertTrue( shadowOf( view ).getOnTouchListener().onTouch( view, MotionEvent.obtain( 0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0 ) ) );
		assertFalse( shadowOf( view ).getOnTouchListener().onTouch( view, MotionEvent.obtain( 0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0 ) ) );
		activity.hideWebView();
		// Hiding detaches the view from its parent.
		assertNull( view.getParent() );

		activity.showWebViewFromHTML( 0, 0, 10, 10, 0, 0, 0, 255, "<p>Hi</p>" );
		assertEquals( "<p>Hi</p>", shadowOf( ZufflinActivity.mWebView ).getLastLoadData().data );
	}

	@Test
	public void openUrlAndWebViewLinksOfOtherSchemes() throws Exception
	{
		ZufflinActivity activity = launch();
		activity.showWebViewFromURL( 0, 0, 10, 10, 0, 0, 0, 255, "https://example.com/", 0, 0, true, true );
		WebView view = ZufflinActivity.mWebView;
		// http and https links stay in the web view and start no activity.
		assertFalse( shadowOf( view ).getWebViewClient().shouldOverrideUrlLoading( view, "http://example.com/next" ) );
		assertNull( shadowOf( activity ).getNextStartedActivity() );
		// Any other scheme goes to openUrl, which starts ACTION_VIEW with that URI.
		assertTrue( shadowOf( view ).getWebViewClient().shouldOverrideUrlLoading( view, "mailto:someone@example.com" ) );
		Intent intent = shadowOf( activity ).getNextStartedActivity();
		assertEquals( Intent.ACTION_VIEW, intent.getAction() );
		assertEquals( Uri.parse( "mailto:someone@example.com" ), intent.getData() );
	}

	@Test
	public void shareOpensChooserForTextSubjectAndImage() throws Exception
	{
		ZufflinActivity activity = launch();
		activity.showShareView( "Scored", "/sdcard/shot.png", "Zufflin", "100" );
		Intent chooser = shadowOf( activity ).getNextStartedActivity();
		assertEquals( Intent.ACTION_CHOOSER, chooser.getAction() );
		Intent share = chooser.getParcelableExtra( Intent.EXTRA_INTENT );
		assertEquals( Intent.ACTION_SEND, share.getAction() );
		// The text and the score are joined with one space: "Scored" and "100" give "Scored 100".
		assertEquals( "Scored 100", share.getStringExtra( Intent.EXTRA_TEXT ) );
		assertEquals( "Zufflin", share.getStringExtra( Intent.EXTRA_SUBJECT ) );
		// The image is sent as a file URI, and the flags grant read access to it.
		assertEquals( Uri.fromFile( new File( "/sdcard/shot.png" ) ), share.getParcelableExtra( Intent.EXTRA_STREAM ) );
		assertTrue( ( share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION ) != 0 );
	}

	@Test
	public void queriesAnswerFromPackageNetworkAndEngine() throws Exception
	{
		ZufflinActivity activity = launch();
		// Version code, version name and label come from the test manifest.
		assertEquals( 1, activity.getVersionCode() );
		assertEquals( "1.0", activity.getVersionString() );
		assertEquals( "Zufflin", activity.getApplicationName() );
		assertEquals( app.getExternalFilesDir( null ).getAbsolutePath(), ZufflinActivity.getExternalFilesDir() );
		assertTrue( activity.hasInternetConnection() );
		// With no active network, hasInternetConnection turns false.
		shadowOf( app.getSystemService( ConnectivityManager.class ) ).setActiveNetworkInfo( null );
		assertFalse( activity.hasInternetConnection() );
		assertFalse( activity.isKindleFire() );
		ShadowBuild.setManufacturer( "Amazon" );
		// isKindleFire follows Build.MANUFACTURER.
		assertTrue( activity.isKindleFire() );
	}

	@Test
	public void systemUiImmersiveWithActionBarHidden() throws Exception
	{
		ZufflinActivity activity = launch();
		int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		// The mask checks only the three immersive flags, so other visibility bits may be set too.
		assertEquals( flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags );
		assertFalse( activity.getActionBar().isShowing() );
	}
}
