/*
 * Bundles three int identifiers into one mutable value object; the constructor sets all three and
 * each has a plain getter and setter with no validation, so zero or negative values pass through
 * unchanged.
 */
package com.evvatro.terminal.models;

public class LoadCarrierSetPackageAsLoadCarriedParameters {

    private int PAC_Id;
    private int HUB_Id;
    private int LCA_Id;

    public LoadCarrierSetPackageAsLoadCarriedParameters(int PAC_Id, int HUB_Id, int LCA_Id) {
        this.PAC_Id = PAC_Id;
        this.HUB_Id = HUB_Id;
        this.LCA_Id = LCA_Id;
    }

    public int getPAC_Id() {
        return PAC_Id;
    }

    public void setPAC_Id(int PAC_Id) {
        this.PAC_Id = PAC_Id;
    }

    public int getHUB_Id() {
        return HUB_Id;
    }

    public void setHUB_Id(int HUB_Id) {
        this.HUB_Id = HUB_Id;
    }

    public int getLCA_Id() {
        return LCA_Id;
    }

    public void setLCA_Id(int LCA_Id) {
        this.LCA_Id = LCA_Id;
    }
}
