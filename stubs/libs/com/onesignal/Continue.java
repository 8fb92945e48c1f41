/*
 * Stand-in for the OneSignal push SDK (see OneSignal): wraps the code that receives an answer.
 */
package com.onesignal;

import java.util.function.Consumer;

public class Continue {
    public static <R> Consumer<ContinueResult<R>> with(Consumer<ContinueResult<R>> onFinished) {
        return onFinished;
    }
}
