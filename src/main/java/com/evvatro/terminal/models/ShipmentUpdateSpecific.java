/*
 * Carries freight bill scan ids; the list is null until assigned.
 */
package com.evvatro.terminal.models;

import java.util.ArrayList;

public class ShipmentUpdateSpecific
{
        public ArrayList<Integer> FreightBillScanIds;
}
