/*
 * Holds the five values for a print scan of a resource package: OFF_Id, HUB_Id, BarCode, TPP_Id
 * and PRQ_Type. All are set by the constructor and stored as given, with no checks or defaults.
 */
package com.evvatro.terminal.models;

public class ResourcePackagePrintScanParameters {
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

    private String BarCode;
    public String getBarCode() {
        return BarCode;
    }
    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    private int TPP_Id;
    public int getTPP_Id() {
        return TPP_Id;
    }
    public void setTPP_Id(int tPP_Id) {
        TPP_Id = tPP_Id;
    }

    /**
     * A plain int with no range check, so any code, including 0 or a negative number, passes
     * through unchanged.
     */
    private int PRQ_Type;
    public int getPRQ_Type() {
        return PRQ_Type;
    }
    public void setPRQ_Type(int pRQ_Type) {
        PRQ_Type = pRQ_Type;
    }

    /**
     * This is the only constructor, so every value must be supplied at creation. A null BarCode is
     * accepted and kept.
     */
    public ResourcePackagePrintScanParameters(int OFF_Id, int HUB_Id, String BarCode, int TPP_Id, int PRQ_Type) {
        this.OFF_Id = OFF_Id;
        this.HUB_Id = HUB_Id;
        this.BarCode = BarCode;
        this.TPP_Id = TPP_Id;
        this.PRQ_Type = PRQ_Type;
    }
}
