/*
 * Stand-in for com.budiyev.android:code-scanner, which the registry does not serve. There is no
 * camera here: the host shows the scanner a code with CodeScanner.show(text), or at start with
 * the system property codescanner.code. From startPreview on, the decode callback receives each
 * shown code once, as a zxing Result on a worker thread, as a camera decoder hands it on.
 */
package com.budiyev.android.codescanner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public class CodeScanner {

    private static String shownCode = System.getProperty("codescanner.code");
    private static CodeScanner previewing;
    private DecodeCallback decodeCallback;

    public CodeScanner(@NonNull Context context, @NonNull CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void startPreview() {
        synchronized (CodeScanner.class) {
            previewing = this;
            decodeShownCode();
        }
    }

    public void releaseResources() {
        synchronized (CodeScanner.class) {
            if (previewing == this) {
                previewing = null;
            }
        }
    }

    /**
     * Holds a code with this text in front of the camera.
     */
    public static void show(String text) {
        synchronized (CodeScanner.class) {
            shownCode = text;
            if (previewing != null) {
                previewing.decodeShownCode();
            }
        }
    }

    private void decodeShownCode() {
        if (shownCode == null || decodeCallback == null) {
            return;
        }
        Result result = new Result(shownCode, null, null, BarcodeFormat.QR_CODE);
        shownCode = null;
        DecodeCallback callback = decodeCallback;
        new Thread(() -> callback.onDecoded(result), "CodeScanner decoder").start();
    }
}
