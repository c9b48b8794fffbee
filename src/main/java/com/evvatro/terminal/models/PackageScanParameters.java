/*
 * Holds the nine values of one package scan request: eight int identifiers and a free-text
 * PSC_Comment. The single constructor sets every field, and each field can be changed afterwards
 * through its setter. No method checks a value, so callers must supply meaningful ids themselves.
 */
package com.evvatro.terminal.models;

public class PackageScanParameters {

    // region Members

    private int OFF_Id;
    private int PAC_Id;
    private int HUB_Id;
    private int EMP_OFF_Id;
    private int EMP_Id;
    private int VHC_Id;
    private int SCO_Id;
    private int USR_Id;
    private String PSC_Comment;

    // endregion

    // region Ctor

    public PackageScanParameters(int OFF_Id, int PAC_Id, int HUB_Id, int EMP_OFF_Id, int EMP_Id, int VHC_Id, int SCO_Id, int USR_Id, String PSC_Comment)
    {
        // Parameters are copied in declaration order. Eight of them share the int type, so
        // swapping two arguments at a call site compiles silently and stores the wrong id.
        this.OFF_Id = OFF_Id;
        this.PAC_Id = PAC_Id;
        this.HUB_Id = HUB_Id;
        this.EMP_OFF_Id = EMP_OFF_Id;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
        this.SCO_Id = SCO_Id;
        this.USR_Id = USR_Id;
        // PSC_Comment is stored as given, so a null argument stays null here, unlike the resource
        // arrival scan parameters, which replace null with an empty string.
        this.PSC_Comment = PSC_Comment;
    }

    // endregion

    // region Properties

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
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

    // endregion
}
