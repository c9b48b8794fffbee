// A plain stand-in for Honeywell's AIDC SDK (com.honeywell.aidc), so the app compiles and runs
// without the device. It holds only what the app calls.
package com.honeywell.aidc;

/**
 * A failed read, handed to BarcodeReader.BarcodeListener.onFailureEvent.
 */
public class BarcodeFailureEvent {
}
