package com.evvatro.terminal.scanning.PanasonicFZN1;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.evvatro.terminal.MainActivity;
import com.evvatro.terminal.scanning.Scanner.Scanner;

/**
 * Reads Panasonic barcode reader scans from the intents the imported profile sends to
 * MainActivity (action com.fleet101.k2.terminal.RECVR), passed in through onNewIntent; broadcasts
 * to onReceive are ignored.
 */
public class FZN1Scanner extends Scanner {
    public static final String DATA_STRING_TAG = "com.panasonic.mobile.barcodereader.data_string";

    public FZN1Scanner(MainActivity activity, OnBarcodeScannedListener onBarcodeScannedListener) {
        super(activity, onBarcodeScannedListener);
        // Set here because this class overrides onPause and onResume to do nothing, so nothing
        // else ever changes it.
        mPaused = false;
        mScannerType = ScannerType.PanasonicFZN1;
    }

    // The activity is paused while it receives a new intent, so pausing must not stop the scans.
    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void onNewIntent(Intent intent) {
        // Scans that come before activate, or after deactivate or destroy, are dropped.
        if (mActive && !mPaused)
        {
            String data = intent.getStringExtra(DATA_STRING_TAG);
            // A missing extra (null) or an empty string makes no callback.
            if (!TextUtils.isEmpty(data))
            {
                mOnBarcodeScannedCallback.onNewScannerIntent(data);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {}

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key event to the view; this scanner reads no keys.
        return false;
    }
}
