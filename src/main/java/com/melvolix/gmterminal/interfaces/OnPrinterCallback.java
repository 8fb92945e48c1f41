/*
 * Callback pair: onSuccess carries a boolean result; onError carries a visible flag and a response
 * string.
 */
package com.melvolix.gmterminal.interfaces;

public interface OnPrinterCallback {
    void onSuccess(boolean success);
    void onError(boolean visible,String response);


}
