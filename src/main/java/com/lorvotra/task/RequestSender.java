/*
 * A lazily created singleton whose send opens a new HttpURLConnection on each call, writes the
 * body if there is one, and either returns normally on status 200 or throws AnalyticsException.
 * Any IOException, a refused connection or a timeout alike, becomes CONNECT_TIME_OUT; any other
 * status becomes HTTP_ERROR with the status and URL in the message.
 */
package com.lorvotra.task;

import com.lorvotra.error.AnalyticsException;
import com.lorvotra.error.ErrorCode;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends requests over HTTP; a request that can't connect or isn't answered with 200 throws an
 * AnalyticsException.
 */
public class RequestSender {
	/**
	 * In milliseconds, applied to both connecting and reading, so one send can wait about 20 s in
	 * all.
	 */
	private static final int TIMEOUT = 10000;
	private static RequestSender instance;
	
	private RequestSender() {
		
	}
	
	public static synchronized RequestSender getInstance() {
		if (instance == null) {
			instance = new RequestSender();
		}
		return instance;
	}
	
	/**
	 * A null body sends a GET; otherwise the body is POSTed in UTF-8.
	 */
	public void send(String url, String body) {
		int status;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (body != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Reading the response code is what makes a GET go out and wait for the answer; for a
			// POST it follows the written body.
			status = connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			throw new AnalyticsException(e.toString(), ErrorCode.CONNECT_TIME_OUT);
		}
		if (status != HttpURLConnection.HTTP_OK) {
			throw new AnalyticsException("HTTP " + status + " from " + url, ErrorCode.HTTP_ERROR);
		}
	}
}
