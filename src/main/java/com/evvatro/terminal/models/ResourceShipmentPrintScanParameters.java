/*
 * Holds the values for a print scan of a resource shipment: the same five values as
 * ResourcePackagePrintScanParameters plus OFF_Id_Resource, EMP_Id and VHC_Id. All eight are set by
 * the constructor and stored as passed, without checks.
 */
package com.evvatro.terminal.models;

public class ResourceShipmentPrintScanParameters {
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

    private int PRQ_Type;
    public int getPRQ_Type() {
        return PRQ_Type;
    }
    public void setPRQ_Type(int pRQ_Type) {
        PRQ_Type = pRQ_Type;
    }

    private int OFF_Id_Resource;
    public int getOFF_Id_Resource() {
        return OFF_Id_Resource;
    }
    /**
     * This setter and the two below assign through this because the parameter has the same name as
     * the field. Without this, the assignment would only overwrite the parameter and leave the
     * field unchanged.
     */
    public void setOFF_Id_Resource(int OFF_Id_Resource) {
        this.OFF_Id_Resource = OFF_Id_Resource;
    }

    private int EMP_Id;
    public int getEMP_Id() {
        return EMP_Id;
    }
    public void setEMP_Id(int EMP_Id) {
        this.EMP_Id = EMP_Id;
    }

    private int VHC_Id;
    public int getVHC_Id() {
        return VHC_Id;
    }
    public void setVHC_Id(int VHC_Id) {
        this.VHC_Id = VHC_Id;
    }

    /**
     * The first five arguments match ResourcePackagePrintScanParameters in order, and the three
     * extra ids are appended at the end in field order.
     */
    public ResourceShipmentPrintScanParameters(int OFF_Id, int HUB_Id, String BarCode, int TPP_Id, int PRQ_Type, int OFF_Id_Resource, int EMP_Id, int VHC_Id) {
        this.OFF_Id = OFF_Id;
        this.HUB_Id = HUB_Id;
        this.BarCode = BarCode;
        this.TPP_Id = TPP_Id;
        this.PRQ_Type = PRQ_Type;
        this.OFF_Id_Resource = OFF_Id_Resource;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
    }
}
