/*
 * Holds one LCA_ReferenceId string, set by the constructor and kept in a public field.
 */
package com.evvatro.terminal.models;

public class LoadCarrierScanResetLoadCarrierParameters {
    /**
     * Assigning the field directly and calling setLCA_ReferenceId act identically.
     */
    public String LCA_ReferenceId;

    public LoadCarrierScanResetLoadCarrierParameters(String LCA_referenceId)
    {
        this.LCA_ReferenceId = LCA_referenceId;
    }

    public String getLCA_ReferenceId() {
        return LCA_ReferenceId;
    }

    public void setLCA_ReferenceId(String LCA_ReferenceId) {
        this.LCA_ReferenceId = LCA_ReferenceId;
    }

}
