/*
 * Carries the inputs of a package scan update as public fields, so callers read and write them
 * directly without accessors.
 */
package com.evvatro.terminal.models;

import java.math.BigDecimal;

public class PackageScanUpdateSpecificParameters {

    // region Members

    public int OFF_Id;
	public int PAC_Id;
	public int HUB_Id;
	public int LCA_Id;
	public int OFF_Id_Resource;
	public int EMP_Id;
	public int VHC_Id;
	public int SCO_Id;
	public int USR_Id;
	public int PSY_Id;
	public boolean Undo;
	public String PSC_Comment;
	public int PSC_BatchId;
	public BigDecimal Latitude;
	public BigDecimal Longitude;

    // endregion

    // region Ctor

    public PackageScanUpdateSpecificParameters(final int OFF_Id, final int PAC_Id, final int HUB_Id, final int LCA_Id, final int OFF_Id_Resource, final int EMP_Id, final int VHC_Id, final int SCO_Id, final int USR_Id, final int PSY_Id, final int PSC_BatchId) {
        this.OFF_Id = OFF_Id;
        this.PAC_Id = PAC_Id;
        this.HUB_Id = HUB_Id;
        this.LCA_Id = LCA_Id;
        this.OFF_Id_Resource = OFF_Id_Resource;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
        this.SCO_Id = SCO_Id;
        this.USR_Id = USR_Id;
        this.PSY_Id = PSY_Id;
        // Undo is forced to true and PSC_Comment to an empty string whatever the caller intends;
        // to send other values, change the public fields after construction.
        this.Undo = true;
        this.PSC_Comment = "";
        this.PSC_BatchId = PSC_BatchId;
        // Latitude and Longitude start as null and the constructor has no parameters for them, so
        // they must be assigned afterwards if coordinates are to be carried.
        this.Latitude = null;
        this.Longitude = null;
    }

    // endregion
}
