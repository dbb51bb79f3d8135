/*
 * A checked exception, so callers must catch or declare it; the no-argument form carries a null
 * message.
 */
package com.beldefen.android.exception;

/**
 * A request the server answered with an error. The message, when there is one, is shown to the
 * user as it is.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException() {
		super();
	}

	public ServiceException(String message) {
		super(message);
	}
}
