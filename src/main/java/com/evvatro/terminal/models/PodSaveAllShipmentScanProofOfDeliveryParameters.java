/*
 * Collects the values for saving proof of delivery over many shipment scans. It mirrors the
 * package variant field for field, with ShipmentScanIds and UnknownShipmentScanIds in place of the
 * package scan lists and VHC_Id spelled in mixed case. The constructor takes seven int ids, four
 * POD strings and image data, then starts both id lists empty. Scan ids are added afterwards
 * through the list getters or replaced by setters. Nothing is checked, so null strings and zero
 * ids are stored as passed.
 */
package com.evvatro.terminal.models;

import java.util.ArrayList;

public class PodSaveAllShipmentScanProofOfDeliveryParameters {

    // region Members

    private int OFF_Id;
    private int POT_Id;
    private int POT_Id_Sub;
    private int OFF_Id_Resource;
    private int EMP_Id;
    private int VHC_Id;
    private int SCO_Id;
    private String POD_Name;
    private String POD_Descr;
    private String POD_Comment;
    private String POD_Signature;
    private ArrayList<Integer> ShipmentScanIds;
    private ArrayList<Integer> UnknownShipmentScanIds;
    private String ImageData;

    // endregion

    // region Ctor

    public PodSaveAllShipmentScanProofOfDeliveryParameters(int OFF_Id, int POT_Id, int POT_Id_Sub, int OFF_Id_Resource, int EMP_Id, int VHC_Id, int SCO_Id, String POD_Name, String POD_Descr, String POD_Comment, String POD_Signature, String imageData)
    {
        // Arguments are copied in order. OFF_Id and OFF_Id_Resource are adjacent ints, so swapping
        // them compiles without warning.
        this.OFF_Id = OFF_Id;
        this.POT_Id = POT_Id;
        this.POT_Id_Sub = POT_Id_Sub;
        this.OFF_Id_Resource = OFF_Id_Resource;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
        this.SCO_Id = SCO_Id;
        this.POD_Name = POD_Name;
        this.POD_Descr = POD_Descr;
        this.POD_Comment = POD_Comment;
        this.POD_Signature = POD_Signature;
        // Neither list is a constructor argument, so a freshly built object carries two empty,
        // non-null lists until a setter replaces them.
        this.ShipmentScanIds = new ArrayList<Integer>();
        this.UnknownShipmentScanIds = new ArrayList<Integer>();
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
     * Hands out the live list, so adding ids to the returned list changes the object directly; no
     * copy is made.
     */
    public ArrayList<Integer> getShipmentScanIds() {
        return ShipmentScanIds;
    }

    public void setShipmentScanIds(ArrayList<Integer> ShipmentScanIds) {
        this.ShipmentScanIds = ShipmentScanIds;
    }

    public ArrayList<Integer> getUnknownShipmentScanIds() {
        return UnknownShipmentScanIds;
    }

    /**
     * Setting a new list discards ids already added to the old one, and null is accepted and then
     * returned by the getter.
     */
    public void setUnknownShipmentScanIds(ArrayList<Integer> UnknownShipmentScanIds) {
        this.UnknownShipmentScanIds = UnknownShipmentScanIds;
    }

    public String getImageData() {
        return ImageData;
    }

    /**
     * No this. qualifier is needed because imageData and ImageData differ in case.
     */
    public void setImageData(String imageData) {
        ImageData = imageData;
    }

    // endregion
}
