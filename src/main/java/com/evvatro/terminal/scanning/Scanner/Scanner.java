package com.evvatro.terminal.scanning.Scanner;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;

import com.evvatro.terminal.MainActivity;

/**
 * Base of the hardware scanners. A scanner receives its scans the way its device sends them
 * (intents passed into onNewIntent, broadcasts to onReceive, or a vendor SDK) and hands each
 * barcode to the listener while it is active and not paused.
 */
public abstract class Scanner extends BroadcastReceiver implements View.OnKeyListener {

    public enum ScannerType {
        TC55,
        TC56,
        PanasonicFZN1,
        NewlandNFT10,
        CipherLabRS31,
        OpticonH27,
        DataLogicMemor10,
        NautizX2,
        HoneywellCT50,
        Camera,
        BluetoothScanner
    }

    /**
     * Receives the text of each scanned barcode.
     */
    public interface OnBarcodeScannedListener {
        void onNewScannerIntent(String scanData);
    }

    protected MainActivity mActivity;
    protected OnBarcodeScannedListener mOnBarcodeScannedCallback;
    protected ScannerType mScannerType;
    protected boolean mActive;
    protected boolean mPaused;

    /**
     * mActive and mPaused start false, so a subclass that checks them delivers nothing until
     * activate.
     */
    public Scanner(MainActivity activity, OnBarcodeScannedListener onBarcodeScannedListener) {
        mActivity = activity;
        mOnBarcodeScannedCallback = onBarcodeScannedListener;
    }

    /**
     * Subclasses that check mPaused drop scans from here until onResume.
     */
    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
    }

    /**
     * Every call gets the activity's intent, so an implementation must handle intents that carry
     * none of its data.
     */
    public abstract void onNewIntent(Intent intent);

    public void activate() {
        mActive = true;
    }

    public void deactivate() {
        mActive = false;
    }

    /**
     * Called after deactivate when the owner is destroyed; the activity is not held any longer.
     */
    public void destroy() {
        mActive = false;
        // From here on mActivity is null, so a subclass must not use it after destroy.
        mActivity = null;
    }
}
