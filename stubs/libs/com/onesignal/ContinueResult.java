/*
 * Stand-in for the OneSignal push SDK (see OneSignal): an answer handed to a Continue.
 */
package com.onesignal;

public class ContinueResult<R> {
    private final boolean success;
    private final R data;

    public ContinueResult(boolean success, R data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public R getData() {
        return data;
    }
}
