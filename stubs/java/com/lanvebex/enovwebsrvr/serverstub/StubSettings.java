package com.lanvebex.enovwebsrvr.serverstub;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVISettings;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for the ENOVIA server's settings: the registry is the folder that the system
 * property "ENOVServer_RegistryRoot" names (by default the working folder).
 */
public class StubSettings implements ENOVISettings
{
	public File[] getFiles(String registryFolder, String extension)
	{
		File folder = new File(System.getProperty("ENOVServer_RegistryRoot", "."), registryFolder);
		final String suffix = "." + extension;
		File[] files = folder.listFiles((dir, name) -> name.endsWith(suffix));
		if (files == null) return new File[0];
		Arrays.sort(files);
		return files;
	}
}
