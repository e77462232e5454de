package com.lorvotra.error;

/**
 * Why an analytics request failed.
 */
public enum ErrorCode {
	/** the server could not be reached */
	CONNECT_TIME_OUT,
	/** the server answered with another status than 200 */
	HTTP_ERROR
}
