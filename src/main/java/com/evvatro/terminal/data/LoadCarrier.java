/*
 * Serializable load-carrier record with two constructors. Both start LCA_DateCreated and
 * PSC_LastScanTime as empty strings rather than null.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class LoadCarrier implements Serializable {
    public int OFF_Id;
    public int LCA_Id;
    public String LCA_ReferenceId;
    public String LCA_DateCreated;
    public int PAC_Count;
    public String PSC_LastScanTime;

    /**
     * Sets each field explicitly to 0 or an empty string, so no field is null on this path.
     */
    public LoadCarrier() {
        OFF_Id = 0;
        LCA_Id = 0;
        LCA_ReferenceId = "";
        LCA_DateCreated = "";
        PAC_Count = 0;
        PSC_LastScanTime = "";
    }

    /**
     * Takes both ids, the reference and the package count from the arguments. referenceId is
     * stored as passed, so a null argument leaves LCA_ReferenceId null.
     */
    public LoadCarrier(int offId, int lcaId, String referenceId, int packageCount) {
        OFF_Id = offId;
        LCA_Id = lcaId;
        LCA_ReferenceId = referenceId;
        LCA_DateCreated = "";
        PAC_Count = packageCount;
        PSC_LastScanTime = "";
    }
}
