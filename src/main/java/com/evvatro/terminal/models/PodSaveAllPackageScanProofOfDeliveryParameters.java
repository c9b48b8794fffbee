/*
 * Collects the values for saving proof of delivery over many package scans: seven int ids, four
 * POD text fields, image data, and two lists of scan ids. The constructor takes every scalar and
 * starts both id lists empty. The caller builds the object first and then fills PackageScanIds and
 * UnknownPackageScanIds through their getters, or replaces them with setters. No field is
 * validated, and strings are kept as passed, including null.
 */
package com.evvatro.terminal.models;

import java.util.ArrayList;

public class PodSaveAllPackageScanProofOfDeliveryParameters {

    // region Members

    private int OFF_Id;
    private int POT_Id;
    private int POT_Id_Sub;
    private int OFF_Id_Resource;
    private int EMP_Id;
    /**
     * Spelled VHC_ID here, with matching getVHC_ID and setVHC_ID, while the shipment variant uses
     * VHC_Id.
     */
    private int VHC_ID;
    private int SCO_Id;
    private String POD_Name;
    private String POD_Descr;
    private String POD_Comment;
    private String POD_Signature;
    private ArrayList<Integer> PackageScanIds;
    private ArrayList<Integer> UnknownPackageScanIds;
    private String ImageData;

    // endregion

    // region Ctor

    public PodSaveAllPackageScanProofOfDeliveryParameters(int OFF_Id, int POT_Id, int POT_Id_Sub, int OFF_Id_Resource, int EMP_Id, int VHC_ID, int SCO_Id, String POD_Name, String POD_Descr, String POD_Comment, String POD_Signature, String imageData)
    {
        this.OFF_Id = OFF_Id;
        this.POT_Id = POT_Id;
        this.POT_Id_Sub = POT_Id_Sub;
        this.OFF_Id_Resource = OFF_Id_Resource;
        this.EMP_Id = EMP_Id;
        this.VHC_ID = VHC_ID;
        this.SCO_Id = SCO_Id;
        this.POD_Name = POD_Name;
        this.POD_Descr = POD_Descr;
        this.POD_Comment = POD_Comment;
        this.POD_Signature = POD_Signature;
        // Both lists are created empty here rather than taken as arguments; the constructor has no
        // way to pass scan ids, so they must be added after construction.
        this.PackageScanIds = new ArrayList<Integer>();
        this.UnknownPackageScanIds = new ArrayList<Integer>();
        this.ImageData = imageData;
    }

    // endregion

    // region  Properties

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }

    public int getPOT_Id() {
        return POT_Id;
    }

    public void setPOT_Id(int POT_Id) {
        this.POT_Id = POT_Id;
    }

    public int getPOT_Id_Sub() {
        return POT_Id_Sub;
    }

    public void setPOT_Id_Sub(int POT_Id_Sub) {
        this.POT_Id_Sub = POT_Id_Sub;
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

    public int getVHC_ID() {
        return VHC_ID;
    }

    public void setVHC_ID(int VHC_ID) {
        this.VHC_ID = VHC_ID;
    }

    public int getSCO_Id() {
        return SCO_Id;
    }

    public void setSCO_Id(int SCO_Id) {
        this.SCO_Id = SCO_Id;
    }

    public String getPOD_Name() {
        return POD_Name;
    }

    public void setPOD_Name(String POD_Name) {
        this.POD_Name = POD_Name;
    }

    public String getPOD_Descr() {
        return POD_Descr;
    }

    public void setPOD_Descr(String POD_Descr) {
        this.POD_Descr = POD_Descr;
    }

    public String getPOD_Comment() {
        return POD_Comment;
    }

    public void setPOD_Comment(String POD_Comment) {
        this.POD_Comment = POD_Comment;
    }

    public String getPOD_Signature() {
        return POD_Signature;
    }

    public void setPOD_Signature(String POD_Signature) {
        this.POD_Signature = POD_Signature;
    }

    /**
     * Returns the list itself, so calling add on the result fills this object's PackageScanIds in
     * place.
     */
    public ArrayList<Integer> getPackageScanIds() {
        return PackageScanIds;
    }

    public void setPackageScanIds(ArrayList<Integer> PackageScanIds) {
        this.PackageScanIds = PackageScanIds;
    }

    public ArrayList<Integer> getUnknownPackageScanIds() {
        return UnknownPackageScanIds;
    }

    /**
     * Replacing either list drops whatever was added to the old one; passing null leaves the field
     * null, and later getter calls return null.
     */
    public void setUnknownPackageScanIds(ArrayList<Integer> UnknownPackageScanIds) {
        this.UnknownPackageScanIds = UnknownPackageScanIds;
    }

    public String getImageData() {
        return ImageData;
    }

    /**
     * Assigns without this. because the parameter name imageData differs in case from the field
     * ImageData.
     */
    public void setImageData(String imageData) {
        ImageData = imageData;
    }

    // endregion
}
