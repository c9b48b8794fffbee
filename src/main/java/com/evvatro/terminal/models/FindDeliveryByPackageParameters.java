/*
 * Holds six int ids (OFF_Id, HUB_Id, OFF_Id_Resource, EMP_Id, VHC_Id, SCO_Id) and a BarCode
 * string. All seven are supplied together to the only constructor, and each can be replaced
 * through its own setter. No value is checked, so a null or empty BarCode is kept as given.
 */
package com.evvatro.terminal.models;

public class FindDeliveryByPackageParameters {
    private int OFF_Id;
    private int HUB_Id;
    private int OFF_Id_Resource;
    private int EMP_Id;
    private int VHC_Id;
    private int SCO_Id;
    /**
     * The only non-int field; it is stored exactly as passed, with no trimming or format check.
     */
    private String BarCode;

    /**
     * Six consecutive int parameters whose order must match OFF_Id, HUB_Id, OFF_Id_Resource,
     * EMP_Id, VHC_Id, SCO_Id, since the compiler cannot catch a swap.
     */
    public FindDeliveryByPackageParameters(int OFF_Id,
                                           int HUB_Id,
                                           int OFF_Id_Resource,
                                           int EMP_Id,
                                           int VHC_Id,
                                           int SCO_Id,
                                           String BarCode){
        this.OFF_Id = OFF_Id;
        this.HUB_Id = HUB_Id;
        this.OFF_Id_Resource = OFF_Id_Resource;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
        this.SCO_Id = SCO_Id;
        this.BarCode = BarCode;
    }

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

    public int getOFF_Id_Resource() {
        return OFF_Id_Resource;
    }

    public void setOFF_Id_Resource(int OFF_Id_Resource) {
        this.OFF_Id_Resource = OFF_Id_Resource;
    }

    public int getEMP_Id() {
        return EMP_Id;
    }

    public void setEMP_Id(int EMP_Id) {
        this.EMP_Id = EMP_Id;
    }

    public int getVHC_Id() {
        return VHC_Id;
    }

    public void setVHC_Id(int VHC_Id) {
        this.VHC_Id = VHC_Id;
    }

    public int getSCO_Id() {
        return SCO_Id;
    }

    public void setSCO_Id(int SCO_Id) {
        this.SCO_Id = SCO_Id;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        this.BarCode = barCode;
    }
}
