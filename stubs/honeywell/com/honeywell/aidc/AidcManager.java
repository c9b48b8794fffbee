// A plain stand-in for Honeywell's AIDC SDK (com.honeywell.aidc), so the app compiles and runs
// without the device. It holds only what the app calls.
package com.honeywell.aidc;

import android.content.Context;

/**
 * Gives out the barcode reader. Here creation is immediate: create calls back at once.
 */
public class AidcManager {

    public interface CreatedCallback {
        void onCreated(AidcManager aidcManager);
    }

    public static void create(Context context, CreatedCallback callback) {
        callback.onCreated(new AidcManager());
    }

    public BarcodeReader createBarcodeReader() {
        return new BarcodeReader();
    }

    /**
     * Empty here; the SDK's close disconnects its service.
     */
    public void close() {
    }
}
