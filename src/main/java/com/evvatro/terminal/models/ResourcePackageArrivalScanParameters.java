/*
 * Holds the inputs of a resource package arrival scan: nine int ids including a batch id, a bar
 * code, comment and route strings, and four flags for printing a package label, a sort label and a
 * freight bill and for undo. The constructor sets everything except PSC_BatchId, which stays zero
 * until setPSC_BatchId is called. PSC_Comment is the only string the constructor guards against
 * null; BarCode and PSC_Routes are stored exactly as given.
 */
package com.evvatro.terminal.models;

public class ResourcePackageArrivalScanParameters {

    // region Members

    private int PSC_BatchId;
    /**
     * The constructor always reassigns this field, so the empty-string initializer never survives
     * construction on its own; the constructor's null check supplies the same empty default.
     */
    private String PSC_Comment = "";
    private int OFF_Id;
    private int HUB_Id;
    private int TPP_Id;
    private int USR_Id;
    private int OFF_Id_Resource;
    private int EMP_Id;
    private int VHC_Id;
    private int SCO_Id;
    /**
     * Stored as passed; the constructor neither trims it nor checks it for null or emptiness.
     */
    private String BarCode;
    private String PSC_Routes;
    private boolean PrintPackageLabel;
    private boolean PrintSortLabel;
    private boolean PrintFreightBill;
    /**
     * Undo is supplied by the caller here, whereas the package scan update parameters force it to
     * true.
     */
    private boolean Undo;

    // endregion

    // region Ctor

    public ResourcePackageArrivalScanParameters(int OFF_Id, int HUB_Id, int TPP_Id, int USR_Id, int OFF_Id_Resource, int EMP_Id, int VHC_Id, int SCO_Id, String BarCode,
                                                String PSC_Comment, String PSC_Routes, boolean PrintPackageLabel, boolean PrintSortLabel, boolean PrintFreightBill, boolean Undo) {
        this.OFF_Id = OFF_Id;
        this.HUB_Id = HUB_Id;
        this.TPP_Id = TPP_Id;
        this.USR_Id = USR_Id;
        this.OFF_Id_Resource = OFF_Id_Resource;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
        this.SCO_Id = SCO_Id;
        this.BarCode = BarCode;
        // A null comment becomes an empty string, so getPSC_Comment returns non-null right after
        // construction. For example, passing null yields "" while passing "late" is kept.
        this.PSC_Comment = (PSC_Comment != null) ? PSC_Comment : "";
        this.PSC_Routes = PSC_Routes;
        this.PrintPackageLabel = PrintPackageLabel;
        this.PrintSortLabel = PrintSortLabel;
        this.PrintFreightBill = PrintFreightBill;
        this.Undo = Undo;
    }

    // endregion

    // region Properties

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

    public int getTPP_Id() {
        return TPP_Id;
    }

    public void setTPP_Id(int TPP_Id) {
        this.TPP_Id = TPP_Id;
    }

    public int getUSR_Id() {
        return USR_Id;
    }

    public void setUSR_Id(int USR_Id) {
        this.USR_Id = USR_Id;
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
        BarCode = barCode;
    }

    public String getPSC_Comment() {
        return PSC_Comment;
    }

    /**
     * Unlike the constructor, this setter has no null check, so setPSC_Comment(null) makes the
     * getter return null again.
     */
    public void setPSC_Comment(String PSC_Comment) {
        this.PSC_Comment = PSC_Comment;
    }

    public String getPSC_Routes() {
        return PSC_Routes;
    }

    public void setPSC_Routes(String PSC_Routes) {
        this.PSC_Routes = PSC_Routes;
    }

    public boolean isPrintPackageLabel() {
        return PrintPackageLabel;
    }

    public void setPrintPackageLabel(boolean printPackageLabel) {
        PrintPackageLabel = printPackageLabel;
    }

    public boolean isPrintSortLabel() {
        return PrintSortLabel;
    }

    public void setPrintSortLabel(boolean printSortLabel) {
        PrintSortLabel = printSortLabel;
    }

    public boolean isPrintFreightBill() {
        return PrintFreightBill;
    }

    public void setPrintFreightBill(boolean printFreightBill) {
        PrintFreightBill = printFreightBill;
    }

    public int getPSC_BatchId() {
        return PSC_BatchId;
    }

    public void setPSC_BatchId(int PSC_BatchId) {
        this.PSC_BatchId = PSC_BatchId;
    }

    /**
     * Boolean getters use the is prefix, so isUndo, isPrintPackageLabel, isPrintSortLabel and
     * isPrintFreightBill have no get form.
     */
    public boolean isUndo() {

        return Undo;
    }

    public void setUndo(boolean undo) {
        Undo = undo;
    }

    // endregion
}
