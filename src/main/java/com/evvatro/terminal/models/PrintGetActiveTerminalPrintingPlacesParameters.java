/*
 * Pairs two int ids, OFF_Id and HUB_Id, in a small mutable object. The constructor sets both,
 * plain setters change them, and neither value is checked.
 */
package com.evvatro.terminal.models;

public class PrintGetActiveTerminalPrintingPlacesParameters {

    // region Members
    private int OFF_Id;
    private int HUB_Id;
    // endregion

    public PrintGetActiveTerminalPrintingPlacesParameters(int OFF_Id, int HUB_Id) {
        this.OFF_Id = OFF_Id;
        this.HUB_Id = HUB_Id;
    }

    // region Properties

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }

    public int getHUB_Id() {
        return HUB_Id;
    }

    public void setHUB_Id(int HUB_Id) {
        this.HUB_Id = HUB_Id;
    }

    // endregion
}
