/*
 * Holds one int OFF_Id, supplied at construction and exposed through a plain getter and setter.
 */
package com.evvatro.terminal.models;

public class GeneralDataGetRoutesParameters {

    private int OFF_Id;

    public GeneralDataGetRoutesParameters(int OFF_id){
        this.OFF_Id = OFF_id;
    }

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }
}
