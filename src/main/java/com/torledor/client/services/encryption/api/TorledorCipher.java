package com.torledor.client.services.encryption.api;

import com.torledor.client.services.api.exception.TorledorException;

public interface TorledorCipher {

	public String getCipherName();

	public CipherMode getCipherMode();

	public int getPreferredKeyLength();

	/**
	 * Both paths are plain file names; failures are reported through TorledorException.
	 */
	public void encryptFile(String fromFile, String toFile, byte[] key) throws TorledorException;

	public void decryptFile(String fromFile, String toFile, byte[] key) throws TorledorException;
}
