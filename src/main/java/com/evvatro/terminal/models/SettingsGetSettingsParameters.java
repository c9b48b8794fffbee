/*
 * Pairs OFF_Id and HUB_Id, which are set together by the constructor and exposed through plain
 * getters and setters, with no checks on either value.
 */
package com.evvatro.terminal.models;

public class SettingsGetSettingsParameters {
    private int OFF_Id;
    public int getOFF_Id() {
        return OFF_Id;
    }
    public void setOFF_Id(int oFF_Id) {
        OFF_Id = oFF_Id;
    }

    private int HUB_Id;
    public int getHUB_Id() {
        return HUB_Id;
    }
    public void setHUB_Id(int hUB_Id) {
        HUB_Id = hUB_Id;
    }

    public SettingsGetSettingsParameters(int OFF_Id, int HUB_Id) {
        this.OFF_Id = OFF_Id;
        this.HUB_Id = HUB_Id;
    }
}
