/*
 * Mutable holder pairing a temporary directory with a cipher name, both set by the constructor and
 * replaceable through setters.
 */
package com.torledor.client.services.api.vo;

import java.io.File;

public class DataManagementVo {

	private File tempDir;
	
	private String cipherName;

	/**
	 * Stores both arguments as given, with no null checks or validation.
	 */
	public DataManagementVo(File tempDir, String cipherName) {
		this.tempDir = tempDir;
		this.cipherName = cipherName;
	}
	
	public String getCipherName() {
		return cipherName;
	}

	public void setCipherName(String cipherName) {
		this.cipherName = cipherName;
	}

	public File getTempDir() {
		return tempDir;
	}

	public void setTempDir(File tempDir) {
		this.tempDir = tempDir;
	}

}
