/*
 * Holds one LCA_ReferenceId string, given to the constructor.
 */
package com.evvatro.terminal.models;

public class LoadCarrierScanGetActiveLoadCarrierParameters {

    /**
     * The field is public as well as wrapped by accessors, so code may assign it directly and
     * bypass setLCA_ReferenceId.
     */
    public String LCA_ReferenceId;

    public LoadCarrierScanGetActiveLoadCarrierParameters(String LCA_referenceId)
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
