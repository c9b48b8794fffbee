/*
 * Holds HUB_Id, LCA_Id and a PAC_PackageId string; the constructor sets all three.
 */
package com.evvatro.terminal.models;

public class LoadCarrierScanRegisterPackageInLoadCarrierParameters {

    /**
     * The fields are public, so they can be read or written directly as well as through the
     * getters and setters, with the same effect.
     */
    public int HUB_Id;
    public int LCA_Id;
    public String PAC_PackageId;

    /**
     * The packageId argument is stored in PAC_PackageId unchanged, including null.
     */
    public LoadCarrierScanRegisterPackageInLoadCarrierParameters(int HUB_Id, int LCA_Id, String packageId)
    {
        this.HUB_Id = HUB_Id;
        this.LCA_Id = LCA_Id;
        this.PAC_PackageId = packageId;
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

    public String getPAC_PackageId() {
        return PAC_PackageId;
    }

    public void setPAC_PackageId(String PAC_PackageId) {
        this.PAC_PackageId = PAC_PackageId;
    }
}
