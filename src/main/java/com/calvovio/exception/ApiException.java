package com.calvovio.exception;

/**
 * An answer of the web API whose "code" is not 20000. The login and register screens switch on
 * {@link #code}.
 */
public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public final int code;

	public ApiException(int code, String message) {
		super(code + ": " + message);
		this.code = code;
	}
}
