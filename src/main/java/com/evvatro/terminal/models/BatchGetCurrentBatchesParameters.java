/*
 * Holds three ints, OFF_Id, USR_Id and PSY_Id. The one constructor requires all three, and each
 * can be changed afterwards through its setter.
 */
package com.evvatro.terminal.models;

public class BatchGetCurrentBatchesParameters {

    private int OFF_Id;
    private int USR_Id;
    private int PSY_Id;

    /**
     * Argument order matters: all three are int, so swapping two still compiles without error.
     */
    public BatchGetCurrentBatchesParameters(int OFF_Id, int USR_Id, int PSY_Id)
    {
        this.OFF_Id = OFF_Id;
        this.USR_Id = USR_Id;
        this.PSY_Id = PSY_Id;
    }

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }

    public int getUSR_Id() {
        return USR_Id;
    }

    public void setUSR_Id(int USR_Id) {
        this.USR_Id = USR_Id;
    }

    public int getPSY_Id() {
        return PSY_Id;
    }

    public void setPSY_Id(int PSY_Id) {
        this.PSY_Id = PSY_Id;
    }

}
