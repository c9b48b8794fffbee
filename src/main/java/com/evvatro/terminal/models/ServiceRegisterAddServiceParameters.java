/*
 * Holds ten values for registering an add service: eight int ids, a double PAS_Quantity and a
 * String PAS_Descr. The constructor sets all of them in field order and stores them without checks
 * or defaults.
 */
package com.evvatro.terminal.models;

public class ServiceRegisterAddServiceParameters {
    private int OFF_Id;
    public int getOFF_Id() {
        return OFF_Id;
    }
    public void setOFF_Id(int oFF_Id) {
        OFF_Id = oFF_Id;
    }

    private int USR_Id;
    public int getUSR_Id() {
        return USR_Id;
    }
    public void setUSR_Id(int uSR_Id) {
        USR_Id = uSR_Id;
    }

    private int DEL_Id;
    public int getDEL_Id() {
        return DEL_Id;
    }
    public void setDEL_Id(int dEL_Id) {
        DEL_Id = dEL_Id;
    }

    private int SHI_Id;
    public int getSHI_Id() {
        return SHI_Id;
    }
    public void setSHI_Id(int sHI_Id) {
        SHI_Id = sHI_Id;
    }

    private int PAT_Id;
    public int getPAT_Id() {
        return PAT_Id;
    }
    public void setPAT_Id(int pAT_Id) {
        PAT_Id = pAT_Id;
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

    /**
     * A double, so fractional amounts such as 2.5 are kept as given. There is no sign or range
     * check, so 0 or negative amounts pass through unchanged.
     */
    private double PAS_Quantity;
    public double getPAS_Quantity() {
        return PAS_Quantity;
    }
    public void setPAS_Quantity(double pAS_Quantity) {
        PAS_Quantity = pAS_Quantity;
    }

    /**
     * Unlike the comment fields in the scan holders, a null description is not replaced with ""
     * and stays null.
     */
    private String PAS_Descr;
    public String getPAS_Descr() {
        return PAS_Descr;
    }
    public void setPAS_Descr(String pAS_Descr) {
        PAS_Descr = pAS_Descr;
    }

    /**
     * Eight int ids come first in field order. Swapping two of them, such as DEL_Id and SHI_Id,
     * still compiles, and the error would only show in the values read back.
     */
    public ServiceRegisterAddServiceParameters(int OFF_Id, int USR_Id, int DEL_Id, int SHI_Id, int PAT_Id, int OFF_Id_Resource, int EMP_Id, int VHC_Id, double PAS_Quantity, String PAS_Descr) {
        this.OFF_Id = OFF_Id;
        this.USR_Id = USR_Id;
        this.DEL_Id = DEL_Id;
        this.SHI_Id = SHI_Id;
        this.PAT_Id = PAT_Id;
        this.OFF_Id_Resource = OFF_Id_Resource;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
        this.PAS_Quantity = PAS_Quantity;
        this.PAS_Descr = PAS_Descr;
    }
}
