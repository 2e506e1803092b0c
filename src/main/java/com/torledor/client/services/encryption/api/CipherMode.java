package com.torledor.client.services.encryption.api;

/**
 * The value each TorledorCipher reports through getCipherMode.
 */
public enum CipherMode {
	SYNCHRONOUS, ASYNCHRONOUS;
}
