/*
 * Base class for background tasks that retries a failed run. doInBackground calls runWithRetry,
 * which calls the subclass's process until it returns normally or has thrown four times. The
 * task's output is therefore the last Throwable, or null on success, and onPostExecute receives
 * that value.
 */
package com.lorvotra.task;

import android.content.Context;
import android.os.AsyncTask;

import com.lorvotra.error.AnalyticsException;
import com.lorvotra.error.ErrorCode;

public abstract class RetryAsyncTask extends AsyncTask<Object, Object, Object> {

	protected Context context;

	private int retryCount;
	private Object result;

    /**
     * Subclasses read context inside process, so a null context is rejected here rather than
     * failing later on the background thread.
     */
    public RetryAsyncTask(Context context) {
    	if (context == null) {
    		throw new IllegalArgumentException("Context must not be null.");
    	}
        this.context = context;
    }
    
	@Override
	protected final void onPreExecute() {
		
	}
    
	/**
	 * Runs on the background thread; any Throwable it throws triggers a retry.
	 */
	protected abstract Object process(Object... params);
	
    @Override
	protected Object doInBackground(Object... params) {
    	return runWithRetry(params);
	}
    
    @Override
	protected void onPostExecute(Object output) {
		// Null means some attempt succeeded; otherwise it is the Throwable from the final, fourth
		// attempt.
		Throwable error = (Throwable) output;
		if (error != null) {
			if (error instanceof AnalyticsException) {
				AnalyticsException ae = (AnalyticsException) error;
				new AnalyticsException(error.getMessage(), ae.errorCode);
			} else {
				// Errors that are not AnalyticsException are given the CONNECT_TIME_OUT code.
				AnalyticsException ae = new AnalyticsException(error.getMessage(),
						ErrorCode.CONNECT_TIME_OUT);
				new AnalyticsException(error.getMessage(), ae.errorCode);
			}
		}
	}
    
    // runs the task and retries it up to three times after a failure
    private Throwable runWithRetry(Object... params) {
    	while (true) {
    		Throwable error;
    		try {
    			result = process(params);
    			error = null;
    		} catch (Throwable t) {
    			error = t;
    			retryCount++;
    			// Trace: the first three failures raise retryCount to 1, 2 and 3 and loop again;
    			// the fourth makes it 4 and returns that error.
    			if (retryCount > 0 && retryCount <= 3) {
    				continue;
    			}
    		}
    		return error;
    	}
    }
	
}
