package com.lanvebex.catjsystem;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Stand-in for CATUtilities of com.lanvebex.catjsystem (the maker's): file look-up along a search path.
 */
public class CATUtilities
{
	/**
	 * @param searchPath Folders separated by the path separator, or null
	 * @param relativeFile File path relative to one of the folders
	 * @return the path of the first file found, or null
	 */
	public static String searchFile(String searchPath, String relativeFile)
	{
		if (searchPath == null) return null;
		StringTokenizer folders = new StringTokenizer(searchPath, File.pathSeparator);
		while (folders.hasMoreTokens()) {
			File file = new File(folders.nextToken(), relativeFile);
			if (file.isFile()) return file.getPath();
		}
		return null;
	}
}
