/*
 * Callbacks that ZufflinActivity forwards to every registered listener, each from the activity
 * method of the same name.
 */
package com.ralroren.zufflin;

import android.content.Intent;
import android.os.Bundle;

public interface ZufflinActivityListener
{
	public void onStart();
	public void onStop();
	public void onPause();
	public void onResume();
	public void onDestroy();
	public void onActivityResult( int requestCode, int resultCode, Intent data );
	public void onSaveInstanceState( Bundle outBundle );
}
