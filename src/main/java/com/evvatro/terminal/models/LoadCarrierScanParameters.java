/*
 * Holds eight int ids and a PSC_Comment string, all passed to the single constructor, each
 * readable and replaceable through its own getter and setter. EMP_OFF_Id and OFF_Id are separate
 * fields, so setting one never changes the other.
 */
package com.evvatro.terminal.models;

public class LoadCarrierScanParameters {
    private int OFF_Id;
    private int HUB_Id;
    private int LCA_Id;
    private int EMP_OFF_Id;
    private int EMP_Id;
    private int VHC_Id;
    private int SCO_Id;
    private int USR_Id;
    private String PSC_Comment;

    /**
     * Parameter order is OFF_Id, HUB_Id, LCA_Id, EMP_OFF_Id, EMP_Id, VHC_Id, SCO_Id, USR_Id, then
     * PSC_Comment. With eight ints in a row, a swapped pair compiles and is stored without any
     * error.
     */
    public LoadCarrierScanParameters(int OFF_Id,
                                     int HUB_Id,
                                     int LCA_Id,
                                     int EMP_OFF_Id,
                                     int EMP_Id,
                                     int VHC_Id,
                                     int SCO_Id,
                                     int USR_Id,
                                     String PSC_Comment)
    {
        this.OFF_Id = OFF_Id;
        this.HUB_Id = HUB_Id;
        this.LCA_Id = LCA_Id;
        this.EMP_OFF_Id = EMP_OFF_Id;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
        this.SCO_Id = SCO_Id;
        this.USR_Id = USR_Id;
        // PSC_Comment is stored as given, so null stays null; nothing here replaces it with an
        // empty string.
        this.PSC_Comment = PSC_Comment;

    }

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }

    /**
     * The accessors appear in a different order from the fields (LCA before HUB); this order has
     * no effect on behavior.
     */
    public int getLCA_Id() {
        return LCA_Id;
    }

    public void setLCA_Id(int LCA_Id) {
        this.LCA_Id = LCA_Id;
    }

    public int getHUB_Id() {
        return HUB_Id;
    }

    public void setHUB_Id(int HUB_Id) {
        this.HUB_Id = HUB_Id;
    }

    public int getEMP_OFF_Id() {
        return EMP_OFF_Id;
    }

    public void setEMP_OFF_Id(int EMP_OFF_Id) {
        this.EMP_OFF_Id = EMP_OFF_Id;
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

    public int getUSR_Id() {
        return USR_Id;
    }

    public void setUSR_Id(int USR_Id) {
        this.USR_Id = USR_Id;
    }

    public String getPSC_Comment() {
        return PSC_Comment;
    }

    public void setPSC_Comment(String PSC_Comment) {
        this.PSC_Comment = PSC_Comment;
    }
}
