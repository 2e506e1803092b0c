/*
 * Checked exception with an optional message, so callers must catch or declare it wherever it is
 * thrown.
 */
package com.torledor.client.services.api.exception;

public class OsNotSupportedException extends Exception {

	private static final long serialVersionUID = 132228562897407002L;

	public OsNotSupportedException() {
		super();
	}

	public OsNotSupportedException(String message) {
		super(message);
	}
}
