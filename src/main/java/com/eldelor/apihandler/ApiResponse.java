package com.eldelor.apihandler;

/**
 * Receives the outcome of each request made through ApiHandler.
 */
public interface ApiResponse {

    /**
     * isSuccess true carries the raw body; false carries a user-facing error text.
     */
    public void onProcessFinish(final int requestCode, final boolean isSuccess, final String response);

}
