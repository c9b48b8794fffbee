// A plain stand-in for Honeywell's AIDC SDK (com.honeywell.aidc), so the app compiles and runs
// without the device. It holds only what the app calls.
package com.honeywell.aidc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The barcode reader. It keeps its properties and listeners; scans reach the barcode listeners
 * only while the reader is claimed, as on the device.
 */
public class BarcodeReader {

    public interface BarcodeListener {
        void onBarcodeEvent(BarcodeReadEvent event);

        void onFailureEvent(BarcodeFailureEvent event);
    }

    public interface TriggerListener {
        void onTriggerEvent(TriggerStateChangeEvent event);
    }

    private final Map<String, Object> properties = new HashMap<>();
    private final List<BarcodeListener> barcodeListeners = new ArrayList<>();
    private final List<TriggerListener> triggerListeners = new ArrayList<>();
    private boolean claimed;
    private boolean closed;

    BarcodeReader() {}

    public void setProperty(String name, String value) throws UnsupportedPropertyException {
        if (name == null) {
            throw new UnsupportedPropertyException("null property name");
        }
        // Any non-null name is stored, where the SDK throws for an unknown one.
        properties.put(name, value);
    }

    public void setProperties(Map<String, Object> newProperties) {
        properties.putAll(newProperties);
    }

    public void claim() throws ScannerUnavailableException {
        if (closed) {
            throw new ScannerUnavailableException("reader is closed");
        }
        claimed = true;
    }

    public void release() {
        claimed = false;
    }

    public void close() {
        claimed = false;
        closed = true;
        barcodeListeners.clear();
        triggerListeners.clear();
    }

    public void addBarcodeListener(BarcodeListener listener) {
        barcodeListeners.add(listener);
    }

    public void removeBarcodeListener(BarcodeListener listener) {
        barcodeListeners.remove(listener);
    }

    public void addTriggerListener(TriggerListener listener) {
        triggerListeners.add(listener);
    }

    public void removeTriggerListener(TriggerListener listener) {
        triggerListeners.remove(listener);
    }

    /**
     * The stand-in's way to inject a scan, where the real device would read one: delivers data as
     * a BarcodeReadEvent to every barcode listener. Nothing is delivered unless the reader is
     * claimed (and not closed).
     *
     * @return true if the scan was delivered to the listeners
     */
    public boolean simulateScan(String data) {
        if (!claimed || closed) {
            return false;
        }
        BarcodeReadEvent event = new BarcodeReadEvent(data);
        // A copy, so a listener may remove itself while the scan is delivered.
        for (BarcodeListener listener : new ArrayList<>(barcodeListeners)) {
            listener.onBarcodeEvent(event);
        }
        return true;
    }
}
