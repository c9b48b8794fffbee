/*
 * Holds two ints, OFF_Id and DEL_Id, both set by the constructor in that order and each
 * replaceable through its setter.
 */
package com.evvatro.terminal.models;

public class DamageGetDamagesForDeliveryParameters {

    private int OFF_Id;
    private int DEL_Id;

    public DamageGetDamagesForDeliveryParameters(int OFF_Id, int DEL_Id){
        this.OFF_Id = OFF_Id;
        this.DEL_Id = DEL_Id;
    }

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }

    public int getDEL_Id() {
        return DEL_Id;
    }

    public void setDEL_Id(int DEL_Id) {
        this.DEL_Id = DEL_Id;
    }
}
