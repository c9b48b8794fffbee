/*
 * Holds the values that describe one shipment scan. These are office, delivery, hub, the employee
 * and the employee's office, vehicle, scan code, user and a free-text comment. The constructor
 * sets all of them together, and getters and setters read or replace them one at a time. No checks
 * or defaults are applied, so every int keeps whatever the caller passed and the comment may be
 * null.
 */
package com.evvatro.terminal.models;

public class ShipmentScanParameters
{

    private  int OFF_Id;                         //Office Id
    private  int DEL_Id;                         //Delivery Id
    private  int HUB_Id;                         //Hub Id
    private  int EMP_OFF_Id;                     //Office Id of the employee
    private  int EMP_Id;                         //Employee Id
    private  int VHC_Id;                         //Vehicle Id
    private  int SCO_Id;                         //Shipment Scan Code
    private  int USR_Id;                         //User Id
    private  String FBS_Comment;                 //Freight bill scan comment
// constructor for scanParameters
    public ShipmentScanParameters(int off_id, int del_id, int hub_id, int emp_id_off, int emp_id, int vhc_id, int sco_id, int usr_id, String fbs_comment)
    {
        // Arguments are stored in parameter order: the fourth, emp_id_off, goes to EMP_OFF_Id and
        // the fifth to EMP_Id, so callers passing two plain ints must not swap them.
        OFF_Id = off_id;
        DEL_Id = del_id;
        HUB_Id = hub_id;
        EMP_OFF_Id = emp_id_off;
        EMP_Id = emp_id;
        VHC_Id = vhc_id;
        SCO_Id = sco_id;
        USR_Id = usr_id;
        FBS_Comment = fbs_comment;

    }
    public int getOFF_Id() {
        return OFF_Id;
    }
    /**
     * Each setter overwrites one field and leaves the rest untouched, so an instance can be reused
     * for a later scan after changing only the values that differ.
     */
    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }
    public int getDEL_Id() {
        return DEL_Id;
    }
    public void setDEL_Id(int DEL_Id) {
        this.DEL_Id = DEL_Id;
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
    public String getFBS_Comment() {
        return FBS_Comment;
    }
    public void setFBS_Comment(String FBS_Comment) {
        this.FBS_Comment = FBS_Comment;
    }

}
