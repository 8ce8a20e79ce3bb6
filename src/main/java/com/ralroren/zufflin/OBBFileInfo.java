package com.ralroren.zufflin;

/**
 * An expansion file: the version code in its name and its size in bytes.
 */
public class OBBFileInfo
{
	public long versionCode;
	public long fileSize;

	public OBBFileInfo( long versionCode, long fileSize )
	{
		this.versionCode = versionCode;
		this.fileSize = fileSize;
	}
}
