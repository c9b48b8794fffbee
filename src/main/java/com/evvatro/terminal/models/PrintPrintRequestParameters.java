/*
 * Holds the inputs of a print request: many int ids, a batch id, two type codes, an array of
 * PRQ_DEL_Ids and a batch comment. The constructor fills thirteen of the fields. BatchId,
 * PRQ_Type, Type and PRQ_DEL_Ids are left out of it and keep Java defaults, zero for the ints and
 * null for the array. Callers that need other values must call those setters after construction.
 */
package com.evvatro.terminal.models;

public class PrintPrintRequestParameters {

    // region Members

    private int BatchId;
    private int OFF_Id;
    private int PRQ_HUB_Id;
    private int PRQ_DEL_Id;
    /**
     * PRQ_Type and Type are two separate int fields with separate accessors; the constructor sets
     * neither, so both start at zero.
     */
    private int PRQ_Type;
    private int Type;
    private int USR_Id;
    private int OFF_Id_Resource;
    private int EMP_Id;
    private int VHC_Id;
    private int SCO_Id;
	private int PRQ_TPP_Id;
    private int PRQ_PAC_Id;
    private int PRQ_UFS_Id;
    private int PRQ_UPS_Id;
    private String BatchComment;
    /**
     * This array stays null unless setPRQ_DEL_Ids is called; the single PRQ_DEL_Id field is
     * independent of it and is set by the constructor.
     */
    private int[] PRQ_DEL_Ids;

    // endregion

    public PrintPrintRequestParameters(int OFF_Id, int PRQ_HUB_Id, int PRQ_DEL_Id, int USR_Id, int OFF_Id_Resource,
                                       int EMP_Id, int VHC_Id, int SCO_Id, int PRQ_TPP_Id, int PRQ_PAC_Id, int PRQ_UFS_Id, int PRQ_UPS_Id,
                                       String BatchComment) {
        // Twelve int arguments sit in a row, so the compiler cannot catch two ids passed in
        // swapped positions; the order must match the signature exactly.
        this.OFF_Id = OFF_Id;
        this.PRQ_HUB_Id = PRQ_HUB_Id;
        this.PRQ_DEL_Id = PRQ_DEL_Id;
        this.USR_Id = USR_Id;
        this.OFF_Id_Resource = OFF_Id_Resource;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
        this.SCO_Id = SCO_Id;
        this.PRQ_TPP_Id = PRQ_TPP_Id;
        this.PRQ_PAC_Id = PRQ_PAC_Id;
        this.PRQ_UFS_Id = PRQ_UFS_Id;
        this.PRQ_UPS_Id = PRQ_UPS_Id;
        this.BatchComment = BatchComment;
    }

    // region Properties

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }

    public int getPRQ_HUB_Id() {
        return PRQ_HUB_Id;
    }

    public void setPRQ_HUB_Id(int PRQ_HUB_Id) {
        this.PRQ_HUB_Id = PRQ_HUB_Id;
    }

    public int getPRQ_DEL_Id() {
        return PRQ_DEL_Id;
    }

    public void setPRQ_DEL_Id(int PRQ_DEL_Id) {
        this.PRQ_DEL_Id = PRQ_DEL_Id;
    }

    public int getPRQ_Type() {
        return PRQ_Type;
    }

    public void setPRQ_Type(int PRQ_Type) {
        this.PRQ_Type = PRQ_Type;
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

    public int getPRQ_TPP_Id() {
        return PRQ_TPP_Id;
    }

    public void setPRQ_TPP_Id(int PRQ_TPP_Id) {
        this.PRQ_TPP_Id = PRQ_TPP_Id;
    }

    /**
     * Returns the stored array itself, so writes into it change this object's contents; callers
     * must handle a null result when the setter was never used.
     */
    public int[] getPRQ_DEL_Ids() {
        return PRQ_DEL_Ids;
    }

    public void setPRQ_DEL_Ids(int[] PRQ_DEL_Ids) {
        this.PRQ_DEL_Ids = PRQ_DEL_Ids;
    }

    public int getPRQ_PAC_Id() {
        return PRQ_PAC_Id;
    }

    public void setPRQ_PAC_Id(int PRQ_PAC_Id) {
        this.PRQ_PAC_Id = PRQ_PAC_Id;
    }

    public int getPRQ_UFS_Id() {
        return PRQ_UFS_Id;
    }

    public void setPRQ_UFS_Id(int PRQ_UFS_Id) {
        this.PRQ_UFS_Id = PRQ_UFS_Id;
    }

    public int getPRQ_UPS_Id() {
        return PRQ_UPS_Id;
    }

    public void setPRQ_UPS_Id(int PRQ_UPS_Id) {
        this.PRQ_UPS_Id = PRQ_UPS_Id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getBatchComment() {
        return BatchComment;
    }

    public void setBatchComment(String batchComment) {
        BatchComment = batchComment;
    }

    public int getBatchId() {
        return BatchId;
    }

    public void setBatchId(int batchId) {
        BatchId = batchId;
    }

    // endregion
}
