/*
 * Single callback that fires when the printer screen is closed.
 */
package com.melvolix.gmterminal.interfaces;

public interface PrinterViewCallback {
    void onPrinterActivityClosed();
}
