/*
 * Runs a native game engine inside one Android activity, passing lifecycle, accelerometer, gamepad
 * and back-key events to ZufflinNative and lifecycle events to registered ZufflinActivityListener
 * objects. Startup goes from onCreate to a storage permission request, the expansion file
 * downloader or neither. The permission and downloader paths set createViewUponFocus once they
 * succeed, and the next focus gain builds the ZufflinSurface inside a RelativeLayout. Static
 * fields hold the last constructed activity, its application context, the surface and the current
 * web view, so static getters and other classes can reach them. Pausing and resuming the native
 * main loop go through bIsPaused and the focus flag, so repeated lifecycle calls take effect once.
 */
package com.ralroren.zufflin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.input.InputManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.ralroren.zufflin.GooglePlay.OBB.ZufflinObbDownloaderActivity;
import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class ZufflinActivity
extends Activity
implements SensorEventListener, InputManager.InputDeviceListener
{
	// ----------------------------------------------
	// Static variables

	static Context mContext;
	/**
	 * Set by the constructor, so each new instance replaces the previous one here.
	 */
	static ZufflinActivity mActivity;
	/**
	 * Most recent view built by showWebView; hideWebView removes it and sets this back to null.
	 */
	static WebView mWebView;

	/**
	 * Stays null until the first focus gain after startup completes, which is why several
	 * callbacks check it before calling native code.
	 */
	static ZufflinSurface gameSurface;
	/**
	 * Written only by onWindowFocusChanged; doMainLoopResume reads it and will not resume without
	 * focus.
	 */
	static boolean hasFocus;

	/**
	 * Set when startup is ready for a view; consumed and cleared by the next onWindowFocusChanged
	 * that reports focus.
	 */
	boolean createViewUponFocus = false;

	// Internal settings manager
	private ZufflinSettings zufflinSettings = new ZufflinSettings();

	// Public license key
	private String publicLicenseKey = "";

	/**
	 * Cleared by disableOBBDownload; when false, onCreate skips the downloader even if expansion
	 * files are registered.
	 */
	private boolean bDownloadObbs = true;
	/**
	 * Starts false, so doMainLoopResume does nothing until a pause has been recorded.
	 */
	private boolean bIsPaused = false;
	/**
	 * Chooses the accelerometer axis remapping in onSensorChanged.
	 */
	private boolean bLandscapeDevice = false;

	private int notificationIcon = 0;

	// Activity listeners
	private Vector<ZufflinActivityListener> activityListeners = new Vector<ZufflinActivityListener>();

	// Available expansion files
	private Vector<OBBFileInfo> obbFiles = new Vector<OBBFileInfo>();

	/**
	 * Passed to ZufflinNative.initialisePlatform as its last argument.
	 */
	private int storeSystem = STORE_SYSTEM_GOOGLE_PLAY;

	/**
	 * The saved state given to onCreate; null on a fresh launch.
	 */
	private Bundle appBundle;

	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private InputManager mInputManager;

	public ZufflinActivity()
	{
		mActivity = this;
	}

	public Bundle getBundle()
	{
		return appBundle;
	}

	public void setStoreSystem( int newSystem )
	{
		storeSystem = newSystem;
	}

	public int getStoreSystem()
	{
		return storeSystem;
	}

	public void disableOBBDownload()
	{
		bDownloadObbs = false;
	}

	/**
	 * Entries must be added before onCreate reaches its permission check, otherwise the downloader
	 * is never started; the first entry is treated as the main file in initialiseNativeEngine.
	 */
	public void addOBBFile( long versionCode, long fileSize )
	{
		obbFiles.add( new OBBFileInfo( versionCode, fileSize ) );
	}

	public Vector<OBBFileInfo> getObbFiles()
	{
		return obbFiles;
	}

	/**
	 * Writes the same field as setPublicLicenseKey.
	 */
	public void setPublisherPublicKey( String publicKey )
	{
		publicLicenseKey = publicKey;
	}

	public void setPublicLicenseKey( String key )
	{
		publicLicenseKey = key;
	}

	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// A relaunch from the launcher while another instance is already in the task closes this one
		if( !isTaskRoot() )
		{
			Intent intent = getIntent();
			String action = intent.getAction();
			if( intent.hasCategory( Intent.CATEGORY_LAUNCHER ) && action != null && action.equals( Intent.ACTION_MAIN ) )
			{
				finish();
				return;
			}
		}

		appBundle = savedInstanceState;
		mContext = getApplicationContext();

		// Settings must be loaded before the orientation checks below read them.
		zufflinSettings.load( this );

		// The orientation is locked only when exactly one of the two settings is enabled; both or
		// neither leave the requested orientation unchanged.
		if( zufflinSettings.orientationLandscape && !zufflinSettings.orientationPortrait )
		{
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else if( !zufflinSettings.orientationLandscape && zufflinSettings.orientationPortrait )
		{
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		// Initialise accelerometer
		mSensorManager = (SensorManager) getSystemService( Context.SENSOR_SERVICE );
		mAccelerometer = mSensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );
		mSensorManager.registerListener( this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL );

		mInputManager =  (InputManager) getSystemService( Context.INPUT_SERVICE );
		// A null handler means the device callbacks are delivered on the looper of the calling
		// thread, here the main thread.
		mInputManager.registerInputDeviceListener( this, null );

		//detect valid connected gamepads
		int[] deviceIds = mInputManager.getInputDeviceIds();
		for( int i = 0; i < deviceIds.length; ++i )
		{
			// A device counts as a gamepad when any source bit matches the joystick source class.
			if( ((mInputManager.getInputDevice(deviceIds[i]).getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0))
			{
				ZufflinNative.inputDeviceAdded( deviceIds[i] );
			}
		}

		// Starting value for the accelerometer normalisation range; onSensorChanged only ever
		// raises it.
		sensorRange = 10.0f;
		ZufflinNative.setScreenOrientation( ((WindowManager) getSystemService( WINDOW_SERVICE )).getDefaultDisplay().getRotation() );

		Point displaySize = new Point();
		((WindowManager) getSystemService( WINDOW_SERVICE )).getDefaultDisplay().getSize( displaySize );

		//if the device is naturally landscape on its sensor
		if( displaySize.x > displaySize.y )
			bLandscapeDevice = true;
		else
			bLandscapeDevice = false;

		// Check storage permissions
		if( ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED )
		{
			// The answer arrives in onRequestPermissionsResult, which continues the same
			// branching.
			ActivityCompat.requestPermissions( this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL );
		}
		else if( obbFiles.size() > 0 && bDownloadObbs )
		{
			// The outcome arrives in onActivityResult under DOWNLOAD_OBB_REQUEST_CODE.
			startActivityForResult( new Intent( this, ZufflinObbDownloaderActivity.class ), DOWNLOAD_OBB_REQUEST_CODE );
		}
		else
		{
			//this is done elsewhere if the obb activity is run
			createViewUponFocus = true;
		}
	}

	// Permissions request result handling
	public void onRequestPermissionsResult( int requestCode, String permissions[], int[] grantResults )
	{
		switch( requestCode )
		{
			case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL:
			{
				// If request is cancelled, the result arrays are empty.
				if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
				{
					// Same choice as at the end of onCreate, taken now that the permission has
					// been granted.
					if( obbFiles.size() > 0 && bDownloadObbs )
					{
						startActivityForResult( new Intent( this, ZufflinObbDownloaderActivity.class ), DOWNLOAD_OBB_REQUEST_CODE );
					}
					else
					{
						//this is done elsewhere if the obb activity is run
						createViewUponFocus = true;
					}
				}
				else
				{
					// Storage permission is required; exit without it
					android.os.Process.killProcess( android.os.Process.myPid() );
					System.exit( 1 );
				}
				return;
			}
		}
	}

	public static final int STORE_SYSTEM_GOOGLE_PLAY = 0;
	public static final int STORE_SYSTEM_AMAZON = 1;

	private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL = 1;
	/**
	 * Shared with onActivityResult to recognise the downloader's result.
	 */
	public static int DOWNLOAD_OBB_REQUEST_CODE = 12393841;

	@Override
	protected void onStart()
	{
		super.onStart();
		// Listeners run in the order they were added.
		for( ZufflinActivityListener listener : activityListeners )
		{
			listener.onStart();
		}

		hideSystemUI();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		for( ZufflinActivityListener listener : activityListeners )
		{
			listener.onStop();
		}

		// The native engine is shut down only when the activity is really ending, not on an
		// ordinary stop.
		if( isFinishing() )
		{
			doMainLoopDestroy();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		for( ZufflinActivityListener listener : activityListeners )
		{
			listener.onPause();
		}

		// Native pause happens before the accelerometer is unregistered, mirroring the reverse
		// order in onResume.
		doMainLoopPause();
		mSensorManager.unregisterListener( this );
	}

	@Override
	protected void onResume()
	{
		Log.v( "ZufflinActivity", "ZuffllinActivity: onResume" );
		super.onResume();
		for( ZufflinActivityListener listener : activityListeners )
		{
			listener.onResume();
		}

		// Has no effect while the window lacks focus; onWindowFocusChanged then resumes the loop.
		doMainLoopResume();
		hideSystemUI();
		mSensorManager.registerListener( this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL );
	}

	@Override
	public void onDestroy()
	{
		for( ZufflinActivityListener listener : activityListeners )
		{
			listener.onDestroy();
		}
		// Null when onCreate returned early for a relaunch
		if( mInputManager != null )
		{
			mInputManager.unregisterInputDeviceListener( this );
		}
		super.onDestroy();
	}

	/**
	 * Largest absolute accelerometer reading seen so far, never below 10.
	 */
	private float sensorRange;

	@Override
	public void onSensorChanged( SensorEvent event )
	{
		// With sensorRange 10 and readings (5, -10, 0) the range stays 10, giving x -0.5, y -1.0,
		// z 0; a reading of 12 would raise the range to 12 for this and later events.
		for( int i = 0; i < 3; ++i )
		{
			if( Math.abs( event.values[i] ) > sensorRange )
			{
				sensorRange = Math.abs( event.values[i] );
			}
		}

		float divide = 1.0f / sensorRange;
		float x = -divide * event.values[0];
		float y = divide * event.values[1];
		float z = divide * event.values[2];

		if( gameSurface != null )
		{
			// The orientation is sent to native code on every event, so rotation changes reach it
			// without a separate listener.
			int rotation = ( (WindowManager) getSystemService( WINDOW_SERVICE ) ).getDefaultDisplay().getRotation();
			ZufflinNative.setScreenOrientation( rotation );
			// Landscape-natural devices get their axes reordered for rotations other than 0; other
			// devices pass x, y, z unchanged.
			if( bLandscapeDevice )
			{
				switch( rotation )
				{
					// Rotation 0 keeps the values; with x -0.5 and y -1.0, rotation 270 sends
					// (1.0, 0.5, z) and rotations 90 and 180 send (-1.0, -0.5, z).
					case Surface.ROTATION_0:
						ZufflinNative.setAccelerometer( x, y, z );
						break;
					case Surface.ROTATION_270:
						ZufflinNative.setAccelerometer( -y, -x, z );
						break;
					default:
						ZufflinNative.setAccelerometer( y, x, z );
				}
			}
			else
				ZufflinNative.setAccelerometer( x, y, z );
		}
	}

	@Override
	public void onAccuracyChanged( Sensor sensor, int accuracy )
	{
	}

	@Override
	public void onBackPressed()
	{
		// Without calling the superclass, the activity is not finished by the back key; it is
		// forwarded to native code only once the surface exists.
		if( gameSurface != null )
		{
			ZufflinNative.backPressed();
		}
	}

	@Override
	public void onInputDeviceAdded( int deviceId )
	{
		//detect gamepads
		if( ((mInputManager.getInputDevice(deviceId).getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0))
		{
			ZufflinNative.inputDeviceAdded( deviceId );
		}
	}

	@Override
	public void onInputDeviceChanged( int deviceId )
	{
	}

	@Override
	public void onInputDeviceRemoved( int deviceId )
	{
		// Removals are forwarded without the joystick check applied when devices are added.
		ZufflinNative.inputDeviceRemoved( deviceId );
	}

	@Override
	public void onWindowFocusChanged( boolean windowHasFocus )
	{
		super.onWindowFocusChanged( windowHasFocus );

		hasFocus = windowHasFocus;
		if( hasFocus )
		{
			// The surface is built here rather than in onCreate so it is created only after the
			// permission or download step is complete.
			if( hasFocus && createViewUponFocus )
			{
				createViewUponFocus = false;

				gameSurface = new ZufflinSurface( getApplication() );

				ll = new RelativeLayout( this );
				// The layout becomes the content view first, so the surface fills the whole window
				// inside it.
				setContentView( ll, new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT) );
				ll.addView( gameSurface, new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT) );
			}

			// Runs on every focus gain, so a pause recorded while unfocused is undone here.
			doMainLoopResume();
			hideSystemUI();
		}
	}

	public RelativeLayout getOurLayout()
	{
		return ll;
	}

	/**
	 * Null until the surface is first created in onWindowFocusChanged.
	 */
	public RelativeLayout ll;

	public void openUrl( String url )
	{
    	// Started from the static activity, so the call works through any instance reference.
    	Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse(url) );
    	mActivity.startActivity(i);
	}

	public void showWebView( int x, int y, int w, int h, int r, int g, int b, int a )
	{
		Log.v( "ZufflinActivity", "Opening Web View" );

    	mWebView = new WebView( mActivity );
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, h);
        // Added on top of the existing content, sized w by h, then moved by x and y.
        mActivity.addContentView( mWebView, layoutParams );
        mWebView.setTranslationX( x );
        mWebView.setTranslationY( y );
        mWebView.setBackgroundColor(Color.argb(a, r, g, b));
        mWebView.getSettings().setJavaScriptEnabled(true);
	}

	public void showWebViewFromURL( final int x, final int y, final int w, final int h, final int r, final int g, final int b, final int a, final String url, float fCornerRadiusX, float fCornerRadiusY, final boolean bDoScrolling, final boolean bShowZoomControls )
	{
		// View work must run on the UI thread, so the whole setup is queued there and this method
		// returns at once.
		mActivity.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				showWebView( x, y, w, h, r, g, b, a );
		        mWebView.setWebChromeClient(new WebChromeClient());
		        mWebView.setWebViewClient(new ZufflinWebViewClient(mActivity));
		        if( !bShowZoomControls )
				{
		        	mWebView.getSettings().setBuiltInZoomControls( false );
				}
		        if( !bDoScrolling )
		        {
		            mWebView.setVerticalScrollBarEnabled(false);
		            mWebView.setHorizontalScrollBarEnabled(false);
		            mWebView.setOnTouchListener(new View.OnTouchListener()
		            		{
								@Override
								public boolean onTouch( View v, MotionEvent event )
								{
									// Consuming move events stops the page from scrolling while
									// taps still reach it.
									return ( event.getAction() == MotionEvent.ACTION_MOVE );
								}
		            		});
		        }
		        mWebView.loadUrl(url);
			}
		});
	}

	public void showWebViewFromHTML( final int x, final int y, final int w, final int h, final int r, final int g, final int b, final int a, final String html )
	{
		mActivity.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				showWebView( x, y, w, h, r, g, b, a );
		        // A null encoding leaves the choice of encoding to WebView.
		        mWebView.loadData( html, "text/html", null );
			}
		});
	}

	public void hideWebView()
	{
		// The null check is repeated inside the runnable because the view may be removed before
		// the queued task runs.
		if( mWebView != null )
		{
			mActivity.runOnUiThread( new Runnable()
			{
				public void run()
				{
					// An earlier queued removal may already have run
					if( mWebView == null )
					{
						return;
					}
					((ViewGroup)(mWebView.getParent())).removeView(mWebView);
			        mWebView.destroy();
					mWebView = null;
				}
			});
		}
	}

	public void showShareView( String text, String imagePath, String subject, String message )
	{
		// The path is turned into a file URI for the share intent.
		Uri imageUri = Uri.fromFile( new File( imagePath ) );

		Intent share = new Intent();
		share.setAction( Intent.ACTION_SEND );
		share.putExtra( Intent.EXTRA_TEXT, text + " " + message );
		share.putExtra( Intent.EXTRA_SUBJECT, subject );
		share.putExtra( Intent.EXTRA_STREAM, imageUri );
        share.setType( "image/*" );
        share.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
        // The chooser is started before the grants below, and every package that can take the
        // intent gets read access to the image.
        startActivity( Intent.createChooser( share, subject ) );

        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities( share, PackageManager.MATCH_DEFAULT_ONLY );

        for (ResolveInfo resolveInfo : resInfoList)
        {
			String packageName = resolveInfo.activityInfo.packageName;
			mContext.grantUriPermission( packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION );
        }
	}

	public boolean hasInternetConnection()
	{
	    ConnectivityManager cm = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE);
	    NetworkInfo network = cm.getActiveNetworkInfo();
	    // No active network returns false without a connection check.
	    return network != null && network.isConnected();
	}

	public static String getExternalFilesDir()
	{
		// Requires mContext, which is set only in onCreate.
		return mContext.getExternalFilesDir( null ).getAbsolutePath();
	}

	public static boolean hasFocus()
	{
		return hasFocus;
	}

	public ZufflinSettings getZufflinSettings()
	{
		return zufflinSettings;
	}

	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );

		// Check if this was the return from the OBB download activity
		if( requestCode == DOWNLOAD_OBB_REQUEST_CODE )
		{
			if( resultCode == RESULT_OK )
			{
				createViewUponFocus = true;
			}
		}

		for( ZufflinActivityListener listener : activityListeners )
		{
			listener.onActivityResult( requestCode, resultCode, data );
		}
	}

	protected void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		for( ZufflinActivityListener listener : activityListeners )
		{
			listener.onSaveInstanceState( outState );
		}

		hideSystemUI();
	}

	public void addActivityListener( ZufflinActivityListener listener )
	{
		Log.v( "Zufflin Activity", "Activity Listener added" );
		activityListeners.add( listener );
	}

	public void removeActivityListener( ZufflinActivityListener listener )
	{
		activityListeners.remove( listener );
	}

	public static ZufflinActivity getActivity()
	{
		return mActivity;
	}

	public static ZufflinSurface getGameSurface()
	{
		return gameSurface;
	}

	public String getPublicLicenseKey()
	{
		return publicLicenseKey;
	}

	public void initialiseNativeEngine()
	{
		// The engine receives the assets, the internal files path, the debug setting and the store
		// system.
		ZufflinNative.initialisePlatform( null, mContext.getAssets(), mContext.getFilesDir().getPath(), zufflinSettings.debug, storeSystem );

		for( int i = 0; i < obbFiles.size(); ++i )
		{
			// Expansion files are looked up in the standard obb folder named after this package.
			String expPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + mContext.getPackageName() + "/";
			// Index 0 is the main file and any later entry the patch file; both names use the
			// installed version code.
			boolean mainFile = ( i == 0 );

			ZufflinNative.addPakFile( expPath + Helpers.getExpansionAPKFileName( ZufflinActivity.getActivity(), mainFile, getVersionCode() ) );
		}

		ZufflinNative.initialiseEngine();
	}

	public int getVersionCode()
	{
		// Returns 0 when the package lookup fails.
		int version = 0;
		try
		{
			PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo( getApplicationContext().getPackageName(), 0 );
			version = pInfo.versionCode;
		}
		catch( Exception e )
		{
		}

		return version;
	}

	public String getVersionString()
	{
		try
		{
			PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo( getApplicationContext().getPackageName(), 0 );
			return pInfo.versionName;
		}
		catch( Exception e )
		{
		}

		// Fallback when the package lookup fails.
		return "UNKNOWN_VERSION";
	}

	public String getApplicationName()
	{
		try
		{
			int stringId = mContext.getApplicationInfo().labelRes;
			// Any failure resolving the label resource returns the fallback name below.
			return mContext.getString( stringId );
		}
		catch( Exception e )
		{
		}

		return "NO_APPLICATION_NAME";
	}

	public String getPackage()
	{
		try
		{
			return mContext.getPackageName();
		}
		catch( Exception e )
		{
		}

		return "NO_PACKAGE";
	}

	public int getScreenWidth()
	{
		// Requires gameSurface, which is null until the first view is created.
		return gameSurface.getWidth();
	}

	public int getScreenHeight()
	{
		return gameSurface.getHeight();
	}

	public int getNotificationIcon()
	{
		return notificationIcon;
	}

	public void setNotificationIcon( int resourceId )
	{
		notificationIcon = resourceId;
	}

	public void hideSystemUI()
	{
        // Older versions only get a fullscreen window flag.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // if Android 4.1+
		{
	        Log.v( "Zufflin Activity", "Hide System UI" );

			if( getActionBar() != null )
			{
				// hide action bar
				getActionBar().hide();
			}

		    // Hide buttons permanently
			int viewFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
			              | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
			              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

			// The flags are applied again from onStart, onResume, onSaveInstanceState and focus
			// gains.
			getWindow().getDecorView().setSystemUiVisibility( viewFlags );
		}
		else
		{
			// Older devices: fullscreen window only
			getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		}
	}

	// ----------------------------------
	// Interface to native functions

	public boolean isKindleFire()
	{
		return ZufflinNative.isKindleFire();
	}

	public void doNativeExit()
	{
		System.exit( 0 );
	}

	/**
	 * Called from onStop only when finishing; it stops native code and then blocks until the game
	 * thread ends.
	 */
	public void doMainLoopDestroy()
	{
		ZufflinNative.exit();

		// Game thread
		gameSurface.waitOnGameThreadExit();
	}

	public void doMainLoopPause()
	{
		// Repeated pauses are ignored, and native code is told only when the surface reports
		// itself ready.
		if( !bIsPaused )
		{
			bIsPaused = true;

			// Pause on native side
			if( gameSurface != null && gameSurface.isGameSurfaceReady() )
				ZufflinNative.pauseMainLoop();
		}
	}

	public void doMainLoopResume()
	{
		// Resuming requires both a recorded pause and window focus.
		if( bIsPaused && hasFocus )
		{
			bIsPaused = false;

			// Resume on native side
			if( gameSurface != null && gameSurface.isGameSurfaceReady() )
				ZufflinNative.resumeMainLoop();
		}
	}

	public ZufflinSettings getSettings()
	{
		return zufflinSettings;
	}
}
