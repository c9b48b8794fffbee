package com.evvatro.terminal.models;

/**
 * Parameters for updating a specific scan, exposed as public fields with no accessors, so callers
 * may change any value after construction.
 */
public class ShipmentScanUpdateSpecificParameters
{

    public   int OFF_Id;                         //Office Id
    public   int DEL_Id;                         //Delivery Id
    public   int HUB_Id;                         //Hub Id
    public   int OFF_Id_Resource;                //Office Id of the resource
    public   int EMP_Id;                         //Employee Id
    public   int VHC_Id;                         //Vehicle Id
    public   int SCO_Id;                         //Shipment Scan Code
    public   int PSY_Id;                         //Physical storage Id
    public   int USR_Id;                         //User Id
    public   int BatchId;                        //Batch Id
    public boolean undo;
    // undo is set to true by default in the constructor

// constructor for scanParameters
    public ShipmentScanUpdateSpecificParameters(int off_id, int del_id, int hub_id, int off_id_resource, int emp_id, int vhc_id, int sco_id
            , int psy_id , int usr_id, int batchId)
    {
        OFF_Id = off_id;
     DEL_Id = del_id;
        HUB_Id = hub_id;
        OFF_Id_Resource = off_id_resource;
        EMP_Id = emp_id;
        VHC_Id = vhc_id;
        SCO_Id = sco_id;
        PSY_Id = psy_id;
        USR_Id = usr_id;
        BatchId = batchId;
        // Every new instance starts with undo true; a caller that wants a plain update has to
        // clear it after constructing.
        undo = true;
    }

}
