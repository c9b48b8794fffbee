/*
 * Holds the inputs for a departure scan of a resource shipment. The constructor sets all thirteen
 * fields. Its only adjustment is turning a null FBS_Comment into an empty string. RouteIds is kept
 * as the caller's list reference, not a copy.
 */
package com.evvatro.terminal.models;

import java.util.List;

public class ResourceShipmentDepartureScanParameters {
    private int OFF_Id;
    public int getOFF_Id() {
        return OFF_Id;
    }
    public void setOFF_Id(int oFF_Id) {
        OFF_Id = oFF_Id;
    }

    private int HUB_Id;
    public int getHUB_Id() {
        return HUB_Id;
    }
    public void setHUB_Id(int hUB_Id) {
        HUB_Id = hUB_Id;
    }

    private int OFF_Id_Resource;
    public int getOFF_Id_Resource() {
        return OFF_Id_Resource;
    }
    public void setOFF_Id_Resource(int oFF_Id_Resource) {
        OFF_Id_Resource = oFF_Id_Resource;
    }

    private int EMP_Id;
    public int getEMP_Id() {
        return EMP_Id;
    }
    public void setEMP_Id(int eMP_Id) {
        EMP_Id = eMP_Id;
    }

    private int VHC_Id;
    public int getVHC_Id() {
        return VHC_Id;
    }
    public void setVHC_Id(int vHC_Id) {
        VHC_Id = vHC_Id;
    }

    private int SCO_Id;
    public int getSCO_Id() {
        return SCO_Id;
    }
    public void setSCO_Id(int sCO_Id) {
        SCO_Id = sCO_Id;
    }

    private String BarCode;
    public String getBarCode() {
        return BarCode;
    }
    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    private boolean Undo;
    public boolean isUndo() {
        return Undo;
    }
    public void setUndo(boolean undo) {
        Undo = undo;
    }

    private int USR_Id;
    public int getUSR_Id() {
        return USR_Id;
    }
    public void setUSR_Id(int uSR_Id) {
        USR_Id = uSR_Id;
    }

    /**
     * The constructor maps null to "", but setFBS_Comment stores null if given it. A null comment
     * is therefore possible only after the setter is used.
     */
    private String FBS_Comment = "";
    public String getFBS_Comment() {
        return FBS_Comment;
    }
    public void setFBS_Comment(String fBS_Comment) {
        FBS_Comment = fBS_Comment;
    }

    /**
     * May be null. The same list object the caller passed in is stored, so changes made through
     * either reference are visible to both.
     */
    private List<Integer> RouteIds;
    public List<Integer> getRouteIds() {
        return RouteIds;
    }
    public void setRouteIds(List<Integer> routeIds) {
        RouteIds = routeIds;
    }

    /**
     * Read through getregisterScanEvenIfWrongRoute, with a get prefix rather than the is prefix
     * used by isUndo.
     */
    private boolean registerScanEvenIfWrongRoute;
    public boolean getregisterScanEvenIfWrongRoute() {
        return registerScanEvenIfWrongRoute;
    }
    public void setregisterScanEvenIfWrongRoute(boolean registerScanEvenIfWrongRoute) {
        this.registerScanEvenIfWrongRoute = registerScanEvenIfWrongRoute;
    }

    /**
     * Unlike PSC_BatchId in the package departure holder, this batch id is a constructor argument,
     * so it has a value from creation on.
     */
    private int FBS_BatchId;
    public int getFBS_BatchId() {
        return FBS_BatchId;
    }
    public void setFBS_BatchId(int FBS_BatchId) {
        this.FBS_BatchId = FBS_BatchId;
    }

    /**
     * Argument order matches field order. The six int ids come first and USR_Id follows Undo, so a
     * misplaced int still compiles without error.
     */
    public ResourceShipmentDepartureScanParameters(int OFF_Id, int HUB_Id, int OFF_Id_Resource, int EMP_Id, int VHC_Id, int SCO_Id, String BarCode, boolean Undo, int USR_Id, String FBS_Comment, List<Integer> RouteIds, boolean registerScanEvenIfWrongRoute, int FBS_BatchId) {
        this.OFF_Id = OFF_Id;
        this.HUB_Id = HUB_Id;
        this.OFF_Id_Resource = OFF_Id_Resource;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
        this.SCO_Id = SCO_Id;
        this.BarCode = BarCode;
        this.Undo = Undo;
        this.USR_Id = USR_Id;
        // For example, null becomes "", while "short" is stored unchanged.
        this.FBS_Comment = FBS_Comment == null ? "" :FBS_Comment;
        this.RouteIds = RouteIds;
        this.registerScanEvenIfWrongRoute = registerScanEvenIfWrongRoute;
        this.FBS_BatchId = FBS_BatchId;
    }
}
