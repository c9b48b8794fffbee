/*
 * Carries a list of freight-bill scan ids, which starts empty rather than null.
 */
package com.evvatro.terminal.data;

import java.util.ArrayList;

public class ShipmentDeparted {

    public ArrayList<Integer> FreightBillScanIds = new ArrayList<>();


}
