/*
 * Holds the inputs for an arrival scan of a resource shipment: six int ids, the scanned BarCode,
 * the Undo flag and USR_Id. The constructor sets all nine fields directly, and any of them can be
 * replaced later through its setter. No field is defaulted or validated, so a null BarCode stays
 * null.
 */
package com.evvatro.terminal.models;

public class ResourceShipmentArrivalScanParameters {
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

    private int OFF_Id_Resource;
    public int getOFF_Id_Resource() {
        return OFF_Id_Resource;
    }
    public void setOFF_Id_Resource(int oFF_Id_Resource) {
        OFF_Id_Resource = oFF_Id_Resource;
    }

    private int EMP_Id;
    public int getEMP_Id() {
        return EMP_Id;
    }
    public void setEMP_Id(int eMP_Id) {
        EMP_Id = eMP_Id;
    }

    private int VHC_Id;
    public int getVHC_Id() {
        return VHC_Id;
    }
    public void setVHC_Id(int vHC_Id) {
        VHC_Id = vHC_Id;
    }

    private int SCO_Id;
    public int getSCO_Id() {
        return SCO_Id;
    }
    public void setSCO_Id(int sCO_Id) {
        SCO_Id = sCO_Id;
    }

    /**
     * No null, length or format check is made; the string is kept exactly as passed.
     */
    private String BarCode;
    public String getBarCode() {
        return BarCode;
    }
    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    private boolean Undo;
    public boolean isUndo() {
        return Undo;
    }
    public void setUndo(boolean undo) {
        Undo = undo;
    }

    private int USR_Id;
    public int getUSR_Id() {
        return USR_Id;
    }
    public void setUSR_Id(int uSR_Id) {
        USR_Id = uSR_Id;
    }

    /**
     * Arguments follow field order, with Undo placed between BarCode and USR_Id. The six int ids
     * OFF_Id through SCO_Id are adjacent, so swapping any two compiles without complaint.
     */
    public ResourceShipmentArrivalScanParameters(int OFF_Id, int HUB_Id, int OFF_Id_Resource, int EMP_Id, int VHC_Id, int SCO_Id, String BarCode, boolean Undo, int USR_Id) {
        this.OFF_Id = OFF_Id;
        this.HUB_Id = HUB_Id;
        this.OFF_Id_Resource = OFF_Id_Resource;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
        this.SCO_Id = SCO_Id;
        this.BarCode = BarCode;
        this.Undo = Undo;
        this.USR_Id = USR_Id;
    }
}
