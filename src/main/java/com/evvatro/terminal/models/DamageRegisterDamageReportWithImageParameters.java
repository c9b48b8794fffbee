/*
 * Mutable holder for a set of int ids, a DAM_Comment string and three lists: Pictures, ImageNames
 * and PackageIds. The constructor takes every scalar value and starts each list empty. Strings go
 * into the picture and name lists through the lists their getters return, while package ids go
 * through addPackageId, which skips repeats. The getters hand out the stored lists themselves, so
 * changes made through them change this object.
 */
package com.evvatro.terminal.models;

import java.util.ArrayList;

public class DamageRegisterDamageReportWithImageParameters {
    private int OFF_Id;
    private int DEL_Id;
    private int SHI_Id;
    private int DAT_Id;
    private int OFF_Id_Resource;
    private int EMP_Id;
    private int VHC_Id;
    private String DAM_Comment;
    private ArrayList<String> Pictures;
    private ArrayList<String> ImageNames;
    private ArrayList<Integer> PackageIds;
    private int DAE_Id;
    private int DAR_Id;
    private int USR_Id;
    private int HUB_Id;

    /**
     * Takes the twelve scalar values in field order. Eleven of them are int, so a swapped pair
     * still compiles.
     */
    public DamageRegisterDamageReportWithImageParameters(int OFF_Id, int DEL_Id, int SHI_Id, int DAT_Id,
                                                         int OFF_Id_Resource, int EMP_Id, int VHC_Id, String DAM_Comment,
                                                         int DAE_Id, int DAR_Id, int USR_Id, int HUB_Id)
    {
        this.OFF_Id = OFF_Id;
        this.DEL_Id = DEL_Id;
        this.SHI_Id = SHI_Id;
        this.DAT_Id = DAT_Id;
        this.OFF_Id_Resource = OFF_Id_Resource;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
        this.DAM_Comment = DAM_Comment;
        this.DAE_Id = DAE_Id;
        this.DAR_Id = DAR_Id;
        this.USR_Id = USR_Id;
        this.HUB_Id = HUB_Id;
        // The lists start empty rather than null, so getPictures, getImageNames and addPackageId
        // all work on a fresh object.
        this.Pictures = new ArrayList<String>();
        this.ImageNames = new ArrayList<String>();
        this.PackageIds = new ArrayList<Integer>();
    }

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }

    public int getDEL_Id() {
        return DEL_Id;
    }

    public void setDEL_Id(int DEL_Id) {
        this.DEL_Id = DEL_Id;
    }

    public int getSHI_Id() {
        return SHI_Id;
    }

    public void setSHI_Id(int SHI_Id) {
        this.SHI_Id = SHI_Id;
    }

    public int getDAT_Id() {
        return DAT_Id;
    }

    public void setDAT_Id(int DAT_Id) {
        this.DAT_Id = DAT_Id;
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

    public String getDAM_Comment() {
        return DAM_Comment;
    }

    public void setDAM_Comment(String DAM_Comment) {
        this.DAM_Comment = DAM_Comment;
    }

    public ArrayList<String> getPictures() {
        return Pictures;
    }

    /**
     * Like setImageNames and setPackageIds, this stores the caller's list itself rather than a
     * copy, so later changes through either reference show in both.
     */
    public void setPictures(ArrayList<String> Pictures) {
        this.Pictures = Pictures;
    }

    public ArrayList<String> getImageNames() {
        return ImageNames;
    }

    public void setImageNames(ArrayList<String> ImageNames) {
        this.ImageNames = ImageNames;
    }

    public ArrayList<Integer> getPackageIds() {
        return PackageIds;
    }

    public void setPackageIds(ArrayList<Integer> PackageIds) {
        this.PackageIds = PackageIds;
    }

    /**
     * Adds id only if it is not already present; for example, addPackageId(7) called twice leaves
     * [7]. contains boxes the int to an Integer and compares by equals, so equal values match. The
     * check scans the list, so each call takes time linear in its size. If setPackageIds was given
     * null, this throws NullPointerException.
     */
    public void addPackageId(int id)
    {
        if(!this.PackageIds.contains(id))
        {
            this.PackageIds.add(id);
        }
    }

    public int getDAE_Id() {
        return DAE_Id;
    }

    public void setDAE_Id(int DAE_Id) {
        this.DAE_Id = DAE_Id;
    }

    public int getDAR_Id() {
        return DAR_Id;
    }

    public void setDAR_Id(int DAR_Id) {
        this.DAR_Id = DAR_Id;
    }

    public int getUSR_Id() {
        return USR_Id;
    }

    public void setUSR_Id(int USR_Id) {
        this.USR_Id = USR_Id;
    }

    public int getHUB_Id() {
        return HUB_Id;
    }

    public void setHUB_Id(int HUB_Id) {
        this.HUB_Id = HUB_Id;
    }
}
