/*
 * Records the result of one barcode scan: the barcode, scan type and direction, an undo flag, the
 * result type, the matched order, package and load-carrier data, and lists of scan ids. Packages
 * are stored by PAC_Id. A transient index maps each package id to its package-scan ids and is
 * built lazily from PAC_Package and PackageScanIds. mergePackageScanIds folds a previous result's
 * ids into this one, and removePackage drops a package together with its ids, keeping
 * PackageScanIds and the index in step. The display strings need a Context and are built once,
 * then cached.
 */
package com.evvatro.terminal.data;

import android.content.Context;

import com.evvatro.terminal.Enums;
import com.evvatro.terminal.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TerminalScanResult implements Serializable {
    public boolean undo;
    public String scannedBarcode;
    private String _ScannedBarcodeString;
    private String _ResultString;
    public Enums.ScanType scanType;
    public int selectedPAC_Id; // The id of the package selected after scan (0 if none selected yet)
    private Map<Integer, Package> PAC_Packages;
    /**
     * Transient, so after Java deserialization this is null and getPackageScanIdsByPacId rebuilds
     * it from PAC_Package alone.
     */
    private transient Map<Integer, ArrayList<Integer>> packageScanIdsByPacId;

    public Enums.ScanDirection scanDirection;

    public int Result;



    public OrderItem orderItem;

    public ResultType Resulttype;
    public ArrayList<Integer> PackageScanIds = new ArrayList<>();
    public ArrayList<Integer> FreightBillScanIds = new ArrayList<>();
    public ArrayList<OrderItem> Deliveries = new ArrayList<>();
    public boolean routeError;
    public String routeErrorDescription = "";
    public boolean creditedToOtherResourceError;
    public String creditedToOtherResourceErrorDescription = "";

    public Package PAC_Package;
    public int UPS_Id;
    public int UFS_Id;
    public LoadCarrier LCA_LoadCarrier;

    public String getScannedBarcode() {
        return scannedBarcode;
    }

    public void setScannedBarcode(String scannedBarcode) {
        this.scannedBarcode = scannedBarcode;
    }

    public Enums.ScanType getScanType() {
        return scanType;
    }

    public boolean isLoadCarrier() {
        return LCA_LoadCarrier != null;
    }

    public void setScanType(Enums.ScanType scanType) {
        this.scanType = scanType;
    }

    public Enums.ScanDirection getScanDirection() {
        return scanDirection;
    }

    public void setScanDirection(Enums.ScanDirection scanDirection) {
        this.scanDirection = scanDirection;
    }

    /**
     * The fallback reads orderItem, so orderItem must be set whenever no package has been
     * selected.
     */
    public int getSelectedPAC_Id() {
        return (selectedPAC_Id == 0) ? orderItem.PAC_Id : selectedPAC_Id;
    }

    public TerminalScanResult(String scannedBarcode, Enums.ScanType scanType, Enums.ScanDirection scanDirection, boolean undo) {
        this.scannedBarcode = scannedBarcode;
        this.scanType = scanType;
        this.scanDirection = scanDirection;
        this.undo = undo;
        this._ScannedBarcodeString = null;
        this._ResultString = null;
        this.selectedPAC_Id = 0; // no package selected yet
        this.PAC_Packages = new HashMap<>();
    }

    public boolean isUndo() {
        return undo;
    }

    public void setUndo(boolean undo) {
        this.undo = undo;
    }

    /**
     * Built on the first call and cached, so later changes to scannedBarcode or scanType do not
     * show. A Package scan gets the package-id label; every other type gets the freight-bill
     * label, for example "<b>label:</b> 123".
     */
    public String GetScannedBarcodeString(Context context) {
        if (_ScannedBarcodeString == null) {
            if (scanType == Enums.ScanType.Package) {
                _ScannedBarcodeString = "<b>" + context.getString(R.string.packageid) + ":</b> " + scannedBarcode;
            } else {
                _ScannedBarcodeString = "<b>" + context.getString(R.string.freightbill) + ":</b> " + scannedBarcode;
            }
        }
        return _ScannedBarcodeString;
    }

    /**
     * Needs Resulttype to be set and is cached on the first call, so call it only once the result
     * type is final.
     */
    public String GetResultString(Context context) {
        if (_ResultString == null) {
            _ResultString = "<b>" + context.getString(R.string.status) + ":</b> " + context.getString(Resulttype.nameId);
        }

        return _ResultString;
    }

    /**
     * Searches the order's status values one by one and returns the first with a matching PAC_Id,
     * or null. Requires orderItem and its status map to be non-null.
     */
    public OrderItem.PackageScanStatus getPackageScanStatus(int PacId) {
        for (OrderItem.PackageScanStatus p : orderItem.PackageScanStatusess.values()) {
            if (PacId == p.PAC_Id) {
                return p;
            }
        }
        return null;
    }

    /**
     * Flags every status with a matching PAC_Id and does nothing when none match.
     */
    public void setPackageAsScannedHere(int PacId) {
        for (OrderItem.PackageScanStatus p : orderItem.PackageScanStatusess.values()) {
            if (PacId == p.PAC_Id) {
                p.IsScannedHere = true;
            }
        }
    }

    public void setPackageAsNotScannedHere(int PacId) {
        for (OrderItem.PackageScanStatus p : orderItem.PackageScanStatusess.values()) {
            if (PacId == p.PAC_Id) {
                p.IsScannedHere = false;
            }
        }
    }

    public Package getPackage(int pacId) {
        return PAC_Packages.get(pacId);
    }

    /**
     * Replaces any package already stored under the same PAC_Id, unlike addPackages, which keeps
     * the existing entry.
     */
    public void addPackage(Package pac) {
        if (PAC_Packages == null) {
            PAC_Packages  = new HashMap<>();
        }
        PAC_Packages.put(pac.PAC_Id, pac);
    }

    public void addPackages(Collection<Package> packages) {
        if (PAC_Packages == null) {
            PAC_Packages = new HashMap<>();
        }
        for (Package pac : packages) {
            if (PAC_Packages.get(pac.PAC_Id) == null) {
                PAC_Packages.put(pac.PAC_Id, pac);
            }
        }
    }

    /**
     * Calling the index getter builds the index first if needed. removeAll then drops every
     * occurrence of the removed ids: with index {7:[100,101]} and PackageScanIds [100,101,200],
     * removing 7 leaves [200].
     */
    public void removePackage(int pacId) {
        PAC_Packages.remove(pacId);
        ArrayList<Integer> removedPscIds = getPackageScanIdsByPacId().remove(pacId);
        if (removedPscIds != null && PackageScanIds != null) {
            PackageScanIds.removeAll(removedPscIds);
        }
    }
    private Map<Integer, ArrayList<Integer>> getPackageScanIdsByPacId() {
        if (packageScanIdsByPacId == null) {
            packageScanIdsByPacId = new HashMap<>();
            if (PAC_Package != null
                    && PAC_Package.PAC_Id != 0
                    && isLoadCarrier() == false // LP scan case (no packages)
                    && PackageScanIds != null && !PackageScanIds.isEmpty()) {
                // A copy is stored, so later edits to PackageScanIds do not change this mapping.
                packageScanIdsByPacId.put(PAC_Package.PAC_Id, new ArrayList<>(PackageScanIds));
            }
        }
        return packageScanIdsByPacId;
    }

    /**
     * Adds a previous result's package-scan ids to this result, skipping package excludePacId (0
     * means none is skipped) and any id already present. Calling it also builds prevResult's index
     * if it is not built yet. Example: prev index {7:[100], 8:[101]}, prev list [100,101,102],
     * exclude 8, and this list [200] give [200,100,102], with the index gaining 7:[100].
     */
    public void mergePackageScanIds(TerminalScanResult prevResult, int excludePacId) {
        if (PackageScanIds == null) {
            PackageScanIds = new ArrayList<>();
        }
        Map<Integer, ArrayList<Integer>> packageScanIdsByPac = getPackageScanIdsByPacId();
        Set<Integer> mappedPscIds = new HashSet<>();
        for (Map.Entry<Integer, ArrayList<Integer>> entry : prevResult.getPackageScanIdsByPacId().entrySet()) {
            // Ids are recorded before the exclusion check, so an excluded package's ids are also
            // kept out by the unmapped pass below.
            mappedPscIds.addAll(entry.getValue());
            if (excludePacId != 0 && entry.getKey() == excludePacId) {
                continue;
            }
            ArrayList<Integer> packageScanIds = packageScanIdsByPac.get(entry.getKey());
            if (packageScanIds == null) {
                packageScanIds = new ArrayList<>();
                packageScanIdsByPac.put(entry.getKey(), packageScanIds);
            }
            for (Integer pscId : entry.getValue()) {
                if (!packageScanIds.contains(pscId)) {
                    packageScanIds.add(pscId);
                }
                if (!PackageScanIds.contains(pscId)) {
                    PackageScanIds.add(pscId);
                }
            }
        }
        // Ids that belong to no package in prevResult's index are added only to the flat list, not
        // to any package's entry.
        if (prevResult.PackageScanIds != null) {
            for (Integer unmappedPscId : prevResult.PackageScanIds) {
                if (!mappedPscIds.contains(unmappedPscId) && !PackageScanIds.contains(unmappedPscId)) {
                    PackageScanIds.add(unmappedPscId);
                }
            }
        }
    }

    /**
     * Returns the map's live values view, in no set order, or an immutable empty list when there
     * is no map.
     */
    public Collection<Package> getPackages() {
        return PAC_Packages != null ? PAC_Packages.values() : Collections.emptyList();
    }

    /**
     * Each constant carries the string resource id that GetResultString shows as the status text.
     */
    public enum ResultType {
        Empty(R.string.PSR_TXT_DatabaseConnectionProblem),
        FoundOne(R.string.PSR_TXT_PackageFound),
        FoundMultiple(R.string.PSR_TXT_MultiplePackagesFound),
        FoundMisplaced(R.string.PSR_TXT_WrongLocation),
        FoundNone(R.string.PSR_TXT_FoundNone),
        Pending(R.string.PSR_TXT_Pending),
        TimedOut(R.string.PSR_TXT_TimedOut),
        Error(R.string.PSR_TXT_Error),
        WrongRoute(R.string.dont_belong_to_route);

        public int nameId;

        ResultType(int nameId) {
            this.nameId = nameId;
        }
    }
}
