// A plain stand-in for Honeywell's AIDC SDK (com.honeywell.aidc), so the app compiles and runs
// without the device. It holds only what the app calls.
package com.honeywell.aidc;

/**
 * A read barcode, handed to BarcodeReader.BarcodeListener.onBarcodeEvent.
 */
public class BarcodeReadEvent {
    private final String barcodeData;

    public BarcodeReadEvent(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    public String getBarcodeData() {
        return barcodeData;
    }
}
