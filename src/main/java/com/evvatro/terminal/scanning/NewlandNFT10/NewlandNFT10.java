package com.evvatro.terminal.scanning.NewlandNFT10;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.evvatro.terminal.MainActivity;
import com.evvatro.terminal.scanning.Scanner.Scanner;

/**
 * Receives scans from the Newland scan service, which Util.setNewlandDataWedgeConfig puts in
 * broadcast output mode (EXTRA_SCAN_MODE 3). This scanner registers itself as the receiver when it
 * is made and unregisters in onPause.
 */
public class NewlandNFT10 extends Scanner {
    public static final String ACTION_SCANNER_RESULT = "nlscan.action.SCANNER_RESULT";
    public static final String EXTRA_SCAN_BARCODE = "SCAN_BARCODE1";

    private boolean registered;

    public NewlandNFT10(MainActivity activity, OnBarcodeScannedListener onBarcodeScannedListener) {
        super(activity, onBarcodeScannedListener);

        // Scans are still dropped until mActive is set.
        mPaused = false;
        mScannerType = ScannerType.NewlandNFT10;
        InitBroadcastReceiver();
    }

    private void InitBroadcastReceiver() {
        IntentFilter filter = new IntentFilter(ACTION_SCANNER_RESULT);
        // The broadcasts come from the scan service, another app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= 33) {
            mActivity.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            mActivity.registerReceiver(this, filter);
        }
        // Tracked so onPause unregisters only once; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        registered = true;
    }

    @Override
    public void onPause() {
        if (registered && mActivity != null) {
            mActivity.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onResume() {}

    @Override
    public void onNewIntent(Intent intent) {}

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or arriving while inactive or paused, are dropped.
        if (mActive && !mPaused && ACTION_SCANNER_RESULT.equals(intent.getAction())) {
            String code = intent.getStringExtra(EXTRA_SCAN_BARCODE);
            // A missing or empty barcode extra is ignored.
            if (!TextUtils.isEmpty(code)) {
                mOnBarcodeScannedCallback.onNewScannerIntent(code);
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returns false so key events go on to other handlers.
        return false;
    }
}
