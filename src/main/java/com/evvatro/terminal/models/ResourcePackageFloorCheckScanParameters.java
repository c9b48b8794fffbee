/*
 * Carries the inputs for a floor-check scan of a resource package in a mutable holder. Its
 * all-argument constructor sets every one of the fourteen fields. The only adjustment is mapping a
 * null PSC_Comment to an empty string at construction; every other value, including a null
 * BarCode, is stored as passed.
 */
package com.evvatro.terminal.models;

public class ResourcePackageFloorCheckScanParameters {
    private int OFF_Id;
    public int getOFF_Id() {
        return OFF_Id;
    }
    public void setOFF_Id(int oFF_Id) {
        OFF_Id = oFF_Id;
    }

    /**
     * Spelled HUB_id, so its accessors are getHUB_id and setHUB_id. The other parameter classes
     * here use getHUB_Id, so code reading both kinds must use the right spelling for each.
     */
    private int HUB_id;
    public int getHUB_id() {
        return HUB_id;
    }
    public void setHUB_id(int hUB_id) {
        HUB_id = hUB_id;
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

    private String BarCode;
    public String getBarCode() {
        return BarCode;
    }
    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    /**
     * Non-null after construction because of the constructor's null check, but setPSC_Comment
     * stores null unchanged if given it.
     */
    private String PSC_Comment = "";
    public String getPSC_Comment() {
        return PSC_Comment;
    }
    public void setPSC_Comment(String pSC_Comment) {
        PSC_Comment = pSC_Comment;
    }

    /**
     * Unlike PSC_BatchId in ResourcePackageDepartureScanParameters, this batch id is a constructor
     * argument, so it is set when the object is created.
     */
    private int PSC_BatchId;
    public int getPSC_BatchId() {
        return PSC_BatchId;
    }
    public void setPSC_BatchId(int pSC_BatchId) {
        PSC_BatchId = pSC_BatchId;
    }

    private int USR_Id;
    public int getUSR_Id() {
        return USR_Id;
    }
    public void setUSR_Id(int uSR_Id) {
        USR_Id = uSR_Id;
    }

    private int TPP_Id;
    public int getTPP_Id() {
        return TPP_Id;
    }
    public void setTPP_Id(int tPP_Id) {
        TPP_Id = tPP_Id;
    }

    private boolean PrintPackageLabel;
    public boolean isPrintPackageLabel() {
        return PrintPackageLabel;
    }
    public void setPrintPackageLabel(boolean printPackageLabel) {
        PrintPackageLabel = printPackageLabel;
    }

    private boolean PrintSortLabel;
    public boolean isPrintSortLabel() {
        return PrintSortLabel;
    }
    public void setPrintSortLabel(boolean printSortLabel) {
        PrintSortLabel = printSortLabel;
    }

    private boolean PrintFreightBill;
    public boolean isPrintFreightBill() {
        return PrintFreightBill;
    }
    public void setPrintFreightBill(boolean printFreightBill) {
        PrintFreightBill = printFreightBill;
    }

    /**
     * The argument order does not follow the field order: after PSC_Comment come PSC_BatchId,
     * USR_Id and TPP_Id. All three are ints, so a call written in field order still compiles and
     * silently puts USR_Id's value into PSC_BatchId, and so on.
     */
    public ResourcePackageFloorCheckScanParameters(int OFF_Id, int HUB_id, int OFF_Id_Resource, int EMP_Id, int VHC_Id, int SCO_Id, String BarCode, String PSC_Comment, int PSC_BatchId, int USR_Id, int TPP_Id, boolean PrintPackageLabel, boolean PrintSortLabel, boolean PrintFreightBill) {
        this.OFF_Id = OFF_Id;
        this.HUB_id = HUB_id;
        this.OFF_Id_Resource = OFF_Id_Resource;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
        this.SCO_Id = SCO_Id;
        this.BarCode = BarCode;
        // For example, passing null yields "", while passing "late" keeps "late".
        this.PSC_Comment = PSC_Comment == null ? "" : PSC_Comment;
        this.PSC_BatchId = PSC_BatchId;
        this.USR_Id = USR_Id;
        this.TPP_Id = TPP_Id;
        this.PrintPackageLabel = PrintPackageLabel;
        this.PrintSortLabel = PrintSortLabel;
        this.PrintFreightBill = PrintFreightBill;
    }
}
