// A plain stand-in for Honeywell's AIDC SDK (com.honeywell.aidc), so the app compiles and runs
// without the device. It holds only what the app calls.
package com.honeywell.aidc;

/**
 * Thrown by BarcodeReader.setProperty for a property the reader does not know.
 */
public class UnsupportedPropertyException extends Exception {
    public UnsupportedPropertyException(String message) {
        super(message);
    }
}
