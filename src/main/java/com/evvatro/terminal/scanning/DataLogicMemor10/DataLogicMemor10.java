/*
 * Receives barcodes from the Datalogic decode wedge as broadcasts. The constructor registers this
 * object as a receiver for one action and category. onReceive forwards the decoded string to the
 * scan callback only while the scanner is active and not paused, and onPause unregisters the
 * receiver. Keys are not handled, since scans never arrive as key events here.
 */
package com.evvatro.terminal.scanning.DataLogicMemor10;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.evvatro.terminal.MainActivity;
import com.evvatro.terminal.scanning.Scanner.Scanner;

public class DataLogicMemor10 extends Scanner{
    /**
     * The filter matches only broadcasts that carry this action and category, and the barcode is
     * read under the data extra key, so these strings must agree with what the wedge sends.
     */
    public static final String CATEGORY_BROADCAST_RECEIVER = "com.datalogic.decodewedge.decode_category";
    public static final String ACTION_BROADCAST_RECEIVER = "com.datalogic.decodewedge.decode_action";
    public static final String EXTRA_DATA_STRING = "com.datalogic.decode.intentwedge.barcode_string";
    public static final String EXTRA_TYPE = "com.datalogic.decode.intentwedge.barcode_type";

    IntentFilter filter;

    public DataLogicMemor10(MainActivity activity, OnBarcodeScannedListener onBarcodeScannedListener) {
        super(activity, onBarcodeScannedListener);

        mPaused = false;
        mScannerType = ScannerType.DataLogicMemor10;
        InitBroadcastReceiver();
    }
    private void InitBroadcastReceiver(){
        filter = new IntentFilter();
        filter.addAction(ACTION_BROADCAST_RECEIVER);
        filter.addCategory(CATEGORY_BROADCAST_RECEIVER);
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33, so older versions register
        // without it.
        if (Build.VERSION.SDK_INT >= 33) {
            mActivity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(this, filter);
        }
    }

    @Override
    public void onPause()
    {
        try
        {
            // Unregistering stops broadcasts from reaching onReceive while the activity is paused;
            // only a NullPointerException is caught.
            mActivity.unregisterReceiver(this);
            filter = null;
        }
        catch (NullPointerException e){/*ignored*/}
    }

    @Override
    public void onResume() {}

    @Override
    public void onNewIntent(Intent intent) {}

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A broadcast that arrives while the scanner is inactive or paused is dropped, not queued.
        if (mActive && !mPaused)
        {
            // data intent from the DL broadcast receiver
            if (intent.getAction().equals(ACTION_BROADCAST_RECEIVER))
            {
                // Only the string extra is read, and it is forwarded as is, null included.
                String code = intent.getStringExtra(EXTRA_DATA_STRING);

                // the barcode type is not used

                mOnBarcodeScannedCallback.onNewScannerIntent(code);
            }
        }
    }

    @Override
    public void deactivate() {
        super.deactivate();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key event to other handlers.
        return false;
    }
}
