package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import java.io.File;

/**
 * ENOVISettings gives access to the server's settings and registry.
 */
public interface ENOVISettings {
	/**
	 * Gets the files of a registry folder
	 * @param registryFolder Registry folder, such as "/pprregistry/types/ENOVIA"
	 * @param extension File extension, without the dot
	 * @return Array of the files found, empty if none
	 */
	public File[] getFiles(String registryFolder, String extension);
}
