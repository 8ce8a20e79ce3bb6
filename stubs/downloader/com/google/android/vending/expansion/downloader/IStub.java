// Stand-in for the Play expansion downloader library, which no registry serves: only the members
// that the project calls.
package com.google.android.vending.expansion.downloader;

import android.content.Context;

/**
 * A client's connection to the download service.
 */
public interface IStub
{
	public void connect( Context c );
	public void disconnect( Context c );
}
