package com.torledor.client.services.api.exception;

/**
 * Checked exception carrying an error code such as "ERR021". The code is also the bundle key of
 * the error text shown to the user.
 */
public class TorledorException extends Exception {

	private static final long serialVersionUID = 4011728763180561226L;

	private final String errorcode;

	public TorledorException(String errorcode, Throwable cause) {
		super(errorcode, cause);
		this.errorcode = errorcode;
	}

	public String getErrorcode() {
		return errorcode;
	}
}
