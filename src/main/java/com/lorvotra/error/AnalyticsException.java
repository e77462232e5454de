/*
 * Pairs the message with an ErrorCode, which RequestSender sets to tell a failed connection from a
 * non-200 answer.
 */
package com.lorvotra.error;

/**
 * Unchecked, so a failing request can leave RetryAsyncTask.process and be tried again.
 */
public class AnalyticsException extends RuntimeException {
	public final ErrorCode errorCode;
	
	public AnalyticsException(String message, ErrorCode errorCode) {
		super(message);
		this.errorCode = errorCode;
	}
}
