/*
 * Takes scan intents delivered to the activity by DataWedge and forwards their data string to the
 * scan callback while the scanner is active and not paused. For GS1-128 labels it first strips a
 * leading application identifier from freight bill and package scans. The pause, resume and
 * broadcast hooks do nothing, so the whole flow runs in onNewIntent.
 */
package com.evvatro.terminal.scanning.MotorolaTC55;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.evvatro.terminal.Enums;
import com.evvatro.terminal.MainActivity;
import com.evvatro.terminal.scanning.Scanner.Scanner;

public class TC55Scanner extends Scanner {
    private static final String LABEL_TYPE_TAG = "com.motorolasolutions.emdk.datawedge.label_type";
    public static final String DATA_STRING_TAG = "com.motorolasolutions.emdk.datawedge.data_string";
    private static final String LABEL_TYPE_EAN128 = "LABEL-TYPE-EAN128";

    public TC55Scanner(MainActivity activity, OnBarcodeScannedListener onBarcodeScannedListener) {
        super(activity, onBarcodeScannedListener);
        mPaused = false;
        mScannerType = ScannerType.TC55;
    }

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void onNewIntent(Intent intent) {
        if (mActive && !mPaused)
        {
            String label = intent.getStringExtra(LABEL_TYPE_TAG);
            String data = intent.getExtras().getString(DATA_STRING_TAG);
            // ScanType is read from the same extras and cast. When it is absent it is null, no
            // prefix branch matches and the data passes unchanged.
            Enums.ScanType scanType = (Enums.ScanType) intent.getExtras().get("ScanType");
            // strip the GS1-128 application identifier prefix
            if (label != null && label.equalsIgnoreCase(LABEL_TYPE_EAN128))
            {
                // AI 401 is three characters long: freight bill data "401ABC123" becomes "ABC123".
                if(scanType == Enums.ScanType.FreightBill  && data.startsWith("401"))
                {
                    data = data.substring(3);
                }
                else if(scanType == Enums.ScanType.Package  && data.startsWith("00"))
                {
                    // AI 00 (SSCC) is two characters long: package data "00123456789012345678"
                    // becomes "123456789012345678".
                    data = data.substring(2);
                }
            }
            // Data is forwarded even when nothing was stripped, including for label types other
            // than EAN128.
            mOnBarcodeScannedCallback.onNewScannerIntent(data);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {}

    @Override
    public void deactivate() {
        super.deactivate();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Scans arrive as intents, so key events are left to other handlers.
        return false;
    }
}
