/*
 * Holds a single boolean save result, false until it is assigned.
 */
package com.evvatro.terminal.data;

public class ShipmentPOD {

    public boolean SaveResult = false;
}
