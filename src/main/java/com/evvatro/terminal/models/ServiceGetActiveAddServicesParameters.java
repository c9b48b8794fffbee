/*
 * Pairs two int ids, OFF_Id and DEL_Id, which the constructor sets together and plain getters and
 * setters expose. Neither is checked, so 0 or negative values pass through.
 */
package com.evvatro.terminal.models;

public class ServiceGetActiveAddServicesParameters {
    private int OFF_Id;
    public int getOFF_Id() {
        return OFF_Id;
    }
    public void setOFF_Id(int oFF_Id) {
        OFF_Id = oFF_Id;
    }

    private int DEL_Id;
    public int getDEL_Id() {
        return DEL_Id;
    }
    public void setDEL_Id(int dEL_Id) {
        DEL_Id = dEL_Id;
    }

    public ServiceGetActiveAddServicesParameters(int OFF_Id, int DEL_Id) {
        this.OFF_Id = OFF_Id;
        this.DEL_Id = DEL_Id;
    }
}
