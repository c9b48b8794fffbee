/*
 * Carries the inputs for a departure scan of a resource package as a mutable holder with a plain
 * getter and setter per field. The constructor fills every field except PSC_BatchId, which the
 * caller must set afterwards if it needs a value other than 0. Nothing is checked or computed,
 * apart from turning a null PSC_Comment into an empty string at construction. The RouteIds list is
 * stored by reference, not copied, so the holder and the caller share one list.
 */
package com.evvatro.terminal.models;

import java.util.List;

public class ResourcePackageDepartureScanParameters {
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

    private int TPP_Id;
    public int getTPP_Id() {
        return TPP_Id;
    }
    public void setTPP_Id(int tPP_Id) {
        TPP_Id = tPP_Id;
    }

    private int USR_Id;
    public int getUSR_Id() {
        return USR_Id;
    }
    public void setUSR_Id(int uSR_Id) {
        USR_Id = uSR_Id;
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

    /**
     * The "" initializer runs first, but the constructor then always assigns this field. The
     * setter stores whatever it is given, so setPSC_Comment(null) makes getPSC_Comment return null
     * even though a freshly built object never does.
     */
    private String PSC_Comment = "";
    public String getPSC_Comment() {
        return PSC_Comment;
    }
    public void setPSC_Comment(String pSC_Comment) {
        PSC_Comment = pSC_Comment;
    }

    private String PSC_Routes;
    public String getPSC_Routes() {
        return PSC_Routes;
    }
    public void setPSC_Routes(String pSC_Routes) {
        PSC_Routes = pSC_Routes;
    }

    private boolean PrintPackageLabel;
    public boolean isPrintPackageLabel() {
        return PrintPackageLabel;
    }
    public void setPrintPackageLabel(boolean printPackageLabel) {
        PrintPackageLabel = printPackageLabel;
    }

    private boolean PrintSortLabel;
    public boolean isPrintSortLabel() {
        return PrintSortLabel;
    }
    public void setPrintSortLabel(boolean printSortLabel) {
        PrintSortLabel = printSortLabel;
    }

    private boolean PrintFreightBill;
    public boolean isPrintFreightBill() {
        return PrintFreightBill;
    }
    public void setPrintFreightBill(boolean printFreightBill) {
        PrintFreightBill = printFreightBill;
    }

    /**
     * Not a constructor parameter, so it stays at the int default of 0 until setPSC_BatchId is
     * called.
     */
    private int PSC_BatchId;
    public int getPSC_BatchId() {
        return PSC_BatchId;
    }
    public void setPSC_BatchId(int pSC_BatchId) {
        PSC_BatchId = pSC_BatchId;
    }

    private boolean Undo;
    public boolean isUndo() {
        return Undo;
    }
    public void setUndo(boolean undo) {
        Undo = undo;
    }

    /**
     * Read through getregisterScanEvenIfWrongRoute, with a get prefix, while the other boolean
     * fields here use is-prefixed accessors.
     */
    private boolean registerScanEvenIfWrongRoute;
    public boolean getregisterScanEvenIfWrongRoute() {
        return registerScanEvenIfWrongRoute;
    }
    public void setregisterScanEvenIfWrongRoute(boolean registerScanEvenIfWrongRoute) {
        this.registerScanEvenIfWrongRoute = registerScanEvenIfWrongRoute;
    }

    /**
     * May be null. The constructor and setter keep the caller's own list, so later adds or removes
     * on that list show up through getRouteIds.
     */
    private List<Integer> RouteIds;
    public List<Integer> getRouteIds() {
        return RouteIds;
    }
    public void setRouteIds(List<Integer> routeIds) {
        RouteIds = routeIds;
    }

    /**
     * Most arguments are adjacent ints, OFF_Id through SCO_Id. Swapping two of them, such as
     * OFF_Id and OFF_Id_Resource, still compiles, and nothing in this class catches it.
     * PSC_BatchId has no slot here.
     */
    public ResourcePackageDepartureScanParameters(int OFF_Id, int HUB_Id, int TPP_Id, int USR_Id, int OFF_Id_Resource, int EMP_Id, int VHC_Id, int SCO_Id, String BarCode, String PSC_Comment, String PSC_Routes, boolean PrintPackageLabel, boolean PrintSortLabel, boolean PrintFreightBill, boolean undo, boolean registerScanEvenIfWrongRoute, List<Integer> routeIds) {
        this.OFF_Id = OFF_Id;
        this.HUB_Id = HUB_Id;
        this.TPP_Id = TPP_Id;
        this.USR_Id = USR_Id;
        this.OFF_Id_Resource = OFF_Id_Resource;
        this.EMP_Id = EMP_Id;
        this.VHC_Id = VHC_Id;
        this.SCO_Id = SCO_Id;
        this.BarCode = BarCode;
        // A null comment becomes "", so getPSC_Comment on a new object returns "" rather than
        // null. A non-null comment, including one of only spaces, is kept unchanged.
        this.PSC_Comment = PSC_Comment == null ? "" : PSC_Comment;
        this.PSC_Routes = PSC_Routes;
        this.PrintPackageLabel = PrintPackageLabel;
        this.PrintSortLabel = PrintSortLabel;
        this.PrintFreightBill = PrintFreightBill;
        this.Undo = undo;
        this.registerScanEvenIfWrongRoute = registerScanEvenIfWrongRoute;
        this.RouteIds = routeIds;
    }
}
