/*
 * Drives a Honeywell scanner through the BarcodeReader that MainActivity hands out. Construction
 * sets the trigger mode and enables symbologies. onResume claims the reader and onPause releases
 * it, while activate and deactivate add and remove this object as barcode and trigger listener.
 * onBarcodeEvent passes non-empty decoded text to the scan callback. Each step is skipped when no
 * reader is supplied, and failure, trigger and broadcast events are ignored.
 */
package com.evvatro.terminal.scanning.HoneywellCT50;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.ScannerUnavailableException;
import com.honeywell.aidc.TriggerStateChangeEvent;
import com.honeywell.aidc.UnsupportedPropertyException;
import com.evvatro.terminal.MainActivity;
import com.evvatro.terminal.scanning.Scanner.Scanner;

import java.util.HashMap;
import java.util.Map;

public class HoneywellCT50 extends Scanner implements BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener {
    /**
     * May be null; then no listener is ever added and no barcode reaches the callback.
     */
    private BarcodeReader barcodeReader;
    public HoneywellCT50(MainActivity activity, OnBarcodeScannedListener onBarcodeScannedListener) {
        super(activity, onBarcodeScannedListener);
        ConfigCT50();
    }

    private void ConfigCT50() {
        barcodeReader = MainActivity.getBarcodeObject();

        if(barcodeReader != null){
            // set the trigger mode to auto control
            try {
                // With autoControl the reader handles the hardware trigger itself, so nothing in
                // this class starts a scan. An unsupported property is only printed, and setup
                // continues.
                barcodeReader.setProperty("TRIG_CONTROL_MODE", "autoControl");
            } catch (UnsupportedPropertyException e) {
                e.printStackTrace();
            }

            // All settings are gathered in one map and applied by the single setProperties call at
            // the end.
            Map<String, Object> properties = new HashMap<String, Object>();
            // Set Symbologies On/Off
            properties.put("DEC_CODE128_ENABLED", true);
            properties.put("DEC_GS1_128_ENABLED", true);
            properties.put("DEC_QR_ENABLED", true);
            properties.put("DEC_CODE39_ENABLED", true);
            properties.put("DEC_DATAMATRIX_ENABLED", true);
            properties.put("DEC_UPCA_ENABLE", true);
            properties.put("DEC_EAN13_ENABLED", true);
            properties.put("DEC_AZTEC_ENABLED", true);
            properties.put("DEC_CODABAR_ENABLED", true);
            properties.put("DEC_I25_ENABLED", true);
            properties.put("DEC_PDF417_ENABLED", true);
            properties.put("DEC_EAN8_ENABLED", true);
            properties.put("DEC_MAXICODE_ENABLED", true);
            properties.put("DEC_UPCE0_ENABLED", true);

            // Code 39 properties
            properties.put("DEC_CODE39_MAX_LENGTH", 55);
            properties.put("DEC_WINDOW_MODE", true);
            properties.put("NTF_BAD_READ_ENABLED", true);

            // apply the properties to the reader
            barcodeReader.setProperties(properties);}
    }

    @Override
    public void onResume(){
        super.onResume();
        if (barcodeReader != null) {
            try {
                // claim gives this app use of the scanner. If it is unavailable, the exception is
                // only printed and no barcode events follow.
                barcodeReader.claim();
            } catch (ScannerUnavailableException e) {
                e.printStackTrace();
            }
    }}

    @Override
    public void onPause() {
        // Release runs after the base pause handling, so no reader events arrive while the
        // activity is paused.
        super.onPause();
        if (barcodeReader != null){
            // release the scanner claim so we don't get any scanner
            // notifications while paused.
            barcodeReader.release();
        }
    }



    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void activate() {
        // The mActive check keeps a repeated activate from adding the same listeners twice;
        // super.activate runs either way.
        if (!mActive){
            if (barcodeReader != null) {
                // register bar code event listener
                barcodeReader.addBarcodeListener(this);

                // register trigger state change listener
                barcodeReader.addTriggerListener(this);
            }
        }
        super.activate();
    }

    @Override
    public void deactivate()
    {
        // Removal runs whether or not activate added the listeners, and the base deactivate always
        // follows.
        if (barcodeReader != null)
        {
            barcodeReader.removeBarcodeListener(this);
            barcodeReader.removeTriggerListener(this);
        }
        super.deactivate();
    }


    @Override
    public void onBarcodeEvent(BarcodeReadEvent event) {
        final String barcodeData = event.getBarcodeData();
        // TextUtils.isEmpty covers both null and "", so the callback only receives real text.
        if (!TextUtils.isEmpty(barcodeData)) {
            mOnBarcodeScannedCallback.onNewScannerIntent(barcodeData);
        }
    }


    /**
     * Failed reads are not passed to the callback.
     */
    @Override
    public void onFailureEvent(BarcodeFailureEvent event) {

    }

    @Override
    public void onTriggerEvent(TriggerStateChangeEvent event) {

    }

    /**
     * Data comes through the reader listener, so broadcasts need no handling.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
