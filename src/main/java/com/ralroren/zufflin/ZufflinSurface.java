package com.ralroren.zufflin;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The engine's drawing surface. Its creation starts the game thread, which initialises the engine
 * and then runs its main loop; the engine takes the surface through ZufflinActivity.getGameSurface().
 */
public class ZufflinSurface
extends SurfaceView
implements SurfaceHolder.Callback
{
	private Thread gameThread;
	private volatile boolean bReady = false;

	public ZufflinSurface( Context context )
	{
		super( context );
		getHolder().addCallback( this );
	}

	@Override
	public void surfaceCreated( SurfaceHolder holder )
	{
		if( gameThread == null )
		{
			gameThread = new Thread( new Runnable()
			{
				@Override
				public void run()
				{
					ZufflinActivity.getActivity().initialiseNativeEngine();
					ZufflinNative.runMainLoop();
				}
			}, "ZufflinGame" );
			gameThread.start();
		}
		bReady = true;
	}

	@Override
	public void surfaceChanged( SurfaceHolder holder, int format, int width, int height )
	{
	}

	@Override
	public void surfaceDestroyed( SurfaceHolder holder )
	{
		bReady = false;
	}

	public boolean isGameSurfaceReady()
	{
		return bReady;
	}

	public void waitOnGameThreadExit()
	{
		if( gameThread != null )
		{
			try
			{
				gameThread.join();
			}
			catch( InterruptedException e )
			{
				Thread.currentThread().interrupt();
			}
		}
	}
}
