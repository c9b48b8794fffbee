/*
 * Runs one scanning session screen: barcodes from the text field, the camera activity or a
 * hardware scanner wrapper are queued in unSentScans, keyed by barcode, and sent to a server
 * endpoint chosen from the static ScanningSettings direction and type. handleResponse and
 * ParseTerminalScanResultAPI turn each reply into TerminalScanResult rows in scanResultArrayList,
 * which is newest first and shared by reference with the list adapter, while mScannedPackagesList
 * tracks the package ids scanned in this session. Replies that match several deliveries open a
 * chooser whose pick is registered through a second call, and unknown barcodes can be kept for a
 * register-later summary. Pressing Done runs a fixed chain: save damages or check for unscanned
 * packages, then optional assignment-list and freight-bill print prompts, then proof of delivery,
 * and finally the home fragment. A long QR code carrying key=value settings rewrites
 * ScanningSettings in the middle of a session.
 */
package com.evvatro.terminal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.evvatro.terminal.data.BatchItem;
import com.evvatro.terminal.data.DamageReport;
import com.evvatro.terminal.data.LoadCarrier;
import com.evvatro.terminal.data.LoadCarrierArrived;
import com.evvatro.terminal.data.LoadCarrierDeparted;
import com.evvatro.terminal.data.LoadCarrierFloorChecked;
import com.evvatro.terminal.data.OrderItem;
import com.evvatro.terminal.data.Package;
import com.evvatro.terminal.data.PackageArrived;
import com.evvatro.terminal.data.PackageDeparted;
import com.evvatro.terminal.data.PackageFloorChecked;
import com.evvatro.terminal.data.PackageLoadCarried;
import com.evvatro.terminal.data.Print;
import com.evvatro.terminal.data.ProofOfDeliveryType;
import com.evvatro.terminal.data.Resource;
import com.evvatro.terminal.data.Route;
import com.evvatro.terminal.data.ScanningSettings;
import com.evvatro.terminal.data.ShipmentArrived;
import com.evvatro.terminal.data.ShipmentDeparted;
import com.evvatro.terminal.data.ShipmentFloorChecked;
import com.evvatro.terminal.data.TerminalPrintingPlace;
import com.evvatro.terminal.data.TerminalScanResult;
import com.evvatro.terminal.databinding.FragmentScaninBinding;
import com.evvatro.terminal.models.DamageRegisterDamageReportWithImageParameters;
import com.evvatro.terminal.models.FindDeliveryByPackageParameters;
import com.evvatro.terminal.models.LoadCarrierScanParameters;
import com.evvatro.terminal.models.LoadCarrierScanRegisterPackageInLoadCarrierParameters;
import com.evvatro.terminal.models.LoadCarrierSetPackageAsLoadCarriedParameters;
import com.evvatro.terminal.models.PackageScanParameters;
import com.evvatro.terminal.models.PackageScanUpdateSpecificParameters;
import com.evvatro.terminal.models.PackageUpdateSpecific;
import com.evvatro.terminal.models.PodGetProofDeliveryTypesParameters;
import com.evvatro.terminal.models.PrintPrintRequestParameters;
import com.evvatro.terminal.models.ResourcePackageArrivalScanParameters;
import com.evvatro.terminal.models.ResourcePackageDepartureScanParameters;
import com.evvatro.terminal.models.ResourcePackageFloorCheckScanParameters;
import com.evvatro.terminal.models.ResourcePackagePrintScanParameters;
import com.evvatro.terminal.models.ResourceShipmentArrivalScanParameters;
import com.evvatro.terminal.models.ResourceShipmentDepartureScanParameters;
import com.evvatro.terminal.models.ResourceShipmentFloorCheckScanParameters;
import com.evvatro.terminal.models.ResourceShipmentPrintScanParameters;
import com.evvatro.terminal.models.ShipmentScanFindDeliveryByFreightBillParameters;
import com.evvatro.terminal.models.ShipmentScanParameters;
import com.evvatro.terminal.models.ShipmentScanUpdateSpecificParameters;
import com.evvatro.terminal.models.ShipmentUpdateSpecific;
import com.evvatro.terminal.scanning.DataLogicMemor10.DataLogicMemor10;
import com.evvatro.terminal.scanning.HoneywellCT50.HoneywellCT50;
import com.evvatro.terminal.scanning.MotorolaTC55.TC55Scanner;
import com.evvatro.terminal.scanning.NewlandNFT10.NewlandNFT10;
import com.evvatro.terminal.scanning.PanasonicFZN1.FZN1Scanner;
import com.evvatro.terminal.scanning.Scanner.Scanner;
import com.evvatro.terminal.utility.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements Scanner.OnBarcodeScannedListener so the hardware scanner wrappers built here with
 * this as listener can hand decoded strings to onNewScannerIntent(String). Most shared collections
 * are guarded by synchronizing on the collection itself. Where locks nest, scanResultArrayList is
 * taken before mScannedPackagesList, and new code should keep that order so two paths cannot wait
 * on each other.
 */
public class ScanInFragment extends Fragment implements Scanner.OnBarcodeScannedListener {
    /**
     * Set in onAttach by casting the host context, so this fragment can only be attached to a
     * MainActivity. It is used for the window flags, base contexts for API calls, scanner wrappers
     * and fragment changes.
     */
    private MainActivity mainActivity;
    /**
     * Alarm sound for duplicate, error and warning results. It is created in onCreate and released
     * in onDestroy, so PlaySoundAndVibrate relies on its try/catch if it runs after release.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created on the first RefreshScanAdapter call and reused afterwards. It wraps the same
     * scanResultArrayList and mScannedPackagesList objects, so changes to those lists show up
     * after notifyDataSetChanged.
     */
    private TerminalScanResultAdapter terminalScanResultAdapter;
    /**
     * Queue of scans keyed by the trimmed barcode, so each barcode has at most one entry. Status
     * goes from unmanaged to pending when a request is sent, and to finished or back to unmanaged
     * when handleResponse sees the reply. Finished entries are purged on the next
     * sendUnmanagedScans pass, and an entry that is not finished is not overwritten by a new scan
     * of the same barcode.
     */
    private final HashMap<String, ScanInFragment.Scan> unSentScans = new HashMap<>();

    /**
     * PAC_Ids of packages scanned here in this session in Package mode, with each id kept at most
     * once. Because it is a List<Integer>, removal by value must go through Integer.valueOf or
     * indexOf plus remove(index), or remove(int) would treat the id as a position.
     */
    private final List<Integer> mScannedPackagesList;

    private Context context;
    /**
     * Hardware scanner wrapper for the configured scanner type. Some types are created once in
     * onCreateView, two types are rebuilt in every onResume and nulled in onPause, and camera or
     * keyboard input leaves it null.
     */
    private Scanner scanner;
    /**
     * The last toast shown by showAToast, kept so that the next call can cancel it before showing
     * a new one.
     */
    private Toast mToast;

    /**
     * View binding, valid between onCreateView and onDestroyView and null afterwards. Late
     * callbacks reach it through null checks or try/catch blocks.
     */
    private FragmentScaninBinding binding;

    /**
     * One queued barcode. undo asks the server to reverse a scan, ignoreWrongRoute is passed only
     * in departure requests to accept a route mismatch, and terminalScanResult is the existing row
     * the scan refers to (used for undo and wrong-route resends), or null for a fresh scan.
     */
    public static class Scan {
        public String barcode;
        public boolean undo;
        public Enums.ScanStatus scanStatus;
        public boolean ignoreWrongRoute;
        public TerminalScanResult terminalScanResult;

        Scan(String barcode, boolean undo, Enums.ScanStatus scanStatus, boolean ignoreWrongRoute,
             TerminalScanResult terminalScanResult) {
            this.barcode = barcode;
            this.undo = undo;
            this.scanStatus = scanStatus;
            this.ignoreWrongRoute = ignoreWrongRoute;
            this.terminalScanResult = terminalScanResult;
        }
    }

    /**
     * Field initializers, including bForcePOD and the activity result launchers, run before this
     * body. This body assigns the final proofOfDeliveryTypeArrayList.
     */
    public ScanInFragment() {
        mScannedPackagesList = new ArrayList<>();
        mScannedPackagesList.clear();
        proofOfDeliveryTypeArrayList = new ArrayList<>();
    }

    /**
     * Puts a result at the top of the list after removing the older rows it duplicates. In Package
     * mode a duplicate is a non-carrier row with the same PAC_Id or a row with the same LCA_Id; in
     * FreightBill mode it is a row with the same DEL_Id. Each removal records an "already scanned"
     * message, and only the last one is shown as a toast with sound. Afterwards the method updates
     * package tracking and, in one-scan-row mode, folds other rows of the same delivery into the
     * new row.
     */
    private void AddToScanResults(TerminalScanResult tsr) {
        synchronized (scanResultArrayList) {
            String alertMessage = null;
            Iterator<TerminalScanResult> iterator = scanResultArrayList.iterator();
            while (iterator.hasNext()) {
                TerminalScanResult tsri = iterator.next();
                // Every existing row of the same delivery takes over the new result's package
                // status map, so rows of one delivery show the latest server state even when they
                // are not removed.
                if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                    if (tsri.orderItem != null && tsr.orderItem != null
                            && tsri.orderItem.DEL_Id == tsr.orderItem.DEL_Id) {
                        tsri.orderItem.UpdatePackageScanStatuses(tsr.orderItem.PackageScanStatusess);
                    }

                    if (tsri.PAC_Package != null && tsr.PAC_Package != null
                            && tsri.PAC_Package.PAC_Id == tsr.PAC_Package.PAC_Id) {
                        // A load carrier result that shares a PAC_Id with a package row does not
                        // replace it; only plain package results count as duplicates of package
                        // rows.
                        if (!tsr.isLoadCarrier()) {
                            alertMessage = getString(R.string.packageid) + " " + tsr.scannedBarcode + " " + getString(R.string.already_scanned);
                            // In one-scan-row mode the old row's packages and scan ids move into
                            // the new row before the old row is dropped. Example: a row for
                            // delivery 5 holds packages 11 and 12; rescanning 12 yields a new row
                            // holding 11 and 12, and the old row is removed.
                            if (MainActivity.isOneScanRowEnabled() && tsri.orderItem != null && tsr.orderItem != null
                                    && tsri.orderItem.DEL_Id == tsr.orderItem.DEL_Id) {
                                tsr.addPackages(tsri.getPackages());
                                tsr.mergePackageScanIds(tsri, tsr.PAC_Package.PAC_Id);
                            }
                            // Removing through the iterator keeps the loop valid; calling
                            // scanResultArrayList.remove inside this while loop would make the
                            // next next() throw ConcurrentModificationException.
                            iterator.remove();
                        }
                    }
                    // A carrier scanned twice is replaced by the newer result, whatever the
                    // package fields hold.
                    if (tsri.LCA_LoadCarrier != null && tsr.LCA_LoadCarrier != null
                            && tsri.LCA_LoadCarrier.LCA_Id == tsr.LCA_LoadCarrier.LCA_Id) {
                        alertMessage = getString(R.string.loadcarrier) + " " + tsr.scannedBarcode + " " + getString(R.string.already_scanned);
                        iterator.remove();
                    }
                } else if (ScanningSettings.selectedScanType == Enums.ScanType.FreightBill) {
                    // For freight bills the delivery id alone identifies a duplicate.
                    if (tsri.orderItem != null && tsr.orderItem != null) {
                        if (tsri.orderItem.DEL_Id == tsr.orderItem.DEL_Id) {
                            alertMessage = getString(R.string.freightbill) + " " + tsr.scannedBarcode + " " + getString(R.string.already_scanned);
                            iterator.remove();
                        }
                    }
                }


            }

            //Add to the front of the list
            scanResultArrayList.add(0, tsr);


            // Nested inside the scanResultArrayList lock; other code that needs both locks takes
            // them in the same order.
            synchronized (mScannedPackagesList) {
                if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                    // A carrier result covers packages from several deliveries. Each package
                    // reported as scanned here and placed on a carrier is marked on every row of
                    // its own delivery (PAC_DEL_Id), not only on the carrier row. This path reads
                    // tsr.orderItem, so carrier results are expected to carry one.
                    if (tsr.LCA_LoadCarrier != null) {
                        for (OrderItem.PackageScanStatus packageScanStatus :
                                tsr.orderItem.PackageScanStatusess.values()) {
                            if (packageScanStatus.PAC_Id != 0 && packageScanStatus.PAC_LCA_Id != 0
                                    && packageScanStatus.IsScannedHere) {
                                for (TerminalScanResult scanResult : scanResultArrayList) {
                                    if (scanResult.orderItem != null && scanResult.orderItem.DEL_Id == packageScanStatus.PAC_DEL_Id) {
                                        scanResult.setPackageAsScannedHere(packageScanStatus.PAC_Id);
                                    }
                                }
                            }
                        }
                    } else if (tsr.PAC_Package != null && tsr.PAC_Package.PAC_Id != 0) {
                        // Plain package scans add their id once; a zero PAC_Id is not tracked.
                        if (!mScannedPackagesList.contains(tsr.PAC_Package.PAC_Id)) {
                            mScannedPackagesList.add(tsr.PAC_Package.PAC_Id);
                        }
                    }
                }
            }
            List<TerminalScanResult> tempTerminalScanResultList = new ArrayList<>();

            // One-scan-row merge: collects other rows whose first delivery matches the new result,
            // whose barcode differs, and which have at least one package scanned here. Carrier
            // results are excluded, so carrier rows stay separate.
            if (MainActivity.isOneScanRowEnabled() && !tsr.isLoadCarrier()) {
                for (TerminalScanResult startWithTScr : scanResultArrayList) {
                    // Only the first entry of Deliveries is compared; later deliveries in a result
                    // do not take part in merging.
                    if (!startWithTScr.Deliveries.isEmpty() && !tsr.Deliveries.isEmpty()) {
                        if (startWithTScr.Deliveries.get(0).DEL_Id == tsr.Deliveries.get(0).DEL_Id
                                && !startWithTScr.getScannedBarcode().equals(tsr.getScannedBarcode())) {
                            for (OrderItem.PackageScanStatus packageScanStatus : startWithTScr.Deliveries.get(0).PackageScanStatuses) {
                                if (packageScanStatus.IsScannedHere) {
                                    tempTerminalScanResultList.add(startWithTScr);
                                    break;
                                }
                            }
                        }
                    }
                }

                // The collected rows are merged into tsr and then removed from the list in one
                // removeAll call after the scan, because the list cannot change during the
                // for-each above.
                if (!tempTerminalScanResultList.isEmpty()) {
                    // Holds the lock on the new row's package list while packages from several
                    // rows are added to it.
                    synchronized (tsr.getPackages()) {
                        for (TerminalScanResult temptsr : tempTerminalScanResultList) {
                            if (temptsr.Deliveries.get(0).DEL_Id == tsr.Deliveries.get(0).DEL_Id) {
                                if (!temptsr.getPackages().isEmpty()) {

                                    tsr.addPackages(temptsr.getPackages());
                                }
                                // PAC_Id stays 0 when the new result carries no package, and
                                // mergePackageScanIds gets that 0.
                                int PAC_Id = 0;
                                if (tsr.PAC_Package != null) {

                                    PAC_Id = tsr.PAC_Package.PAC_Id;
                                }
                                tsr.mergePackageScanIds(temptsr, PAC_Id);
                            }
                        }
                        scanResultArrayList.removeAll(tempTerminalScanResultList);
                        tempTerminalScanResultList.clear();
                    }
                }
            }

            // The message is built inside the list lock, but the toast and sound are posted with
            // runOnUiThread because Toast and view inflation belong on the UI thread.
            if (!TextUtils.isEmpty(alertMessage)) {
                String finalAlertMessage = alertMessage;
                getActivity().runOnUiThread(() -> {
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View view = inflater.inflate(R.layout.scanerror_layout, getActivity().findViewById(R.id.relativeLayout1));

                    TextView text = view.findViewById(R.id.tvErrorText);
                    text.setText(finalAlertMessage);

                    Toast toast = new Toast(getActivity());
                    toast.setView(view);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();

                    PlaySoundAndVibrate();
                });
            }
        }
    }

    /**
     * Keeps each barcode once; goToHomeFragment later lists these barcodes in a dialog before
     * leaving the screen.
     */
    private void AddToRegisterLaterResults(String text) {
        synchronized (registerLaterArrayList) {
            if (!registerLaterArrayList.contains(text)) {
                registerLaterArrayList.add(text);
            }
        }
    }

    /**
     * Drops rows for an undone scan. In one-scan-row mode (not FreightBill) every row holding the
     * undone package takes the undo result's statuses, and is removed when it has no packages left
     * or none scanned here; otherwise its scanned count is set to what remains. Example: a row
     * with 11 and 12 scanned here, and an undo of 12 whose statuses show only 11 scanned, keeps
     * the row with a count of 1.
     */
    private void RemoveFromScanResults(TerminalScanResult tsr) {
        synchronized (scanResultArrayList) {
            Iterator<TerminalScanResult> iterator = scanResultArrayList.iterator();

            // FreightBill sessions and sessions without one-scan-row use the barcode based branch
            // below.
            if (MainActivity.isOneScanRowEnabled() && ScanningSettings.selectedScanType != Enums.ScanType.FreightBill) {

                while (iterator.hasNext()) {
                    TerminalScanResult tsri = iterator.next();
                    if (tsri.Deliveries != null && !tsri.Deliveries.isEmpty()) {
                        int countUndoPackages = 0;
                        for (int i = 0; i < tsri.Deliveries.get(0).PackageScanStatuses.size(); i++) {
                            // The undone package is the one selected on the undo result, not
                            // necessarily the row's first package.
                            if (tsri.Deliveries.get(0).PackageScanStatuses.get(i).PAC_Id == tsr.getSelectedPAC_Id()) {

                                tsri.removePackage(tsr.getSelectedPAC_Id());
                                // The row takes over the status list and map of the undo result,
                                // so the IsScannedHere count below and the end-of-session check
                                // reflect the server state after the undo.
                                tsri.Deliveries.get(0).PackageScanStatuses = tsr.Deliveries.get(0).PackageScanStatuses;
                                tsri.Deliveries.get(0).UpdatePackageScanStatuses(tsr.Deliveries.get(0).PackageScanStatusess);
                            }
                            if (tsri.Deliveries.get(0).PackageScanStatuses.get(i).IsScannedHere) {
                                countUndoPackages++;
                            }
                        }
                        // A row that still holds packages but has none marked scanned here is
                        // removed as well, since it would show an empty scan.
                        if (tsri.getPackages().isEmpty() || countUndoPackages == 0) {

                            iterator.remove();
                        } else {

                            // The remaining count comes from IsScannedHere flags counted in the
                            // loop above, after the status list was replaced.
                            tsri.orderItem.set_NrOfScannedPackages(countUndoPackages);
                        }
                    }
                }
            } else {

                // Rows with the same barcode (case-insensitive) and delivery are removed outright.
                // In Package mode, other rows of the same shipment and delivery stay but lose the
                // undone package's scanned flag and session id, and their count is recomputed.
                while (iterator.hasNext()) {
                    TerminalScanResult tsri = iterator.next();
                    if (tsri.scannedBarcode.equalsIgnoreCase(tsr.scannedBarcode)
                            && tsri.orderItem.DEL_Id == tsr.orderItem.DEL_Id) {
                        iterator.remove();
                    } else if (ScanningSettings.selectedScanType == Enums.ScanType.Package
                            && tsri.orderItem != null &&
                            tsr.orderItem.SHI_Id == tsri.orderItem.SHI_Id
                            && tsr.orderItem.DEL_Id == tsri.orderItem.DEL_Id) {
                        for (OrderItem.PackageScanStatus packageScanStatus : tsri.orderItem.GetPackages()) {
                            // The undone package is taken from the undo result's orderItem.PAC_Id.
                            if (packageScanStatus.PAC_Id == tsr.orderItem.PAC_Id) {

                                packageScanStatus.IsScannedHere = false;
                                synchronized (mScannedPackagesList) {
                                    // indexOf followed by remove(index) removes the id by value; a
                                    // direct remove(int) would remove the element at that
                                    // position.
                                    int index = mScannedPackagesList.indexOf(packageScanStatus.PAC_Id);
                                    if (index > -1) {

                                        mScannedPackagesList.remove(index);
                                    }
                                }

                                tsri.orderItem.UpdateNrOfScannedPackages();
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Registered as a field initializer, which satisfies the AndroidX rule that result launchers
     * are registered before the fragment starts. On a grant it opens the camera; on a denial
     * nothing happens.
     */
    private final ActivityResultLauncher<String> mPermissionResult = registerForActivityResult(
        new ActivityResultContracts.RequestPermission(),
        result -> {
            if (result) {

                initiateScan();
            }
        });

    /**
     * Gets scanned data
     */
    ActivityResultLauncher<Intent> getScanResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        result -> {
            // The camera activity returns its text under the "SCAN_RESULT" extra; a cancelled or
            // empty result leaves the queue unchanged.
            Intent resultData = result.getData();
            if (resultData != null && resultData.hasExtra("SCAN_RESULT")) {

                String scanResult = resultData.getStringExtra("SCAN_RESULT");
                Scan scan = new Scan(scanResult, false, Enums.ScanStatus.unmanaged, false, null);
                // A false return means a settings QR code switched the session to Damage, which
                // opens the damage screen instead of reopening the camera.
                boolean reopenCamera = AddBarcodeToUnSentScans(scan);

                // Reopening the camera after each accepted result gives continuous camera scanning
                // until the user backs out of the camera activity.
                if (MainActivity.scannerType == Scanner.ScannerType.Camera && reopenCamera) {
                    initiateScan();
                }
            }
        });

    /**
     * Starts when prints and proof of delivery is done.
     */
    ActivityResultLauncher<Intent> getPODResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        result -> {
            // Proof of delivery finished or cancelled. OK returns home; cancel returns home only
            // when POD is not forced, so a forced POD cancel leaves the user on this screen to try
            // Done again.
            int resultCode = result.getResultCode();
            if (resultCode == Activity.RESULT_OK || (resultCode == Activity.RESULT_CANCELED && !this.bForcePOD)) {
                goToHomeFragment();
            }
        });
    /**
     * Gets result when a damage is created if scanning with camera.
     */
    ActivityResultLauncher<Intent> createDamageResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        result -> {
            // After the damage screen closes, camera users go straight back to scanning.
            if (MainActivity.getScanWithCamera()) {
                initiateScan();
            }
        });

    /**
     * Computed once when the fragment is constructed, from the static settings at that moment, and
     * recomputed when a settings QR code changes the direction. While it is true and rows exist,
     * new settings QR codes are refused and the user is told to end the session first.
     */
    private boolean bForcePOD = (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival && MainActivity.getLoginResult().HUB_ForcePODOnArrival);

    /**
     * Rows shown in the list, newest at index 0. add and remove go through synchronized blocks,
     * while list clicks and the context menu read it by index, so adapter positions must match
     * this list.
     */
    private final ArrayList<TerminalScanResult> scanResultArrayList = new ArrayList<>();
    private final ArrayList<String> registerLaterArrayList = new ArrayList<>();

    private final ArrayList<ProofOfDeliveryType> proofOfDeliveryTypeArrayList;

    /**
     * Factory with no arguments; all session state comes from the static ScanningSettings.
     */
    public static ScanInFragment newInstance() {
        return new ScanInFragment();
    }

    /**
     * Entry point for hardware scanner input. The camera reopen flag returned by
     * AddBarcodeToUnSentScans is not needed here and is ignored.
     */
    public void createScan(String scanResult) {
        Scan scan = new Scan(scanResult, false, Enums.ScanStatus.unmanaged, false, null);
        AddBarcodeToUnSentScans(scan);
    }

    /**
     * Routes one barcode: long settings QR codes go to decodeQRSettingsAndStartScanning, and
     * ordinary barcodes are cleaned, queued and sent. Returns false only when a settings QR code
     * selected the Damage direction; every other path, including an empty barcode or a caught
     * exception, returns true.
     */
    private boolean AddBarcodeToUnSentScans(Scan scan) {

        synchronized (unSentScans) {
            try {
                if (scan != null && !TextUtils.isEmpty(scan.barcode)) {
                    // A settings QR code is recognised by length over 100 characters and the
                    // presence of both key names; shorter codes containing those words are treated
                    // as ordinary barcodes.
                    if (scan.barcode.length() > 100 && scan.barcode.contains("ScanDirection") && scan.barcode.contains("ScanType")) {
                        // A forced-POD arrival session with rows already scanned must be ended
                        // before new settings are accepted, otherwise the pending POD would be
                        // lost.
                        if (bForcePOD == false || scanResultArrayList.isEmpty()) {
                            decodeQRSettingsAndStartScanning(scan.barcode);
                            return ScanningSettings.selectedScanDirection != Enums.ScanDirection.Damage;
                        } else {
                            PlaySoundAndVibrate();
                            showAToast(getString(R.string.qr_warning_end_before_continue));
                        }
                    } else {
                        // Ordinary barcodes are refused until both a direction and a type are set,
                        // since sendUnmanagedScansAPI picks its endpoint from them.
                        if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.None
                                || ScanningSettings.selectedScanType == Enums.ScanType.None) {
                            showAToast(getString(R.string.no_scanner_settings));
                        } else {
                            try {
                                // Clears and refocuses the input so the next keyboard-wedge scan
                                // starts in an empty field. One scanner type is skipped here
                                // because the input listeners clear the field for it.
                                if (MainActivity.scannerType != Scanner.ScannerType.HoneywellCT50) {
                                    if (binding != null && binding.etBarcode != null) {
                                        binding.etBarcode.setText("");
                                        binding.etBarcode.requestFocus();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Line breaks and surrounding spaces are removed before the barcode is
                            // used as a key, so "ABC\n" and "ABC" share one queue entry.
                            scan.barcode = scan.barcode.replace("\n", "").trim();
                            //check if there is already a barcode in the hashmap
                            if (!unSentScans.containsKey(scan.barcode)) {
                                unSentScans.put(scan.barcode, scan);
                            } else {
                                //see if the scanstatus is finished. If finished the barcode can be overwritten.
                                //If not finished then it's being sent to server and must not be overwritten yet
                                if (unSentScans.get(scan.barcode).scanStatus == Enums.ScanStatus.finished) {
                                    unSentScans.put(scan.barcode, scan);
                                }
                            }
                            // Sends while still holding the unSentScans lock; this works because
                            // Java monitors are re-entrant and sendUnmanagedScans locks the same
                            // object.
                            sendUnmanagedScans();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Opens the camera scanner only with camera permission; without it the permission request runs
     * and its callback calls this method again after a grant. The barcode formats to decode come
     * from the app settings.
     */
    private void initiateScan() {
        if (mainActivity.hasPermissions(new String[]{Manifest.permission.CAMERA})) {
            Intent intent = new Intent(getActivity().getApplicationContext(), BarcodeScannerActivity.class);
            intent.putExtra("barcodeFormats", MainActivity.getAppSettings().getBarcodeFormats());
            getScanResultLauncher.launch(intent);
            showAToast(getString(R.string.finnish_camera_scanning));
        } else {
            mPermissionResult.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * Cancelling the previous toast keeps rapid scans from queuing a long line of toasts.
     */
    public void showAToast(String text) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks touches on the whole window while the main layout is hidden, so
     * every call must be followed by hideProgressBar, or the screen stays blocked. Empty texts
     * leave their views hidden.
     */
    private void showProgressBar(String text1, String text2) {
        mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        binding.scanInMainWindow.setVisibility(View.GONE);
        binding.progressLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text1)) {
            binding.tvProgressText1.setText(text1);
            binding.tvProgressText1.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(text2)) {
            binding.tvProgressText2.setText(text2);
            binding.tvProgressText2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Restores touch input and resets both progress texts to hidden so the next showProgressBar
     * starts clean.
     */
    private void hideProgressBar() {
        mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        binding.scanInMainWindow.setVisibility(View.VISIBLE);
        binding.progressLayout.setVisibility(View.GONE);
        binding.tvProgressText1.setVisibility(View.GONE);
        binding.tvProgressText2.setVisibility(View.GONE);

    }

    /**
     * Builds the header text from the settings, wires the three manual input paths of the barcode
     * field, and starts the hardware scanner types that live for the whole view. The two other
     * scanner types are started in onResume.
     */
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        binding = FragmentScaninBinding.inflate(inflater, container, false);
        String scanDirString = "";
        String scanTypeString = "";
        String terminalString = "";
        String LoadCarrierRef = "";
        // Any of these reads may fail when settings are incomplete, for example when no load
        // carrier is selected; the strings then stay empty, and the header falls back to the "no
        // scanner settings" text.
        try {
            scanDirString = getString(ScanningSettings.selectedScanDirection.nameId);
            scanTypeString = getString(ScanningSettings.selectedScanType.nameId).toLowerCase();

            terminalString = MainActivity.getLoginResult().Name;
            LoadCarrierRef = ScanningSettings.selectedLoadCarrier.LCA_ReferenceId;

        } catch (Exception e) {
            e.printStackTrace();
        }
        mainActivity.setTitleAndRefreshNavigationAdapter(scanDirString, true);

        // Long-pressing a row opens onCreateContextMenu for undo and create-damage actions.
        registerForContextMenu(binding.adapterListview);

        binding.tvTerminal.setText(String.format("%s %s", getString(R.string.hub), terminalString));
        // Print sessions show the selected print request type instead of the scan type.
        if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Print) {
            binding.tvScanTypeDirection.setText(String.format("%s %s", scanDirString, getString(Util.GetPRQ_TypeName(ScanningSettings.getSelectedPRQ_Type()))));
        } else if (TextUtils.isEmpty(scanDirString) || TextUtils.isEmpty(scanTypeString)) {
            binding.tvScanTypeDirection.setText(R.string.no_scanner_settings);
            binding.tvScanTypeDirection.setTextColor(Color.RED);
        } else {
            if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.LoadCarrier) {
                binding.tvScanTypeDirection.setText(String.format("%s: %s", scanDirString, LoadCarrierRef));
            } else {
                binding.tvScanTypeDirection.setText(String.format("%s %s", scanDirString, scanTypeString));
            }
            binding.tvScanTypeDirection.setTextColor(0xFF204B3C);
        }

        if (MainActivity.scannerType != Scanner.ScannerType.HoneywellCT50) {
            binding.etBarcode.requestFocus();
        }

        // Hardware Enter on key-down submits the field text. Returning false lets the key event
        // continue to the view's normal handling. For one scanner type the field is only cleared
        // here and its text is not queued.
        binding.etBarcode.setOnKeyListener((view, i, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER && binding.etBarcode != null) {
                try {
                    String editTextString = "";
                    if (MainActivity.scannerType == Scanner.ScannerType.HoneywellCT50) {
                        binding.etBarcode.setText("");
                    } else {
                        editTextString = binding.etBarcode.getText().toString();
                    }
                    if (!TextUtils.isEmpty(editTextString)){
                        AddBarcodeToUnSentScans(new Scan(editTextString, false, Enums.ScanStatus.unmanaged, false, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        });

        // The soft keyboard's action key follows the same submit rule. Returning true consumes the
        // action, so the keyboard does not run its default behaviour.
        binding.etBarcode.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (binding.etBarcode != null) {
                try {

                    String editTextString = "";
                    if (MainActivity.scannerType == Scanner.ScannerType.HoneywellCT50) {
                        binding.etBarcode.setText("");
                    } else {

                        editTextString = binding.etBarcode.getText().toString();
                    }
                    if (!TextUtils.isEmpty(editTextString)) {
                        AddBarcodeToUnSentScans(new Scan(editTextString, false, Enums.ScanStatus.unmanaged, false, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        });

        // The right compound drawable, index 2 of getCompoundDrawables, works as a button. A tap
        // whose raw screen x lies within the drawable's width of the field's right edge submits
        // the text and, for camera users, opens the camera. Other touches return false and reach
        // the text field as usual.
        binding.etBarcode.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Touch on the right compound drawable
                if (motionEvent.getRawX() >= (binding.etBarcode.getRight() - binding.etBarcode.getCompoundDrawables()[2].getBounds().width())) {

                    if (binding.etBarcode != null) {
                        try {

                            String editTextString = "";
                            if (MainActivity.scannerType == Scanner.ScannerType.HoneywellCT50) {
                                binding.etBarcode.setText("");
                            } else {

                                editTextString = binding.etBarcode.getText().toString();
                            }
                            if (!TextUtils.isEmpty(editTextString)){
                                AddBarcodeToUnSentScans(new Scan(editTextString, false, Enums.ScanStatus.unmanaged, false, null));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (MainActivity.getScanWithCamera()) {
                        initiateScan();
                    }
                    return true;
                }
            }
            return false;
        });

        // TYPE_NULL keeps the soft keyboard from appearing for this scanner type, while the field
        // still receives key events.
        if (MainActivity.scannerType == Scanner.ScannerType.DataLogicMemor10) {
            binding.etBarcode.setInputType(InputType.TYPE_NULL);
        }
        // Buttons that cannot take focus leave focus on the barcode field, which keyboard-wedge
        // scanners type into.
        binding.btnDone.setFocusable(false);
        binding.btnDone.setFocusableInTouchMode(false);
        binding.btnDone.setOnClickListener(v -> CheckCreateDamageBeforeEndScanning());

        binding.btnResendScans.setOnClickListener(v -> sendUnmanagedScans());
        setResendButtonText();

        binding.btnResendScans.setFocusable(false);
        binding.btnResendScans.setFocusableInTouchMode(false);

        if (MainActivity.getScanWithCamera()) {
            initiateScan();
        }

        // Two scanner types share one wrapper class; each of these types is created and activated
        // once per view.
        if ((MainActivity.scannerType == Scanner.ScannerType.TC55
                || (MainActivity.scannerType == Scanner.ScannerType.TC56))) {
            scanner = new TC55Scanner(mainActivity, this);
            scanner.activate();

        } else if (MainActivity.scannerType == Scanner.ScannerType.PanasonicFZN1) {
            scanner = new FZN1Scanner(mainActivity, this);
            scanner.activate();

        } else if (MainActivity.scannerType == Scanner.ScannerType.HoneywellCT50) {
            scanner = new HoneywellCT50(mainActivity, this);
            scanner.activate();
        }

        return binding.getRoot();
    }

    /**
     * Clearing the binding releases the view tree; later callbacks must check it for null or catch
     * the resulting exception.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * First step of ending a session: nothing scanned goes straight home. Damage sessions with
     * damage parameters save their reports. Other sessions either check for unscanned packages or
     * go on to printing and POD.
     */
    private void CheckCreateDamageBeforeEndScanning() {
        if (!scanResultArrayList.isEmpty()) {
            if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Damage
                    && ScanningSettings.selectedDamageParameters != null) {
                CompileDamagesToSave();
            } else {
                // The unscanned-package check runs only for Package scans in Arrival, Departure,
                // FloorCheck or other directions outside the listed ones, and only once damage
                // types are loaded.
                if (ScanningSettings.selectedScanType == Enums.ScanType.Package
                        && ScanningSettings.getDamageTypes() != null
                        && ScanningSettings.selectedScanDirection != Enums.ScanDirection.Damage
                        && ScanningSettings.selectedScanDirection != Enums.ScanDirection.LoadCarrier
                        && ScanningSettings.selectedScanDirection != Enums.ScanDirection.Pod
                        && ScanningSettings.selectedScanDirection != Enums.ScanDirection.Print) {

                    CheckUnscannedPackages();
                } else {
                    CheckPodAndPrintBeforeEndScanning();
                }

            }
        } else {
            goToHomeFragment();
        }
    }

    /**
     * Sessions tied to a batch (PSC_BatchId not 0) start the print chain with the assignment list;
     * the others skip printing and go to proof of delivery.
     */
    private void CheckPodAndPrintBeforeEndScanning() {
        if (ScanningSettings.getSelectedBatch().PSC_BatchId != 0) {
            printFreightBillAndMissions(Enums.PRQ_Type.AssignmentList, false);
        } else {
            GetProofOfDeliveryTypes();
        }
    }

    /**
     * Collects one row per delivery that still has a package neither scanned here nor on a
     * carrier, skipping carrier rows. It lists them with a damage button each. Yes continues to
     * print and POD; No or back closes the dialog and the session continues.
     */
    private void CheckUnscannedPackages() {
        HashMap<Integer, TerminalScanResult> unScannedPackagesList = new HashMap<>();

        for (TerminalScanResult tsr : scanResultArrayList) {
            if (tsr.LCA_LoadCarrier == null) {
                if (tsr.orderItem != null && !unScannedPackagesList.containsKey(tsr.orderItem.DEL_Id)) {
                    for (OrderItem.PackageScanStatus psStatus : tsr.orderItem.PackageScanStatusess.values()) {
                        if (!psStatus.IsScannedHere && psStatus.PAC_LCA_Id == 0) {
                            // Keyed by DEL_Id, so a delivery seen in several rows is listed once,
                            // with the first row found.
                            unScannedPackagesList.put(tsr.orderItem.DEL_Id, tsr);
                            break;
                        }
                    }
                }
            }
        }
        if (!unScannedPackagesList.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.unscannedpackages_layout, null);
            Button btnYes = view.findViewById(R.id.btnYes);
            Button btnNo = view.findViewById(R.id.btnNo);
            List<TerminalScanResult> unScannedList = new ArrayList<>(unScannedPackagesList.values());
            UnScannedPackagesAdapter unScannedPackagesAdapter = new UnScannedPackagesAdapter(getActivity(), R.layout.unscanneditem, unScannedList);
            ListView unScannedListView = view.findViewById(R.id.items_listview);
            unScannedListView.setAdapter(unScannedPackagesAdapter);

            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).setInverseBackgroundForced(true).setCancelable(true).create();
            dialog.show();

            btnYes.setOnClickListener(view2 -> {
                dialog.dismiss();

                CheckPodAndPrintBeforeEndScanning();
            });

            btnNo.setOnClickListener(view2 -> dialog.dismiss());
        } else {

            CheckPodAndPrintBeforeEndScanning();
        }
    }


    /**
     * Builds one damage report per delivery from the shared damage parameters, for rows found as
     * FoundOne whose delivery result is FoundOne or FoundMisplaced. In Package mode each report
     * also lists the package ids scanned here. A second row of the same delivery adds its scanned
     * packages to the existing report instead of creating another.
     */
    private void CompileDamagesToSave() {

        HashMap<Integer, DamageRegisterDamageReportWithImageParameters> damagesHashMap = new HashMap<>();
        for (TerminalScanResult tsr : scanResultArrayList) {
            if (tsr.Resulttype == TerminalScanResult.ResultType.FoundOne
                    && (tsr.orderItem.getResultType() == TerminalScanResult.ResultType.FoundOne
                    || tsr.orderItem.getResultType() == TerminalScanResult.ResultType.FoundMisplaced)) {
                if (!damagesHashMap.containsKey(tsr.orderItem.DEL_Id)) {
                    //create new damage

                    DamageRegisterDamageReportWithImageParameters newDamage = new DamageRegisterDamageReportWithImageParameters(
                            ScanningSettings.selectedDamageParameters.getOFF_Id(),
                            tsr.orderItem.DEL_Id,
                            tsr.orderItem.SHI_Id,
                            ScanningSettings.selectedDamageParameters.getDAT_Id(),
                            ScanningSettings.selectedDamageParameters.getOFF_Id_Resource(),
                            ScanningSettings.selectedDamageParameters.getEMP_Id(),
                            ScanningSettings.selectedDamageParameters.getVHC_Id(),
                            ScanningSettings.selectedDamageParameters.getDAM_Comment(),
                            ScanningSettings.selectedDamageParameters.getDAE_Id(),
                            ScanningSettings.selectedDamageParameters.getDAR_Id(),
                            ScanningSettings.selectedDamageParameters.getUSR_Id(),
                            ScanningSettings.selectedDamageParameters.getHUB_Id()
                    );

                    newDamage.setImageNames(ScanningSettings.selectedDamageParameters.getImageNames());
                    newDamage.setPictures(ScanningSettings.selectedDamageParameters.getPictures());

                    if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {

                        for (OrderItem.PackageScanStatus packageScanStatus : tsr.orderItem.PackageScanStatusess.values()) {
                            if (packageScanStatus.IsScannedHere) {
                                newDamage.addPackageId(packageScanStatus.PAC_Id);
                            }
                        }
                    }

                    damagesHashMap.put(tsr.orderItem.DEL_Id, newDamage);
                } else {
                    //if damage exists and scanned program == package, add the scanned packages
                    if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                        for (OrderItem.PackageScanStatus packageScanStatus : tsr.orderItem.PackageScanStatusess.values()) {
                            if (packageScanStatus.IsScannedHere) {
                                damagesHashMap.get(tsr.orderItem.DEL_Id).addPackageId(packageScanStatus.PAC_Id);
                            }
                        }
                    }
                }
            }
        }

        // The progress overlay blocks touch input until the save callback calls hideProgressBar.
        showProgressBar(getString(R.string.save_damage), getString(R.string.please_wait));
        SaveDamagesToAPI(new ArrayList<>(damagesHashMap.values()));

    }

    /**
     * Saves reports one at a time. Each request sends element 0, and on success that element is
     * removed and the method calls itself with the rest, so the list shrinks until the last
     * success shows a toast and goes home. The list must not be empty, since get(0) builds the
     * request. Example: with three reports and a failure on the second, the retry dialog receives
     * the two unsaved reports.
     */
    private void SaveDamagesToAPI(List<DamageRegisterDamageReportWithImageParameters> damageRegisterDamageReportWithImageParametersList) {
        // A one-element array lets the lambda set the error flag, because captured locals must be
        // effectively final.
        boolean[] error = {false};
        API.callAPI((response, volleyError) -> {
            if (response instanceof VolleyError) {
                error[0] = true;
            }else{
                DamageReport damageReport = (DamageReport)response;

                if (damageReport.RegisterResult) {
                    try {
                        damageRegisterDamageReportWithImageParametersList.remove(0);
                    } catch (IndexOutOfBoundsException ignore) {
                    }

                    if (!damageRegisterDamageReportWithImageParametersList.isEmpty()) {
                        SaveDamagesToAPI(damageRegisterDamageReportWithImageParametersList);
                    } else {
                        showAToast(getString(R.string.damage_saved));
                        goToHomeFragment();
                    }
                }else{
                    error[0] = true;
                }
            }

            if (error[0]) {
                SaveDamageDialogError(damageRegisterDamageReportWithImageParametersList);
            }
            hideProgressBar();
        }, API.token, "Damage/RegisterDamageReportWithImage", mainActivity.getBaseContext(),damageRegisterDamageReportWithImageParametersList.get(0),
                DamageRegisterDamageReportWithImageParameters.class, DamageReport.class, 60);
    }

    /**
     * A dialog that cannot be dismissed by back: Yes retries the same unsaved list and shows the
     * progress overlay again, and No goes home without saving the remaining reports.
     */
    private void SaveDamageDialogError(List<DamageRegisterDamageReportWithImageParameters> damagesList) {
        getActivity().runOnUiThread(() -> {
            //Shows Yes/No dialog until answered
            AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).create();

            mAlertDialog.setCancelable(false);
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.yes_no_dialog, null);
            mAlertDialog.setView(dialogView);
            TextView tvHeader = dialogView.findViewById(R.id.tvHeader);
            tvHeader.setText(getText(R.string.notice));

            TextView tvText = dialogView.findViewById(R.id.tvText);
            tvText.setText(getString(R.string.failed_to_save_try_again));

            Button btnYes = dialogView.findViewById(R.id.btnSave);
            btnYes.setText(getString(R.string.btn_yes));
            btnYes.setOnClickListener(view -> {
                showProgressBar(getString(R.string.save_damage), getString(R.string.please_wait));
                SaveDamagesToAPI(damagesList);
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            });
            Button btnNo = dialogView.findViewById(R.id.btnCancel);
            btnNo.setText(getString(R.string.btn_no));
            btnNo.setOnClickListener(view -> {
                goToHomeFragment();
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.show();
        });
    }

    /**
     * Shows how many queued scans are not finished yet. The try/catch covers calls after the
     * binding is cleared.
     */
    private void setResendButtonText() {
        try {
            binding.btnResendScans.setText(getString(R.string.resend_barcodes, getUnSentScans()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mainActivity = (MainActivity) context;
    }

    /**
     * The alarm player is created once per fragment instance from the raw resource.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mediaPlayer = MediaPlayer.create(mainActivity.getApplicationContext(), R.raw.scanalarm);

    }

    /**
     * The existing wrapper resumes first. Two scanner types then get a new wrapper and activation
     * on every resume, matching the nulling in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (scanner != null) {
            scanner.onResume();
        }

        if (MainActivity.scannerType == Scanner.ScannerType.NewlandNFT10) {
            scanner = new NewlandNFT10(mainActivity, this);
            scanner.activate();
        }else if (MainActivity.scannerType == Scanner.ScannerType.DataLogicMemor10) {
            scanner = new DataLogicMemor10(mainActivity, this);
            scanner.activate();
        }
    }

    /**
     * Dropping these two wrappers means the next onResume builds fresh ones instead of reusing a
     * paused instance.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (scanner != null) {
            scanner.onPause();
        }

        if (MainActivity.scannerType == Scanner.ScannerType.NewlandNFT10
            || MainActivity.scannerType == Scanner.ScannerType.DataLogicMemor10) {
            scanner = null;
        }
    }

    /**
     * Pauses the scanner again on stop. After onPause the two recreated types are already null, so
     * this affects only the wrappers kept for the whole view.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (scanner != null) {
            scanner.onPause();
        }
    }

    /**
     * Deactivates and destroys the scanner before releasing the player; this fragment does not
     * reuse either afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanner != null) {
            // Deactivate the scanner
            scanner.deactivate();
            scanner.destroy();
        }
        mediaPlayer.release();

    }

    /**
     * Errors from the player or vibrator are printed and ignored, so an alert failure does not
     * interrupt scan handling.
     */
    private void PlaySoundAndVibrate() {

        try {
            mediaPlayer.start();
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            //Vibrate for one second
            v.vibrate(1000);
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    /**
     * Only runs when routes are selected. A row starts marked as a route error and is cleared only
     * if its ROU_Id equals one of the selected routes; ROU_Id 0 stays an error. Example: with
     * routes 3 and 9 selected, ROU_Id 9 clears the error and ROU_Id 4 keeps it with the route list
     * in the description.
     */
    private void CheckRoute(TerminalScanResult tsr) {
        if (!ScanningSettings.getSelectedRoutes().isEmpty()) {
            if (tsr.orderItem.ROU_Id == 0) {
                tsr.routeError = true;
                tsr.routeErrorDescription = getString(R.string.dont_belong_to_route) +
                        " " + Util.getSelectedRoutesString();
            } else {
                tsr.routeError = true;
                tsr.routeErrorDescription = getString(R.string.dont_belong_to_route) +
                        " " + Util.getSelectedRoutesString();
                for (Route mRoute : ScanningSettings.getSelectedRoutes()) {
                    if (mRoute.ROU_Id == tsr.orderItem.ROU_Id) {
                        tsr.routeError = false;
                        //If route ok set it to empty
                        tsr.routeErrorDescription = "";
                    }
                }
            }
        }
    }

    /**
     * Leaves the session. With register-later barcodes it first shows them in a dialog and
     * navigates only when Close is pressed; otherwise it navigates at once. Both paths deactivate
     * the scanner first.
     */
    private void goToHomeFragment() {
        synchronized (registerLaterArrayList) {
            if (!registerLaterArrayList.isEmpty()) {
                StringBuilder str = new StringBuilder();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View cTitle = getLayoutInflater().inflate(R.layout.menuheaderview, null);
                TextView header = cTitle.findViewById(R.id.header1);
                // The heading and dialog title depend on the scan type; for other types the list
                // has no heading and the builder keeps its default title.
                if (ScanningSettings.selectedScanType == Enums.ScanType.FreightBill) {
                    header.setText(getString(R.string.register_orders));
                    builder.setCustomTitle(cTitle);
                    str.append("<b>").append(getString(R.string.freightbills)).append("</b>");
                } else if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                    header.setText(getString(R.string.register_packages));
                    builder.setCustomTitle(cTitle);
                    str.append("<b>").append(getString(R.string.packageid)).append("</b>");
                }
                for (String s : registerLaterArrayList) {
                    if (!TextUtils.isEmpty(s)) {
                        str.append("<br>").append(s);
                    }
                }

                // Html.fromHtml renders the bold heading and the <br> line breaks built above.
                builder.setMessage(Html.fromHtml(str.toString()));

                builder.setPositiveButton(getString(R.string.close), (dialog, which) -> {
                    if (scanner != null) {
                        scanner.deactivate();
                    }
                    mainActivity.changeFragment(Enums.MenuOption.Home.getValue());
                });
                AlertDialog alert = builder.create();
                alert.show();
                // Looks up the platform title divider by name and recolours it when the current
                // theme has one; otherwise the lookup yields no view and nothing is changed.
                int dividerId = builder.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = alert.findViewById(dividerId);
                if (divider != null) divider.setBackgroundColor(getResources().getColor(R.color.optergreen));
            } else {
                if (scanner != null) {
                    scanner.deactivate();
                }
                mainActivity.changeFragment(Enums.MenuOption.Home.getValue());
            }
        }


    }

    /**
     * Package-level alert messages from the server get a modal dialog that must be confirmed with
     * OK, after the sound and vibration.
     */
    private void showPackageAlert(String pacAlertMessage, String PAC_PackageId) {
        PlaySoundAndVibrate();
        LayoutInflater li = getLayoutInflater();
        View pacAlertView = li.inflate(R.layout.packagealert, null);
        AlertDialog.Builder pacAlert = new AlertDialog.Builder(getActivity()).setView(pacAlertView).setCancelable(false).setInverseBackgroundForced(true);
        final TextView tvPAcAlert = pacAlertView.findViewById(R.id.tvPacAlert);
        tvPAcAlert.setText(Html.fromHtml("<b>" + getString(R.string.packages) + ": </b>" + PAC_PackageId + "<br>" + pacAlertMessage));

        final AlertDialog dialog = pacAlert.create();
        Button btnPackageAlertOk = pacAlertView.findViewById(R.id.btnPackageAlertOk);
        btnPackageAlertOk.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Offers to undo a flagged scan. Yes queues an undo of the row's barcode with ignoreWrongRoute
     * set. No opens the scanning info only when bInfoButton is false, which is the list-click
     * path; after a fresh scan, No just closes.
     */
    private void ErrorUndoScan(TerminalScanResult tsr, boolean bInfoButton, String message) {
        new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle(getString(R.string.undo_scan_title) + ": " + tsr.scannedBarcode).setMessage(message + " " + getString(R.string.undo_scan_question)).setPositiveButton(getString(R.string.btn_yes), (dialogInterface, i) -> AddBarcodeToUnSentScans(new Scan(tsr.scannedBarcode, true, Enums.ScanStatus.unmanaged, true, tsr))).setNegativeButton(getString(R.string.btn_no), (dialogInterface, i) -> {
            if (!bInfoButton) {
                ShowScanningInfoDialog(tsr);
            }
        }).show();
    }

    /**
     * Shown on a WrongRoute result. Yes resends the same barcode with ignoreWrongRoute true, so
     * the departure request accepts the mismatch; the finished queue entry for that barcode is
     * overwritten by the new scan.
     */
    private void WrongRouteRegisterScan(TerminalScanResult tsr) {
        getActivity().runOnUiThread(() -> {
            //Shows Yes/No dialog until answered
            AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).create();

            mAlertDialog.setCancelable(false);
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.yes_no_dialog, null);
            mAlertDialog.setView(dialogView);
            TextView tvHeader = dialogView.findViewById(R.id.tvHeader);
            tvHeader.setText(getText(R.string.wrong_route_title));

            TextView tvText = dialogView.findViewById(R.id.tvText);
            tvText.setText(getString(R.string.wrong_route_text));

            Button btnYes = dialogView.findViewById(R.id.btnSave);
            btnYes.setText(getString(R.string.btn_yes));
            btnYes.setOnClickListener(view -> {
                Scan scan = new Scan(tsr.scannedBarcode, false, Enums.ScanStatus.unmanaged, true, tsr);
                AddBarcodeToUnSentScans(scan);
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            });
            Button btnNo = dialogView.findViewById(R.id.btnCancel);
            btnNo.setText(getString(R.string.btn_no));
            btnNo.setOnClickListener(view -> {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.show();
        });
    }

    /**
     * POD is requested when the direction is Pod, when the POD setting is on for the direction, or
     * on arrival when the hub forces or offers POD; otherwise the session ends. The list is
     * cleared first so a retry from the failure dialog does not keep old types.
     */
    private void GetProofOfDeliveryTypes() {
        proofOfDeliveryTypeArrayList.clear();
        if (!scanResultArrayList.isEmpty() &&
                (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Pod
                        || MainActivity.getAppSettings().getSettingPodEnabled(ScanningSettings.selectedScanDirection)
                        || (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival && (MainActivity.getLoginResult().HUB_ForcePODOnArrival
                        || MainActivity.getLoginResult().HUB_OptionalPODOnArrival)))) {
            getProofOfDeliveryTypesAPI();

        } else {
            goToHomeFragment();
        }
    }

    /**
     * Sends the office and delivery id of every row with an order item. Rows without one are
     * skipped, and with no such rows the session goes home without a request.
     */
    private void getProofOfDeliveryTypesAPI() {
        ArrayList<Integer> OFF_Ids = new ArrayList<>();
        ArrayList<Integer> DEL_Ids = new ArrayList<>();
        for (TerminalScanResult tsr : scanResultArrayList) {
            if (tsr.orderItem != null) {
                OFF_Ids.add(tsr.orderItem.OFF_Id);
                DEL_Ids.add(tsr.orderItem.DEL_Id);
            }
        }
        if (OFF_Ids.isEmpty() || DEL_Ids.isEmpty() || OFF_Ids.size() != DEL_Ids.size()) {
            goToHomeFragment();
            return;
        }

        PodGetProofDeliveryTypesParameters podGetProofDeliveryTypesParameters = new PodGetProofDeliveryTypesParameters(
                MainActivity.getLoginResult().OFF_Id);
        podGetProofDeliveryTypesParameters.setDEL_Ids(DEL_Ids);
        podGetProofDeliveryTypesParameters.setOFF_Ids(OFF_Ids);
        Type type = new TypeToken<ArrayList<ProofOfDeliveryType>>() {
        }.getType();

        // A progress dialog that cannot be cancelled stays until the callback dismisses it.
        ProgressDialog dialog = ProgressDialog.show(getActivity(), getString(R.string.please_wait), "", true, false);

        API.callAPI((response, error) -> {
            if (response instanceof VolleyError) {
                proofOfDeliveryTypeArrayList.clear();
            } else {
                proofOfDeliveryTypeArrayList.addAll((ArrayList<ProofOfDeliveryType>)response);
            }

            dialog.dismiss();

            // An error reply and an empty reply both leave the list empty, which leads to the
            // retry dialog; Yes starts over from GetProofOfDeliveryTypes.
            if (!proofOfDeliveryTypeArrayList.isEmpty()) {
                getProofOfDelivery();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);

                builder.setCancelable(false);
                builder.setTitle(getString(R.string.failed));
                builder.setMessage(getString(R.string.failedToGetPodTypes));
                builder.setPositiveButton(getString(R.string.btn_yes), (dialogInterface, i) -> GetProofOfDeliveryTypes());
                builder.setNegativeButton(getString(R.string.btn_no), (dialogInterface, i) -> goToHomeFragment());
                builder.show();
            }
        }, API.token, "Pod/GetProofOfDeliveryTypes/", mainActivity.getBaseContext(),podGetProofDeliveryTypesParameters,
                PodGetProofDeliveryTypesParameters.class, type, 10);

    }

    /**
     * ProofOfDelivery receives its data through static fields set before the launch, not through
     * intent extras, so both assignments must happen before getPODResultLauncher.launch.
     */
    private void getProofOfDelivery() {
        Intent intent = new Intent(mainActivity, ProofOfDelivery.class);

        List<TerminalScanResult> deliveryList = new ArrayList<>();
        for (TerminalScanResult tsr : scanResultArrayList) {
            if (tsr.orderItem != null) {
                deliveryList.add(tsr);
            }
        }

        ProofOfDelivery.loadDefaultPodTypes(proofOfDeliveryTypeArrayList, deliveryList);
        ProofOfDelivery.mainActivity = mainActivity;
        getPODResultLauncher.launch(intent);
    }

    /**
     * Shown when the scanned barcode is the selected load carrier itself; the row was already
     * removed by the caller.
     */
    private void ShowDialogWindowWhenTryingToScanLoadCarrierToLoadCarrier(String scannedLoadCarrier) {
        getActivity().runOnUiThread(() -> {
            AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).create();

            mAlertDialog.setCancelable(false);
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.ok_dialog, null);
            mAlertDialog.setView(dialogView);
            TextView tvHeader = dialogView.findViewById(R.id.tvHeader);
            tvHeader.setText(getText(R.string.loadcarrier_found) + " " + scannedLoadCarrier);

            TextView tvText = dialogView.findViewById(R.id.tvText);
            tvText.setText(getString(R.string.loadcarrier_found_text));

            Button btnOk = dialogView.findViewById(R.id.btnOk);
            btnOk.setText(getString(R.string.btn_ok));
            btnOk.setOnClickListener(view -> {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            });

            mAlertDialog.show();
        });
    }

    /**
     * One step of the print chain, in the order AssignmentList, FreightBill, then proof of
     * delivery. A step whose print setting is off for the direction moves on without a prompt.
     * Example: with the assignment list off and freight bills on, the chain goes straight to the
     * freight-bill prompt, and after a successful print to GetProofOfDeliveryTypes.
     */
    private void printFreightBillAndMissions(Enums.PRQ_Type printRequestToResend, boolean tryAgain) {
        if (isPrintEnabled(printRequestToResend)) {
            showPrintConfirmationDialog(printRequestToResend, tryAgain);
        } else {
            proceedAfterPrintStep(printRequestToResend);

        }


    }

    /**
     * Every type other than FreightBill is checked against the assignment-list setting.
     */
    private boolean isPrintEnabled(Enums.PRQ_Type printType) {
        if (printType == Enums.PRQ_Type.FreightBill) {
            return MainActivity.getAppSettings().getSettingPrintFreightBills(ScanningSettings.selectedScanDirection);
        } else {
            return MainActivity.getAppSettings().getSettingPrintAssignmentList(ScanningSettings.selectedScanDirection);
        }
    }

    /**
     * After FreightBill the chain moves to POD; after any other type it asks about freight bills.
     */
    private void proceedAfterPrintStep(Enums.PRQ_Type completedPrintType) {
        if (completedPrintType == Enums.PRQ_Type.FreightBill) {
            GetProofOfDeliveryTypes();
        } else {
            printFreightBillAndMissions(Enums.PRQ_Type.FreightBill, false);
        }
    }

    /**
     * tryAgain changes the heading and adds "try again" after a failed request. Yes sends the
     * print, and No skips this print but keeps the chain going.
     */
    private void showPrintConfirmationDialog(Enums.PRQ_Type printRequestToResend, boolean tryAgain) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String headerText = tryAgain ? getString(R.string.print_failed) : getString(R.string.print);
        String bodyText = printRequestToResend == Enums.PRQ_Type.FreightBill
                ? getString(R.string.print_freightbills)
                : getString(R.string.print_assignmentslist);
        if (tryAgain) {
            bodyText += " " + getString(R.string.try_again);
        }
        View cTitle = getActivity().getLayoutInflater().inflate(R.layout.menuheaderview, null);
        final TextView header1 = cTitle.findViewById(R.id.header1);
        header1.setText(headerText);
        builder.setCustomTitle(cTitle);
        builder.setMessage(bodyText);
        builder.setPositiveButton(getString(R.string.btn_yes), (dialog, whichButton) -> SendPrintRequestToWSAPI(printRequestToResend));
        builder.setNegativeButton(getString(R.string.btn_no), (dialog, whichButton) -> proceedAfterPrintStep(printRequestToResend));

        AlertDialog dialog = builder.create();
        dialog.show();
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) divider.setBackgroundColor(getResources().getColor(R.color.optergreen));
    }

    /**
     * Prints the single delivery picked in the multiple-match chooser during a Print session. It
     * uses the selected print type (0 when none) and the row's package id, with batch 0. A
     * failure, meaning a network error or a PRQ_Id of 0 or less, offers a retry; success only
     * closes the progress dialog.
     */
    private void sendPrintRequestToWSAfterFoundMultipleAPI(TerminalScanResult tsr) {
        List<Integer> printDeliveriesList = new ArrayList<>();
        printDeliveriesList.add(tsr.orderItem.DEL_Id);

        ProgressDialog dialog = ProgressDialog.show(getActivity(), getString(R.string.please_wait), "", true, false);
        PrintPrintRequestParameters printPrintRequestParameters = new PrintPrintRequestParameters(MainActivity.getLoginResult().OFF_Id,
                MainActivity.getLoginResult().Id,
                0, 0, 0, 0,
                0 , 0,
                ScanningSettings.getTerminalPrintingPlaceForPrinting() == null ? 0 : ScanningSettings.getTerminalPrintingPlaceForPrinting().TPP_Id,
                tsr.orderItem.PAC_Id,
                0, 0, "");

        printPrintRequestParameters.setPRQ_DEL_Ids(new int[]{printDeliveriesList.get(0)});
        printPrintRequestParameters.setType(ScanningSettings.getSelectedPRQ_Type() != null ? ScanningSettings.getSelectedPRQ_Type().getValue() : 0);
        printPrintRequestParameters.setBatchId(0);

        API.callAPI((response, error) -> {
            dialog.dismiss();
            if (response instanceof VolleyError || ((Print)response).PRQ_Id <= 0){
                reSendPrintRequest(tsr);
            }
        }, API.token, "Print/PrintRequest/", mainActivity.getBaseContext(), printPrintRequestParameters,
                PrintPrintRequestParameters.class, Print.class, 10);
    }

    /**
     * Yes repeats the single-delivery print; No drops it.
     */
    public void reSendPrintRequest(TerminalScanResult tsr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = getString(R.string.print_failed);
        String message = getString(R.string.try_again);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.btn_yes), (dialog, whichButton) ->
                sendPrintRequestToWSAfterFoundMultipleAPI(tsr));
        builder.setNegativeButton(getString(R.string.btn_no), (dialog, whichButton) -> {
        });

        builder.show();
    }

    /**
     * Prints for every distinct scanned delivery, with the batch and the type of the current chain
     * step. SCO_Id defaults to 0 here, while getSCO_Id returns -1 when the master resource is
     * neither vehicle nor driver. With no deliveries the request is skipped and the chain
     * continues. A failed request re-prompts the same step with tryAgain.
     */
    private void SendPrintRequestToWSAPI(Enums.PRQ_Type printRequestToResend) {
        List<Integer> printDeliveriesList = new ArrayList<>();
        for (TerminalScanResult tsr : scanResultArrayList) {
            if (tsr.orderItem != null && !printDeliveriesList.contains(tsr.orderItem.DEL_Id)) {
                printDeliveriesList.add(tsr.orderItem.DEL_Id);
            }
        }

        ProgressDialog dialog = ProgressDialog.show(getActivity(), getString(R.string.please_wait), "", true, false);

        int SCO_Id = 0;
        if (ScanningSettings.getMasterResourcetype() == Enums.ResourceType.Vehicle) {
            SCO_Id = ScanningSettings.getSelectedVehicle().getSCO_Id();
        } else if (ScanningSettings.getMasterResourcetype() == Enums.ResourceType.Driver) {
            SCO_Id = ScanningSettings.getSelectedDriver().getSCO_Id();
        }
        PrintPrintRequestParameters printPrintRequestParameters = new PrintPrintRequestParameters(MainActivity.getLoginResult().OFF_Id,
                MainActivity.getLoginResult().Id,
                0, MainActivity.getLoginResult().EmpId,
                Util.getOffIdResource(), ScanningSettings.getSelectedDriver().getId(),
                ScanningSettings.getSelectedVehicle().getId(),
                SCO_Id,
                ScanningSettings.getInitialSelectedTerminalPrintingPlace() == null ? 0 : ScanningSettings.getInitialSelectedTerminalPrintingPlace().TPP_Id,
                0, 0, 0,
                ScanningSettings.getSelectedBatch().PSC_Comment);

        // Every scanned delivery id is sent once.
        int[] DELS = new int[printDeliveriesList.size()];
        for (int i = 0; i < DELS.length; i++) {
            DELS[i] = printDeliveriesList.get(i);
        }
        printPrintRequestParameters.setPRQ_DEL_Ids(DELS);
        printPrintRequestParameters.setType(printRequestToResend.getValue());
        printPrintRequestParameters.setBatchId(ScanningSettings.getSelectedBatch().PSC_BatchId);

        if (!printDeliveriesList.isEmpty()) {
            API.callAPI((response, error) -> {
                dialog.dismiss();
                if (response instanceof VolleyError || ((Print)response).PRQ_Id <= 0) {
                    printFreightBillAndMissions(printRequestToResend, true);
                } else {
                    proceedAfterPrintStep(printRequestToResend);
                }
            }, API.token, "Print/PrintRequest/", mainActivity.getBaseContext(), printPrintRequestParameters,
                    PrintPrintRequestParameters.class, Print.class, 10);
        } else {
            dialog.dismiss();
            proceedAfterPrintStep(printRequestToResend);
        }
    }

    /**
     * For the scanner types built in onCreateView, the scan type is added to the intent (enums are
     * Serializable) before forwarding it to the wrapper. The scanner field must be set for these
     * types, which onCreateView does.
     */
    public void onNewScannerIntent(Intent newIntent) {
        if (MainActivity.scannerType == Scanner.ScannerType.TC55
                || MainActivity.scannerType == Scanner.ScannerType.PanasonicFZN1
                || MainActivity.scannerType == Scanner.ScannerType.TC56) {
            newIntent.putExtra("ScanType", ScanningSettings.selectedScanType);
            scanner.onNewIntent(newIntent);
        }
    }

    /**
     * Listener callback from the scanner wrappers; each decoded string is handled as a new scan.
     */
    @Override
    public void onNewScannerIntent(String scanResult) {
        createScan(scanResult);
    }

    /**
     * Creates the adapter and its click handler once, updates the flag on the newest row, then
     * rebinds and notifies. A click on a found row with a route error (Package arrival or
     * departure) or a credited-to-other-resource error (arrival or departure) offers undo; any
     * other found row opens the scanning info.
     */
    private void RefreshScanAdapter() {
        if (terminalScanResultAdapter == null) {
            terminalScanResultAdapter = new TerminalScanResultAdapter(mainActivity, scanResultArrayList, mScannedPackagesList);
            binding.adapterListview.setAdapter(terminalScanResultAdapter);
            binding.adapterListview.setFocusable(false);
            binding.adapterListview.setFocusableInTouchMode(false);
            binding.adapterListview.setItemsCanFocus(false);
            binding.adapterListview.setOnItemClickListener((parent, view, position, rowId) -> {
                // The click position indexes scanResultArrayList directly, which holds because the
                // adapter is built on that same list.
                TerminalScanResult tsr = scanResultArrayList.get(position);
                if (tsr.Resulttype == TerminalScanResult.ResultType.FoundOne || tsr.Resulttype == TerminalScanResult.ResultType.FoundMisplaced) {
                    if (tsr.routeError && ScanningSettings.selectedScanType == Enums.ScanType.Package &&
                            (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival ||
                                    ScanningSettings.selectedScanDirection == Enums.ScanDirection.Departure)) {

                        ErrorUndoScan(tsr, false, tsr.routeErrorDescription);
                    } else if (tsr.creditedToOtherResourceError && (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival ||
                            ScanningSettings.selectedScanDirection == Enums.ScanDirection.Departure)) {
                        ErrorUndoScan(tsr, false, tsr.creditedToOtherResourceErrorDescription);
                    } else {
                        ShowScanningInfoDialog(tsr);
                    }
                }
            });
        }

        // Only the newest row at index 0 is checked on each refresh; older rows keep whatever flag
        // they got when they were on top.
        if (!scanResultArrayList.isEmpty() && (scanResultArrayList.get(0).Resulttype == TerminalScanResult.ResultType.FoundOne ||
                scanResultArrayList.get(0).Resulttype == TerminalScanResult.ResultType.FoundMisplaced)) {

            if (scanResultArrayList.get(0).orderItem.OtherResourceBlocking ||
                    scanResultArrayList.get(0).orderItem.OtherResourceWarning ||
                    scanResultArrayList.get(0).orderItem.CreditedToOtherResource) {

                scanResultArrayList.get(0).creditedToOtherResourceError = true;
            }
        }

        binding.adapterListview.setAdapter(terminalScanResultAdapter);
        terminalScanResultAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the long-press menu only for found rows outside Print sessions. The header shows the
     * package, carrier or freight bill, and the undo and create-damage items are shown or hidden
     * by direction, scan type and one-scan-row mode.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        TerminalScanResult tsr = scanResultArrayList.get(info.position);
        if (tsr.scanDirection != Enums.ScanDirection.Print) {

            if (tsr.Resulttype == TerminalScanResult.ResultType.FoundOne
                    || tsr.Resulttype == TerminalScanResult.ResultType.FoundMisplaced) {
                String packageID = "";
                getActivity().getMenuInflater().inflate(R.menu.scanlistmenu, menu);
                View cTitle = getActivity().getLayoutInflater().inflate(R.layout.menuheaderview, null);
                final TextView header1 = cTitle.findViewById(R.id.header1);
                final TextView header2 = cTitle.findViewById(R.id.header2);
                MenuItem UndoScanMenu = menu.findItem(R.id.undo_scan);
                MenuItem CreatDamageMenu = menu.findItem(R.id.create_damage);

                // Damage sessions hide create-damage. Undo stays visible unless the selected
                // package is found and not scanned here.
                if (tsr.scanDirection == Enums.ScanDirection.Damage) {
                    CreatDamageMenu.setVisible(false);
                    UndoScanMenu.setVisible(true);
                    if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                        OrderItem.PackageScanStatus packageScanStatus = tsr.getPackageScanStatus(tsr.getSelectedPAC_Id());
                        if (packageScanStatus != null) {
                            packageID = packageScanStatus.PAC_PackageId;
                            header1.setText(String.format("%s: %s", getString(R.string.packages), packageID));
                            if (!TextUtils.isEmpty(packageScanStatus.DimensionsString)) {
                                header2.setText(packageScanStatus.DimensionsString);
                                header2.setVisibility(View.VISIBLE);
                            }
                            UndoScanMenu.setVisible(packageScanStatus.IsScannedHere);
                        } else if (!MainActivity.isOneScanRowEnabled()) {
                            Package aPackage = tsr.getPackage(tsr.PAC_Package.PAC_Id);
                            if (aPackage != null) {
                                packageID = aPackage.PAC_PackageId;
                                header1.setText(String.format("%s: %s", getString(R.string.packages), packageID));
                            }
                        }
                        menu.setHeaderView(cTitle);
                    } else {
                        header1.setText(String.format("%s: %s", getString(R.string.freightbill), tsr.orderItem.DEL_FreightBill));
                        menu.setHeaderView(cTitle);
                    }
                } else if (ScanningSettings.selectedScanType == Enums.ScanType.Package && tsr.isLoadCarrier()) {
                    // Carrier rows show the carrier reference and package count. Create-damage is
                    // hidden unless the selected package has both an id and a delivery.
                    // isLoadCarrier is true on this branch, so undo is hidden.
                    header1.setText(String.format("%s: %s", getString(R.string.loadcarrier), tsr.LCA_LoadCarrier.LCA_ReferenceId));
                    header2.setText(String.format("%s: %s", getString(R.string.loadcarrier_pac_count), tsr.LCA_LoadCarrier.PAC_Count));
                    header2.setVisibility(View.VISIBLE);
                    menu.setHeaderView(cTitle);

                    OrderItem.PackageScanStatus packageScanStatus = tsr.getPackageScanStatus(tsr.getSelectedPAC_Id());
                    if (packageScanStatus == null || packageScanStatus.PAC_Id == 0 || packageScanStatus.PAC_DEL_Id == 0) {
                        CreatDamageMenu.setVisible(false);
                    }
                    UndoScanMenu.setVisible(!tsr.isLoadCarrier());
                } else if (MainActivity.isOneScanRowEnabled() && ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                    // One-scan-row rows describe the selected package. Undo is hidden when undo
                    // scanning is not allowed or that package is no longer in the row.
                    OrderItem.PackageScanStatus packageScanStatus = tsr.getPackageScanStatus(tsr.getSelectedPAC_Id());
                    if (packageScanStatus != null) {
                        packageID = packageScanStatus.PAC_PackageId;
                        header1.setText(String.format("%s: %s", getString(R.string.packages), packageID));
                        if (!TextUtils.isEmpty(packageScanStatus.DimensionsString)) {
                            header2.setText(packageScanStatus.DimensionsString);
                            header2.setVisibility(View.VISIBLE);
                        }
                        menu.setHeaderView(cTitle);
                    }

                    if (!Util.isUndoScanningPossible() || tsr.getPackage(tsr.getSelectedPAC_Id()) == null) {
                        UndoScanMenu.setVisible(false);
                    }

                } else {
                    if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                        header1.setText(String.format("%s: %s", getString(R.string.packages), tsr.PAC_Package.PAC_PackageId));
                        menu.setHeaderView(cTitle);
                    } else {
                        header1.setText(String.format("%s: %s", getString(R.string.freightbill), tsr.orderItem.DEL_FreightBill));
                        menu.setHeaderView(cTitle);
                    }

                    if (!Util.isUndoScanningPossible()) {
                        UndoScanMenu.setVisible(false);
                    }

                    // The final visibility is set here: undo shows only when undo scanning is
                    // allowed and the row is not a carrier.
                    UndoScanMenu.setVisible(Util.isUndoScanningPossible() && !tsr.isLoadCarrier());
                }
            }
        }


    }

    /**
     * Resolves the package the menu acts on, either the selected package of carrier and
     * one-scan-row rows or the row's own package. Damage sessions undo locally, because their
     * scans only looked up deliveries; other sessions queue an undo scan for the server.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        String packageID = "";
        int PAC_Id = 0;
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        if (info != null) {
            TerminalScanResult tsr = scanResultArrayList.get(info.position);

            if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                if (tsr.isLoadCarrier()) {
                    packageID = tsr.LCA_LoadCarrier.LCA_ReferenceId;
                    PAC_Id = tsr.getSelectedPAC_Id();
                } else if (MainActivity.isOneScanRowEnabled()) {
                    PAC_Id = tsr.getSelectedPAC_Id();
                    Package aPackage = tsr.getPackage(PAC_Id);
                    if (aPackage != null) {
                        packageID = aPackage.PAC_PackageId;
                    }

                } else {
                    PAC_Id = tsr.PAC_Package.PAC_Id;
                }
            }
            int itemId = item.getItemId();
            if (itemId == R.id.create_damage) {
                // The selected package id goes to the damage screen in a list of one, which is 0
                // for FreightBill sessions.
                List<Integer> selectedPackageToDamage = new ArrayList<>(Collections.singletonList(PAC_Id));
                ShowDamageDialog(tsr, new ArrayList<>(selectedPackageToDamage));
            } else if (itemId == R.id.undo_scan) {
                if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Damage) {
                    if (MainActivity.isOneScanRowEnabled() && ScanningSettings.selectedScanType == Enums.ScanType.Package &&
                            tsr.orderItem.PackageScanStatuses != null) {
                        for (OrderItem.PackageScanStatus packageScanStatus : tsr.orderItem.PackageScanStatuses) {
                            if (packageScanStatus.PAC_Id == PAC_Id) {
                                packageScanStatus.IsScannedHere = false;
                            }
                        }
                    }
                    if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                        synchronized (mScannedPackagesList) {
                            // Integer.valueOf makes this remove by value; a plain int would remove
                            // by position.
                            mScannedPackagesList.remove(Integer.valueOf(PAC_Id));
                        }
                    }
                    RemoveFromScanResults(tsr);

                    RefreshScanAdapter();
                } else if (MainActivity.isOneScanRowEnabled() && ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                    // In one-scan-row mode the undo key is the package id, not the row's scanned
                    // barcode, because a merged row holds packages scanned under several barcodes.
                    Scan scan = new Scan(packageID, true, Enums.ScanStatus.unmanaged, false, tsr);
                    AddBarcodeToUnSentScans(scan);

                } else {
                    Scan scan = new Scan(tsr.scannedBarcode, true, Enums.ScanStatus.unmanaged, false, tsr);
                    AddBarcodeToUnSentScans(scan);
                }
            }
        }
        return true;
    }

    /**
     * ScanningInfoFragment is started as an activity and receives the row and MainActivity through
     * static fields set before startActivity; only the package id goes in the intent.
     */
    private void ShowScanningInfoDialog(TerminalScanResult tsr) {
        if (tsr.orderItem != null && tsr.scanDirection != Enums.ScanDirection.Print) {
            int PAC_Id = 0;
            if (tsr.PAC_Package != null) {
                PAC_Id = tsr.PAC_Package.PAC_Id;
            }
            Intent intent = new Intent(getActivity(), ScanningInfoFragment.class);
            intent.putExtra("PAC_Id", PAC_Id);

            ScanningInfoFragment.mainActivity = mainActivity;
            ScanningInfoFragment.tsr = tsr;

            startActivity(intent);
        }
    }

    /**
     * Carrier rows damage only their selected package, using that package's own delivery and
     * SHI_Id 0; if that package lacks an id or delivery the method returns without opening
     * anything. Other rows pass their delivery, shipment and the given package ids. Package
     * statuses are handed over through a static field.
     */
    private void ShowDamageDialog(TerminalScanResult tsr, ArrayList<Integer> selectedPackageToDamage) {
        OrderItem.PackageScanStatus packageScanStatus = null;
        if (tsr.isLoadCarrier()) {
            packageScanStatus = tsr.getPackageScanStatus(tsr.getSelectedPAC_Id());
            if (packageScanStatus == null || packageScanStatus.PAC_Id == 0 || packageScanStatus.PAC_DEL_Id == 0) {
                return;
            }
        }
        Intent intent = new Intent(getActivity(), ScanningDamageFragment.class);
        intent.putExtra("DEL_Id", tsr.isLoadCarrier() ? packageScanStatus.PAC_DEL_Id : tsr.orderItem.DEL_Id);
        intent.putExtra("SHI_Id", tsr.isLoadCarrier() ? 0 : tsr.orderItem.SHI_Id);
        intent.putExtra("PAC_Ids", tsr.isLoadCarrier() ? new ArrayList<>(Collections.singletonList(packageScanStatus.PAC_Id)) : selectedPackageToDamage);
        intent.putExtra("CreateDamageFirst", false);
        intent.putExtra("isLoadCarrier", tsr.isLoadCarrier());

        ScanningDamageFragment.mainActivity = mainActivity;
        ScanningDamageFragment.packageScanStatuses = tsr.orderItem.GetPackages();
        startActivity(intent);
    }

    /**
     * In Damage sessions marks a package as scanned here when it is the package just found or is
     * already in the session list, then rebuilds both status collections from the map. Example:
     * the session holds 40, the found package is 41, and the delivery has 40, 41 and 42; 40 and 41
     * become scanned here and 42 does not.
     */
    private void SetDamageScannedPackages(TerminalScanResult tsr) {

        if (tsr.orderItem.PackageScanStatusess == null) {
            return;
        }

        for (OrderItem.PackageScanStatus packageScanStatus : tsr.orderItem.PackageScanStatusess.values()) {
            packageScanStatus.IsScannedHere = (packageScanStatus.PAC_Id == tsr.PAC_Package.PAC_Id) || mScannedPackagesList.contains(packageScanStatus.PAC_Id);
        }
        tsr.orderItem.UpdatePackageScanStatuses(tsr.orderItem.PackageScanStatusess);
        tsr.orderItem.PackageScanStatuses = new ArrayList<>(tsr.orderItem.PackageScanStatusess.values());
    }

    /**
     * Counts unmanaged and pending scans, since both are unsent from the user's point of view.
     */
    private int getUnSentScans() {
        synchronized (unSentScans) {
            if (!unSentScans.isEmpty()) {
                int count = 0;
                for (Scan scan : unSentScans.values()) {
                    if (scan.scanStatus != Enums.ScanStatus.finished) {

                        count++;
                    }
                }
                return count;
            } else {
                return 0;
            }
        }
    }

    /**
     * Purges finished entries and sends each unmanaged one after marking it pending. Pending
     * entries are left alone, so a barcode already in flight is not sent twice. Pressing resend
     * therefore only retries scans whose reply put them back to unmanaged.
     */
    private void sendUnmanagedScans() {
        synchronized (unSentScans) {

            if (!unSentScans.isEmpty()) {
                Iterator<Scan> iterator = unSentScans.values().iterator();
                while (iterator.hasNext()) {
                    Scan mScan = iterator.next();
                    if (mScan.scanStatus == Enums.ScanStatus.finished) {
                        try {
                            iterator.remove();
                        } catch (ConcurrentModificationException cme) {
                            cme.printStackTrace();
                        } catch (IllegalStateException ise) {
                            ise.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (mScan.scanStatus != Enums.ScanStatus.pending && mScan.scanStatus == Enums.ScanStatus.unmanaged) {
                        mScan.scanStatus = Enums.ScanStatus.pending;
                        sendUnmanagedScansAPI(mScan, ScanningSettings.selectedScanType, ScanningSettings.selectedScanDirection);
                    }
                }
                // The label update is posted through runOnUiThread so it reaches the view on the
                // UI thread whichever thread called this method.
                getActivity().runOnUiThread(this::setResendButtonText);
            }
        }
    }

    /**
     * Chooses the endpoint and parameters for one scan from the direction and type, and sends it
     * only while logged in. Direction and type are also passed to handleResponse as they were at
     * send time, so a settings QR code read in between does not relabel the reply. Directions that
     * match no branch send nothing.
     */
    private void sendUnmanagedScansAPI(Scan mScan, Enums.ScanType selectedScanType, Enums.ScanDirection selectedScanDirection) {
        if (MainActivity.LoggedIn) {

            // Undo in arrival or departure with the update-specific setting on does not resend the
            // barcode; it reverses the stored scan by PAC_Id or DEL_Id of the row taken from the
            // scan.
            if (mScan.undo && MainActivity.getAppSettings().UpdateSpecificPackageOrDeliveryCapacity && (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival || ScanningSettings.selectedScanDirection == Enums.ScanDirection.Departure)) {
                // The scan-type code sent to the server follows the direction: arrival or
                // departure.
                int PSY_Type = (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival) ? Enums.PSY_PackageScanType.Arrival.getValue() : Enums.PSY_PackageScanType.Departure.getValue();
                if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                    PackageScanUpdateSpecificParameters packageScanUpdateSpecificParameters = new PackageScanUpdateSpecificParameters(MainActivity.getLoginResult().OFF_Id, mScan.terminalScanResult.getSelectedPAC_Id(),
                            MainActivity.getLoginResult().Id, ScanningSettings.selectedLoadCarrier != null ? ScanningSettings.selectedLoadCarrier.LCA_Id : 0, Util.getOffIdResource(),
                            ScanningSettings.getSelectedDriver().getId(), ScanningSettings.getSelectedVehicle().getId(), getSCO_Id(),
                            MainActivity.getLoginResult().EmpId, PSY_Type, ScanningSettings.getSelectedBatch().PSC_BatchId);

                    API.callAPI((response, error) -> handleResponse(response, mScan, selectedScanDirection, selectedScanType), API.token, "PackageScan/PackageScanUpdateSpecific/",
                            mainActivity.getBaseContext(), packageScanUpdateSpecificParameters,
                            PackageScanUpdateSpecificParameters.class, PackageUpdateSpecific.class, 10);
                } else {

                    ShipmentScanUpdateSpecificParameters shipmentScanUpdateSpecificParameters = new ShipmentScanUpdateSpecificParameters(
                            MainActivity.getLoginResult().OFF_Id,
                            mScan.terminalScanResult.orderItem.DEL_Id,
                            MainActivity.getLoginResult().Id,
                            Util.getOffIdResource(),
                            ScanningSettings.getSelectedDriver().getId(),
                            ScanningSettings.getSelectedVehicle().getId(),
                            getSCO_Id(),
                            PSY_Type,
                            MainActivity.getLoginResult().EmpId, ScanningSettings.getSelectedBatch().PSC_BatchId);

                    API.callAPI((response, error) -> handleResponse(response, mScan, selectedScanDirection, selectedScanType), API.token, "ShipmentScan/ShipmentScanUpdateSpecific/",
                            mainActivity.getBaseContext(), shipmentScanUpdateSpecificParameters,
                            ShipmentScanUpdateSpecificParameters.class, ShipmentUpdateSpecific.class, 10);
                }
            } else if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival) {
                // Package arrivals carry the printing place, batch comment, selected route names,
                // auto-print sort label setting and the undo flag; the batch id is set separately
                // after construction.
                if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                    ResourcePackageArrivalScanParameters resourcePackageArrivalScanParameters =
                            new ResourcePackageArrivalScanParameters(MainActivity.getLoginResult().OFF_Id,
                                    MainActivity.getLoginResult().Id,
                                    ScanningSettings.getInitialSelectedTerminalPrintingPlace() != null ? ScanningSettings.getInitialSelectedTerminalPrintingPlace().TPP_Id : 0,
                                    MainActivity.getLoginResult().EmpId,
                                    Util.getOffIdResource(),
                                    ScanningSettings.getSelectedDriver().getId(),
                                    ScanningSettings.getSelectedVehicle().getId(),
                                    getSCO_Id(),
                                    mScan.barcode,
                                    ScanningSettings.getSelectedBatch().PSC_Comment,
                                    Util.getSelectedRoutesString(),
                                    false,
                                    MainActivity.getAppSettings().getSettingAutoprintsortlabelEnabled(ScanningSettings.selectedScanDirection),
                                    false, mScan.undo);
                    resourcePackageArrivalScanParameters.setPSC_BatchId(ScanningSettings.getSelectedBatch().PSC_BatchId);

                    API.callAPI((response, error) -> handleResponse(response, mScan, selectedScanDirection, selectedScanType), API.token, "PackageScan/ResourcePackageArrivalScan/",
                            mainActivity.getBaseContext(), resourcePackageArrivalScanParameters,
                            ResourcePackageArrivalScanParameters.class, TerminalScanResult.class, 10);
                }
                //if shipment
                if (ScanningSettings.selectedScanType == Enums.ScanType.FreightBill) {
                    // Freight bill arrivals send the barcode with the undo flag and the resource
                    // ids.
                    ResourceShipmentArrivalScanParameters resourceShipmentArrivalScanParameters =
                            new ResourceShipmentArrivalScanParameters(MainActivity.getLoginResult().OFF_Id,
                                    MainActivity.getLoginResult().Id,
                                    Util.getOffIdResource(),
                                    ScanningSettings.getSelectedDriver().getId(),
                                    ScanningSettings.getSelectedVehicle().getId(),
                                    getSCO_Id(),
                                    mScan.barcode,
                                    mScan.undo,
                                    MainActivity.getLoginResult().EmpId);

                    API.callAPI((response, error) -> handleResponse(response, mScan, selectedScanDirection, selectedScanType), API.token, "ShipmentScan/ResourceShipmentArrivalScan/",
                            mainActivity.getBaseContext(), resourceShipmentArrivalScanParameters,
                            ResourceShipmentArrivalScanParameters.class, TerminalScanResult.class, 10);
                }
            } else if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.FloorCheck || ScanningSettings.selectedScanDirection == Enums.ScanDirection.Pod) {
                // FloorCheck and Pod both use the floor-check endpoints, so a Pod session
                // registers floor checks while collecting deliveries for proof of delivery.
                if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                    ResourcePackageFloorCheckScanParameters resourcePackageFloorCheckScanParameters =
                            new ResourcePackageFloorCheckScanParameters(MainActivity.getLoginResult().OFF_Id,
                                    MainActivity.getLoginResult().Id,
                                    Util.getOffIdResource(),
                                    ScanningSettings.getSelectedDriver().getId(),
                                    ScanningSettings.getSelectedVehicle().getId(),
                                    getSCO_Id(),
                                    mScan.barcode, ScanningSettings.getSelectedBatch().PSC_Comment, ScanningSettings.getSelectedBatch().PSC_BatchId,
                                    MainActivity.getLoginResult().EmpId,
                                    ScanningSettings.getInitialSelectedTerminalPrintingPlace() != null ? ScanningSettings.getInitialSelectedTerminalPrintingPlace().TPP_Id : 0,
                                    false, MainActivity.getAppSettings().getSettingAutoprintsortlabelEnabled(ScanningSettings.selectedScanDirection), false);
                    API.callAPI((response, error) -> handleResponse(response, mScan, selectedScanDirection, selectedScanType), API.token, "PackageScan/ResourcePackageFloorCheckScan/",
                            mainActivity.getBaseContext(), resourcePackageFloorCheckScanParameters,
                            ResourcePackageFloorCheckScanParameters.class, TerminalScanResult.class, 10);
                }
                //if shipment
                if (ScanningSettings.selectedScanType == Enums.ScanType.FreightBill) {
                    ResourceShipmentFloorCheckScanParameters resourceShipmentFloorCheckScanParameters = new ResourceShipmentFloorCheckScanParameters(MainActivity.getLoginResult().OFF_Id,
                            MainActivity.getLoginResult().Id,
                            Util.getOffIdResource(),
                            ScanningSettings.getSelectedDriver().getId(),
                            ScanningSettings.getSelectedVehicle().getId(),
                            getSCO_Id(),
                            mScan.barcode,
                            MainActivity.getLoginResult().EmpId);

                    API.callAPI((response, error) -> handleResponse(response, mScan, selectedScanDirection, selectedScanType), API.token, "ShipmentScan/ResourceShipmentFloorCheckScan/",
                            mainActivity.getBaseContext(), resourceShipmentFloorCheckScanParameters,
                            ResourceShipmentFloorCheckScanParameters.class, TerminalScanResult.class, 10);
                }
            } else if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Damage) {
                // Damage sessions only look up the delivery by package or freight bill; nothing is
                // registered until CompileDamagesToSave runs.
                if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                    FindDeliveryByPackageParameters findDeliveryByPackageParameters = new FindDeliveryByPackageParameters(MainActivity.getLoginResult().OFF_Id,
                            MainActivity.getLoginResult().Id,
                            Util.getOffIdResource(),
                            ScanningSettings.getSelectedDriver().getId(),
                            ScanningSettings.getSelectedVehicle().getId(),
                            getSCO_Id(),
                            mScan.barcode);

                    API.callAPI((response, error) -> handleResponse(response, mScan, selectedScanDirection, selectedScanType), API.token, "PackageScan/FindDeliveryByPackage/",
                            mainActivity.getBaseContext(), findDeliveryByPackageParameters,
                            FindDeliveryByPackageParameters.class, TerminalScanResult.class, 10);
                } else if (ScanningSettings.selectedScanType == Enums.ScanType.FreightBill) {
                    ShipmentScanFindDeliveryByFreightBillParameters shipmentScanFindDeliveryByFreightBillParameters = new ShipmentScanFindDeliveryByFreightBillParameters(
                            Util.getOffIdResource(),
                            MainActivity.getLoginResult().Id,
                            MainActivity.getLoginResult().OFF_Id,
                            ScanningSettings.getSelectedDriver().getId(),
                            ScanningSettings.getSelectedVehicle().getId(),
                            getSCO_Id(), mScan.barcode);

                    API.callAPI((response, error) -> handleResponse(response, mScan, selectedScanDirection, selectedScanType), API.token, "ShipmentScan/FindDeliveryByFreightBill/",
                            mainActivity.getBaseContext(), shipmentScanFindDeliveryByFreightBillParameters,
                            ShipmentScanFindDeliveryByFreightBillParameters.class, TerminalScanResult.class, 10);
                }
            } else if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Departure) {
                if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                    // Departure requests also carry ignoreWrongRoute and the selected route ids,
                    // so the server can reply WrongRoute and a confirmed resend can override it.
                    ResourcePackageDepartureScanParameters resourcePackageDepartureScanParameters =
                            new ResourcePackageDepartureScanParameters(MainActivity.getLoginResult().OFF_Id,
                                    MainActivity.getLoginResult().Id,
                                    ScanningSettings.getInitialSelectedTerminalPrintingPlace() != null ? ScanningSettings.getInitialSelectedTerminalPrintingPlace().TPP_Id : 0,
                                    MainActivity.getLoginResult().EmpId,
                                    Util.getOffIdResource(),
                                    ScanningSettings.getSelectedDriver().getId(),
                                    ScanningSettings.getSelectedVehicle().getId(),
                                    getSCO_Id(),
                                    mScan.barcode,
                                    ScanningSettings.getSelectedBatch().PSC_Comment,
                                    Util.getSelectedRoutesString(), false, MainActivity.getAppSettings().getSettingAutoprintsortlabelEnabled(ScanningSettings.selectedScanDirection), false, mScan.undo,
                                    mScan.ignoreWrongRoute, Util.getSelectedRouteIntegerIds());
                    resourcePackageDepartureScanParameters.setPSC_BatchId(ScanningSettings.getSelectedBatch().PSC_BatchId);

                    API.callAPI((response, error) -> handleResponse(response, mScan, selectedScanDirection, selectedScanType), API.token, "PackageScan/ResourcePackageDepartureScan/",
                            mainActivity.getBaseContext(), resourcePackageDepartureScanParameters,
                            ResourcePackageDepartureScanParameters.class, TerminalScanResult.class, 10);
                } else {
                    //if shipment
                    ResourceShipmentDepartureScanParameters resourceShipmentDepartureScanParameters = new ResourceShipmentDepartureScanParameters(MainActivity.getLoginResult().OFF_Id,
                            MainActivity.getLoginResult().Id, Util.getOffIdResource(),
                            ScanningSettings.getSelectedDriver().getId(),
                            ScanningSettings.getSelectedVehicle().getId(),
                            getSCO_Id(), mScan.barcode,
                            mScan.undo, MainActivity.getLoginResult().EmpId,
                            ScanningSettings.getSelectedBatch().PSC_Comment,
                            Util.getSelectedRouteIntegerIds(), mScan.ignoreWrongRoute, ScanningSettings.getSelectedBatch().PSC_BatchId);

                    API.callAPI((response, error) -> handleResponse(response, mScan, selectedScanDirection, selectedScanType), API.token, "ShipmentScan/ResourceShipmentDepartureScan/",
                            mainActivity.getBaseContext(), resourceShipmentDepartureScanParameters,
                            ResourceShipmentDepartureScanParameters.class, TerminalScanResult.class, 10);
                }
            } else if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Print) {
                // Print scans send the selected print type as its ordinal(), or 0 when none is
                // selected.
                if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                    ResourcePackagePrintScanParameters resourcePackagePrintScanParameters = new ResourcePackagePrintScanParameters(MainActivity.getLoginResult().OFF_Id,
                            MainActivity.getLoginResult().Id,
                            mScan.barcode,
                            ScanningSettings.getTerminalPrintingPlaceForPrinting() == null ? 0 : ScanningSettings.getTerminalPrintingPlaceForPrinting().TPP_Id,
                            ScanningSettings.getSelectedPRQ_Type() != null ? ScanningSettings.getSelectedPRQ_Type().ordinal() : 0);

                    API.callAPI((response, error) -> handleResponse(response, mScan, selectedScanDirection, selectedScanType), API.token, "PackageScan/ResourcePackagePrintScan/",
                            mainActivity.getBaseContext(), resourcePackagePrintScanParameters,
                            ResourcePackagePrintScanParameters.class, TerminalScanResult.class, 10);
                } else {
                    //if shipment
                    ResourceShipmentPrintScanParameters resourceShipmentPrintScanParameters = new ResourceShipmentPrintScanParameters(MainActivity.getLoginResult().OFF_Id,
                            MainActivity.getLoginResult().Id,
                            mScan.barcode,
                            ScanningSettings.getTerminalPrintingPlaceForPrinting() == null ? 0 : ScanningSettings.getTerminalPrintingPlaceForPrinting().TPP_Id,
                            ScanningSettings.getSelectedPRQ_Type() != null ? ScanningSettings.getSelectedPRQ_Type().ordinal() : 0,
                            Util.getOffIdResource(),
                            MainActivity.getLoginResult().EmpId,
                            ScanningSettings.getSelectedVehicle().getId());

                    API.callAPI((response, error) -> handleResponse(response, mScan, selectedScanDirection, selectedScanType), API.token, "ShipmentScan/ResourceShipmentPrintScan/",
                            mainActivity.getBaseContext(), resourceShipmentPrintScanParameters,
                            ResourceShipmentPrintScanParameters.class, TerminalScanResult.class, 10);
                }
            } else if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.LoadCarrier) {
                // Registers the barcode into the selected load carrier, so selectedLoadCarrier
                // must be set in this direction.
                LoadCarrierScanRegisterPackageInLoadCarrierParameters loadCarrierScanRegisterPackageInLoadCarrierParameters = new LoadCarrierScanRegisterPackageInLoadCarrierParameters(
                        MainActivity.getLoginResult().Id,
                        ScanningSettings.selectedLoadCarrier.LCA_Id,
                        mScan.barcode);

                API.callAPI((response, error) -> handleResponse(response, mScan, selectedScanDirection, selectedScanType), API.token, "LoadCarrierScan/RegisterPackagesInLoadCarrier/",
                        mainActivity.getBaseContext(), loadCarrierScanRegisterPackageInLoadCarrierParameters,
                        LoadCarrierScanRegisterPackageInLoadCarrierParameters.class, TerminalScanResult.class, 10);
            }
        }
    }

    /**
     * Returns the SCO_Id of whichever resource is the master, vehicle or driver, and -1 when it is
     * neither.
     */
    private int getSCO_Id() {
        int SCO_Id = -1;
        if (ScanningSettings.getMasterResourcetype() == Enums.ResourceType.Vehicle) {
            SCO_Id = ScanningSettings.getSelectedVehicle().getSCO_Id();
        } else if (ScanningSettings.getMasterResourcetype() == Enums.ResourceType.Driver) {
            SCO_Id = ScanningSettings.getSelectedDriver().getSCO_Id();
        }
        return SCO_Id;
    }

    private void handleResponse(Object response, Scan mScan,
                                Enums.ScanDirection selectedScanDirection,
                                Enums.ScanType selectedScanType) {
        // Placeholder result with a null Resulttype. On a VolleyError it falls through to
        // ParseTerminalScanResultAPI, which returns false for a null Resulttype, so the scan
        // goes back to unmanaged and can be resent.
        TerminalScanResult tsr = new TerminalScanResult(null, null, null, false);
        if (!(response instanceof VolleyError)) {
            // An undo through the update-specific endpoint succeeds when any scan ids come back.
            // The row is then removed directly and the scan marked finished without going through
            // ParseTerminalScanResultAPI. An empty id list falls through with the placeholder
            // result, so the scan returns to unmanaged.
            if (response instanceof PackageUpdateSpecific) {
                if (!((PackageUpdateSpecific)response).PackageScanIds.isEmpty()) {
                    tsr = mScan.terminalScanResult;
                    tsr.setPackageAsNotScannedHere(tsr.getSelectedPAC_Id());

                    mScan.scanStatus = Enums.ScanStatus.finished;
                    RemoveFromScanResults(tsr);

                    RefreshScanAdapter();
                    setResendButtonText();
                    return;
                }
            } else if (response instanceof ShipmentUpdateSpecific) {

                if (!((ShipmentUpdateSpecific)response).FreightBillScanIds.isEmpty()) {

                    tsr = mScan.terminalScanResult;
                    mScan.scanStatus = Enums.ScanStatus.finished;
                    RemoveFromScanResults(tsr);
                    RefreshScanAdapter();
                    setResendButtonText();
                    return;
                }
            }else{
                // Fills each delivery's status map from its list, recomputes its count, and makes
                // the first delivery the row's orderItem. The numeric Result is mapped through
                // ResultType.values(), so it must be a valid ordinal.
                TerminalScanResult tsrp = (TerminalScanResult)response;
                if (!tsrp.Deliveries.isEmpty())
                {
                    for (OrderItem orderItem:tsrp.Deliveries)
                    {
                        for (OrderItem.PackageScanStatus packageScanStatus:orderItem.PackageScanStatuses)
                        {
                            orderItem.PackageScanStatusess.put(packageScanStatus.PAC_Id, packageScanStatus);
                        }
                        orderItem.UpdateNrOfScannedPackages();
                    }
                    tsrp.orderItem = tsrp.Deliveries.get(0);
                    tsrp.Resulttype = TerminalScanResult.ResultType.values()[tsrp.Result];
                    tsrp.orderItem.Result = tsrp.Deliveries.get(0).Result;
                } else {
                    tsrp.Resulttype = TerminalScanResult.ResultType.values()[tsrp.Result];
                }
                tsr = tsrp;
            }
        }
        // Stamps the reply with the direction and type snapshots and the scan's barcode and undo
        // flag; duplicate detection, undo and the context menu read these fields.
        if (response instanceof TerminalScanResult) {
            tsr = (TerminalScanResult)response;
            tsr.setScanDirection(selectedScanDirection);
            tsr.setScannedBarcode(mScan.barcode);
            tsr.setScanType(selectedScanType);
            tsr.setUndo(mScan.undo);
        }


        // An unparsed result, such as a network error or an unknown result type, sends the scan
        // back to unmanaged so the resend button can retry it, with sound as a warning.
        if (!ParseTerminalScanResultAPI(tsr, mScan)) {
            try {
                getActivity().runOnUiThread(() -> {
                    RefreshScanAdapter();
                    setResendButtonText();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            PlaySoundAndVibrate();

            mScan.scanStatus = Enums.ScanStatus.unmanaged;
        } else {
            // A parsed result finishes the scan; the next sendUnmanagedScans pass removes it from
            // the queue.
            mScan.scanStatus = Enums.ScanStatus.finished;
            synchronized (unSentScans) {
                try {
                    getActivity().runOnUiThread(() -> {
                        RefreshScanAdapter();
                        setResendButtonText();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Acts on one reply by result type and returns true when it was handled. Undo results remove
     * rows first; a scan of the selected carrier itself is reported; found results become rows;
     * WrongRoute, FoundNone and FoundMultiple open dialogs; Empty, TimedOut and Error are shown
     * and queued again. A null or any other result type returns false.
     */
    private boolean ParseTerminalScanResultAPI(TerminalScanResult tsrp, Scan mScan) {
        boolean bResultParsed = false;
        ArrayList<OrderItem> FilterOrderItem = tsrp.Deliveries;

        if (tsrp.Resulttype != null) {
            if (tsrp.undo) {
                RemoveFromScanResults(tsrp);
                bResultParsed = true;
            } else if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.LoadCarrier
                    && tsrp.PackageScanIds != null && !tsrp.PackageScanIds.isEmpty()
                    && tsrp.PackageScanIds.get(0).equals(ScanningSettings.selectedLoadCarrier.LCA_Id)) {
                // The carrier case is recognised when the first returned scan id equals the
                // selected carrier's LCA_Id, which means the carrier itself was scanned into
                // itself.
                RemoveFromScanResults(tsrp);
                ShowDialogWindowWhenTryingToScanLoadCarrierToLoadCarrier(mScan.barcode);
                bResultParsed = true;
            } else if ((tsrp.Resulttype == TerminalScanResult.ResultType.FoundOne) || (tsrp.Resulttype == TerminalScanResult.ResultType.FoundMisplaced)) {
                // The first delivery becomes the row's order item, and a Package is built from its
                // PAC_ fields as the row's main package.
                tsrp.orderItem = FilterOrderItem.get(0);
                Package aPackage;
                aPackage = new Package(tsrp.orderItem.PAC_Id, tsrp.orderItem.PAC_PackageId, tsrp.orderItem.PAC_AlertMessage, tsrp.orderItem.PAC_Volume, tsrp.orderItem.PAC_Weight, tsrp.orderItem.PAC_LoadMeter,
                        tsrp.orderItem.PAC_Area, tsrp.orderItem.PAC_Depth,
                        tsrp.orderItem.PAC_Width,
                        tsrp.orderItem.PAC_Height,
                        tsrp.orderItem.PAC_Quantity);

                tsrp.PAC_Package = aPackage;
                tsrp.addPackage(tsrp.PAC_Package);

                if (tsrp.scanDirection == Enums.ScanDirection.Damage) {
                    SetDamageScannedPackages(tsrp);
                }

                // A non-zero LCA_Id makes this a carrier row, which changes duplicate handling,
                // merging and the context menu.
                if (tsrp.orderItem.LCA_Id != 0) {
                    tsrp.LCA_LoadCarrier = new LoadCarrier(tsrp.orderItem.OFF_Id, tsrp.orderItem.LCA_Id, tsrp.orderItem.LCA_ReferenceId, tsrp.orderItem.LCA_PAC_Count);
                }

                // The route check runs before the row is added, so the flag and description are
                // stored with the row.
                CheckRoute(tsrp);
                AddToScanResults(tsrp);
                // Other-resource warnings take precedence over route errors for the immediate
                // alert; both are offered as undo prompts only in arrival and departure.
                if (tsrp.orderItem.OtherResourceWarning || tsrp.orderItem.OtherResourceBlocking || tsrp.orderItem.CreditedToOtherResource) {
                    getActivity().runOnUiThread(() -> {
                        PlaySoundAndVibrate();
                        if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival ||
                            ScanningSettings.selectedScanDirection == Enums.ScanDirection.Departure) {
                            if (tsrp.orderItem.OtherResourceBlocking) {
                                tsrp.creditedToOtherResourceErrorDescription = getString(R.string.credited_to_other_resource_block) + " " + getString(R.string.credited_to_other_resource) + " " + tsrp.orderItem.SHI_NextResource;
                            } else {
                                tsrp.creditedToOtherResourceErrorDescription = getString(R.string.credited_to_other_resource_warning) + " " + getString(R.string.credited_to_other_resource) + " " + tsrp.orderItem.SHI_NextResource;
                            }

                            ErrorUndoScan(tsrp, true, tsrp.creditedToOtherResourceErrorDescription);
                        }
                    });
                } else if (tsrp.routeError) {
                    getActivity().runOnUiThread(() -> {
                        // Uses String.compareTo on the server version text against a fixed value,
                        // which is a lexicographic comparison. The route alert runs when the
                        // version sorts below that value, or on any arrival.
                        if (MainActivity.getLoginResult().K2Version.compareTo("20211200.00") < 0 ||
                            ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival){

                            PlaySoundAndVibrate();

                            if (ScanningSettings.selectedScanType == Enums.ScanType.Package &&
                                (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival ||
                                ScanningSettings.selectedScanDirection == Enums.ScanDirection.Departure)) {
                                ErrorUndoScan(tsrp, true, tsrp.routeErrorDescription);
                            }
                        }
                    });
                }

                // Server alert messages for a package are shown for new scans but not for undo
                // replies.
                if (!TextUtils.isEmpty(tsrp.orderItem.PAC_AlertMessage) && !tsrp.undo) {
                    getActivity().runOnUiThread(() -> showPackageAlert(tsrp.orderItem.PAC_AlertMessage, tsrp.orderItem.PAC_PackageId));
                }
                bResultParsed = true;
            } else if (tsrp.Resulttype == TerminalScanResult.ResultType.WrongRoute) {
                //try again with override ignoreWrongRoute.
                getActivity().runOnUiThread(() -> {
                    // The wrong-route prompt is offered only in arrival and departure; in other
                    // directions the result gives only sound and vibration.
                    PlaySoundAndVibrate();
                    if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival || ScanningSettings.selectedScanDirection == Enums.ScanDirection.Departure) {
                        //Wrong Route register scan
                        WrongRouteRegisterScan(tsrp);
                    }
                });
                bResultParsed = true;
            } else if (tsrp.Resulttype == TerminalScanResult.ResultType.FoundNone) {
                // Not-found barcodes go through RegisterLater, which decides whether to ask the
                // user or just list the row.
                PlaySoundAndVibrate();
                getActivity().runOnUiThread(() -> RegisterLater(tsrp));
                bResultParsed = true;
            } else if (tsrp.Resulttype == TerminalScanResult.ResultType.FoundMultiple) {
                PlaySoundAndVibrate();

                // Removes repeated deliveries using OrderItem.equals while keeping first
                // occurrences in order. Example: [A, B, A] gives [A, B].
                ArrayList<OrderItem> uniqueList = new ArrayList<>();
                for (OrderItem oi : FilterOrderItem) {
                    OrderItem validOrderItem = oi;
                    if (!uniqueList.isEmpty()) {
                        for (OrderItem uoi : uniqueList) {
                            if (oi.equals(uoi)) {
                                validOrderItem = null;
                            }
                        }
                    }
                    if (validOrderItem != null) {
                        uniqueList.add(validOrderItem);
                    }
                }
                getActivity().runOnUiThread(() -> SelectDelivery(tsrp, uniqueList));
                bResultParsed = true;
            } else if (tsrp.Resulttype == TerminalScanResult.ResultType.Empty ||
                    tsrp.Resulttype == TerminalScanResult.ResultType.TimedOut ||
                    tsrp.Resulttype == TerminalScanResult.ResultType.Error) {
                // Empty, timed-out and error results are shown as rows and also queued again as
                // unmanaged scans, in place of the pending scan that the caller marks finished.
                // The barcode is then retried on the next send while the failure stays visible in
                // the list.
                PlaySoundAndVibrate();
                AddToScanResults(tsrp);
                Scan scan = new Scan(tsrp.scannedBarcode, tsrp.undo, Enums.ScanStatus.unmanaged, false, tsrp);
                synchronized (unSentScans) {
                    unSentScans.put(scan.barcode, scan);
                }

                bResultParsed = true;
            }
        }
        return bResultParsed;
    }

    /**
     * Lets the user pick one of several matching deliveries; "not in list" goes to RegisterLater.
     * Print sessions print the pick, Damage sessions add it locally as a found row, and other
     * sessions register it through setMultipleResultAPI.
     */
    private void SelectDelivery(TerminalScanResult tsrp, ArrayList<OrderItem> FilterOrderItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.choose_delivery));

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View deliverylist = inflater.inflate(R.layout.choose_delivery_layout, null);
        builder.setView(deliverylist);

        builder.setNegativeButton(getString(R.string.not_in_list), (dialog, which) -> RegisterLater(tsrp));
        final ChooseDeliveryAdapter chooseDeliveryAdapter = new ChooseDeliveryAdapter(getActivity(), R.layout.choosedeliveryitem, FilterOrderItem);

        ListView lvChooseDelivery = deliverylist.findViewById(R.id.lvChooseDelivery);
        lvChooseDelivery.setAdapter(chooseDeliveryAdapter);
        chooseDeliveryAdapter.notifyDataSetChanged();
        AlertDialog alert = builder.show();

        lvChooseDelivery.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // The result is narrowed to the chosen delivery before any branch runs, so every later
            // step sees a single delivery.
            tsrp.Deliveries.clear();
            tsrp.orderItem = FilterOrderItem.get(position);
            tsrp.Deliveries.add(FilterOrderItem.get(position));

            if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Print) {
                sendPrintRequestToWSAfterFoundMultipleAPI(tsrp);
            } else if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Damage) {

                tsrp.Resulttype = TerminalScanResult.ResultType.FoundOne;
                tsrp.orderItem.Result = TerminalScanResult.ResultType.FoundOne.ordinal();
                Package aPackage;
                aPackage = new Package(tsrp.orderItem.PAC_Id, tsrp.orderItem.PAC_PackageId, tsrp.orderItem.PAC_AlertMessage, tsrp.orderItem.PAC_Volume, tsrp.orderItem.PAC_Weight, tsrp.orderItem.PAC_LoadMeter, tsrp.orderItem.PAC_Area, tsrp.orderItem.PAC_Depth, tsrp.orderItem.PAC_Width, tsrp.orderItem.PAC_Height, tsrp.orderItem.PAC_Quantity);
                tsrp.PAC_Package = aPackage;
                tsrp.addPackage(aPackage);

                if (tsrp.scanDirection == Enums.ScanDirection.Damage) {
                    SetDamageScannedPackages(tsrp);
                }

                synchronized (mScannedPackagesList) {
                    if (ScanningSettings.selectedScanType == Enums.ScanType.Package && tsrp.PAC_Package.PAC_Id != 0) {
                        if (!mScannedPackagesList.contains(tsrp.PAC_Package.PAC_Id)) {
                            mScannedPackagesList.add(tsrp.PAC_Package.PAC_Id);
                        }
                    }
                }

                // The damage row is appended at the end of the list directly, without the
                // duplicate and merge rules of AddToScanResults.
                scanResultArrayList.add(tsrp);
                terminalScanResultAdapter.notifyDataSetChanged();
            } else {
                setMultipleResultAPI(tsrp);
            }

            alert.dismiss();
        });
    }


    /**
     * With register-later enabled for the direction, asks what to do with a barcode that was not
     * found. Both buttons add the row as FoundNone, and "register later" also remembers the
     * barcode for the summary shown when leaving. With the setting off the row is added without a
     * dialog.
     */
    private void RegisterLater(TerminalScanResult tsr) {
        if (MainActivity.getAppSettings().getSettingRegisterLaterEnabled(ScanningSettings.selectedScanDirection)) {
            View cTitle = getLayoutInflater().inflate(R.layout.menuheaderview, null);
            TextView header1 = cTitle.findViewById(R.id.header1);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            if (ScanningSettings.selectedScanType == Enums.ScanType.FreightBill) {
                header1.setText(getString(R.string.freightbill_notfound));
                builder.setCustomTitle(cTitle);
                builder.setMessage(getString(R.string.freightbill_not_found, tsr.scannedBarcode));
            } else if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                header1.setText(getString(R.string.package_not_found));
                builder.setCustomTitle(cTitle);
                builder.setMessage(getString(R.string.package_with_id_not_found, tsr.scannedBarcode));
            }
            builder.setNegativeButton(R.string.scan_again, (dialog, which) -> {

                tsr.Resulttype = TerminalScanResult.ResultType.FoundNone;
                AddToScanResults(tsr);
                RefreshScanAdapter();
                try {
                    setResendButtonText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            builder.setPositiveButton(getString(R.string.register_later), (dialog, which) -> {
                tsr.Resulttype = TerminalScanResult.ResultType.FoundNone;
                AddToScanResults(tsr);
                AddToRegisterLaterResults(tsr.scannedBarcode);

                RefreshScanAdapter();
                try {
                    setResendButtonText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            int dividerId = alert.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alert.findViewById(dividerId);
            if (divider != null) divider.setBackgroundColor(getResources().getColor(R.color.optergreen));
        } else {

            tsr.Resulttype = TerminalScanResult.ResultType.FoundNone;
            AddToScanResults(tsr);
            RefreshScanAdapter();
            try {
                setResendButtonText();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the chosen delivery through an endpoint picked by direction, carrier and type,
     * then records the returned scan ids on the row. A network error opens a retry dialog that
     * runs this whole method again. Print and Damage directions are handled in SelectDelivery and
     * do not reach any branch here.
     */
    private void setMultipleResultAPI(TerminalScanResult tsr) {
        //Failed to register, try again
        Runnable askRetry = () -> new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.notice)).setMessage(getString(R.string.failed_to_save_try_again)).setPositiveButton(getString(R.string.btn_yes), (dialogInterface, i) -> setMultipleResultAPI(tsr)).setNegativeButton(getString(R.string.btn_no), (dialogInterface, i) -> {
        }).show();

        // All three parameter objects are built up front, but each branch uses only the one that
        // matches its endpoint.
        ShipmentScanParameters shipmentScanParameters = new ShipmentScanParameters(MainActivity.getLoginResult().OFF_Id, tsr.orderItem.DEL_Id,
                MainActivity.getLoginResult().Id, Util.getOffIdResource(),
                ScanningSettings.getSelectedDriver().getId(),
                ScanningSettings.getSelectedVehicle().getId(),
                getSCO_Id(), MainActivity.getLoginResult().EmpId, ScanningSettings.getSelectedBatch().PSC_Comment);

        PackageScanParameters packageScanParameters = new PackageScanParameters(MainActivity.getLoginResult().OFF_Id,
                tsr.orderItem.PAC_Id, MainActivity.getLoginResult().Id, Util.getOffIdResource(),
                ScanningSettings.getSelectedDriver().getId(),
                ScanningSettings.getSelectedVehicle().getId(),
                getSCO_Id(), MainActivity.getLoginResult().EmpId, ScanningSettings.getSelectedBatch().PSC_Comment);

        LoadCarrierScanParameters loadCarrierScanParameters = new LoadCarrierScanParameters(MainActivity.getLoginResult().OFF_Id,
                MainActivity.getLoginResult().Id, tsr.orderItem.LCA_Id, Util.getOffIdResource(),
                ScanningSettings.getSelectedDriver().getId(),
                ScanningSettings.getSelectedVehicle().getId(),
                getSCO_Id(), MainActivity.getLoginResult().EmpId, ScanningSettings.getSelectedBatch().PSC_Comment);

        // Callbacks append to these id lists, so they are created when the result arrived without
        // them.
        if (tsr.FreightBillScanIds == null) {
            tsr.FreightBillScanIds = new ArrayList<>();
        }
        if (tsr.PackageScanIds == null) {
            tsr.PackageScanIds = new ArrayList<>();
        }

        if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival) {
            // The carrier check comes before the type check, so a delivery on a carrier goes
            // through the carrier endpoints even in a FreightBill session.
            if (tsr.orderItem.LCA_Id != 0) {
                API.callAPI((response, error) -> {
                    if (response instanceof VolleyError) {
                        askRetry.run();
                    } else{
                        handleResultFromMultipleScan(tsr);

                        ArrayList<Integer> myList = ((LoadCarrierArrived)response).PackageScanIds;

                        tsr.PackageScanIds.addAll(myList);
                    }
                }, API.token, "LoadCarrierScan/SetLoadCarrierAsArrived/",
                        mainActivity.getBaseContext(), loadCarrierScanParameters,
                        LoadCarrierScanParameters.class, LoadCarrierArrived.class, 10);
            } else if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                API.callAPI((response, error) -> {
                    if (response instanceof VolleyError) {
                        askRetry.run();
                    } else{
                        PackageArrived packageArrived = (PackageArrived)response;
                        if (!packageArrived.PackageScanIds.isEmpty()) {
                            tsr.PackageScanIds.add(packageArrived.PackageScanIds.get(0));
                        }
                        handleResultFromMultipleScan(tsr);
                    }
                }, API.token, "PackageScan/SetPackageAsArrived/",
                        mainActivity.getBaseContext(), packageScanParameters,
                        PackageScanParameters.class, PackageArrived.class, 10);
            } else {
                API.callAPI((response, error) -> {
                    if (response instanceof VolleyError) {
                        askRetry.run();
                    } else {
                        handleResultFromMultipleScan(tsr);
                        tsr.FreightBillScanIds.add(((ShipmentArrived)response).FreightBillScanIds.get(0));
                    }
                }, API.token, "ShipmentScan/SetShipmentAsArrived/",
                        mainActivity.getBaseContext(), shipmentScanParameters,
                        ShipmentScanParameters.class, ShipmentArrived.class, 10);
            }
        } else if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.FloorCheck || ScanningSettings.selectedScanDirection == Enums.ScanDirection.Pod) {
            // FloorCheck and Pod share the floor-check endpoints here as in sendUnmanagedScansAPI.
            if (tsr.orderItem.LCA_Id != 0) {
                API.callAPI((response, error) -> {
                    if (response instanceof VolleyError) {
                        askRetry.run();
                    } else{
                        handleResultFromMultipleScan(tsr);
                        ArrayList<Integer> myList = ((LoadCarrierFloorChecked)response).PackageScanIds;

                        tsr.PackageScanIds.addAll(myList);
                    }
                }, API.token, "LoadCarrierScan/SetLoadCarrierAsFloorChecked/",
                        mainActivity.getBaseContext(), loadCarrierScanParameters,
                        LoadCarrierScanParameters.class, LoadCarrierFloorChecked.class, 10);
            } else if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                API.callAPI((response, error) -> {
                    if (response instanceof VolleyError) {
                        askRetry.run();
                    } else{
                        tsr.PackageScanIds.add(((PackageFloorChecked)response).PackageScanIds.get(0));
                        handleResultFromMultipleScan(tsr);
                    }
                }, API.token, "PackageScan/SetPackageAsFloorChecked/",
                        mainActivity.getBaseContext(), packageScanParameters,
                        PackageScanParameters.class, PackageFloorChecked.class, 10);
            } else {
                API.callAPI((response, error) -> {
                    if (response instanceof VolleyError) {
                        askRetry.run();
                    } else{
                        handleResultFromMultipleScan(tsr);
                        tsr.FreightBillScanIds.add(((ShipmentFloorChecked)response).FreightBillScanIds.get(0));
                    }
                }, API.token, "ShipmentScan/SetShipmentAsFloorChecked/",
                        mainActivity.getBaseContext(), shipmentScanParameters,
                        ShipmentScanParameters.class, ShipmentFloorChecked.class, 10);
            }
        } else if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Departure) {
            // Departure follows the same three-way split: carrier, package or shipment.
            if (tsr.orderItem.LCA_Id != 0) {

                API.callAPI((response, error) -> {
                    if (response instanceof VolleyError) {
                        askRetry.run();
                    } else{
                        handleResultFromMultipleScan(tsr);
                        ArrayList<Integer> myList = ((LoadCarrierDeparted)response).PackageScanIds;

                        tsr.PackageScanIds.addAll(myList);
                    }
                }, API.token, "LoadCarrierScan/SetLoadCarrierAsDeparted/",
                        mainActivity.getBaseContext(), loadCarrierScanParameters,
                        LoadCarrierScanParameters.class, LoadCarrierDeparted.class, 10);
            } else if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
                API.callAPI((response, error) -> {
                    if (response instanceof VolleyError) {
                        askRetry.run();
                    } else{
                        tsr.PackageScanIds.add(((PackageDeparted)response).PackageScanIds.get(0));
                        handleResultFromMultipleScan(tsr);
                    }
                }, API.token, "PackageScan/SetPackageAsDeparted/",
                        mainActivity.getBaseContext(), packageScanParameters,
                        PackageScanParameters.class, PackageDeparted.class, 10);
            } else {
                API.callAPI((response, error) -> {
                    if (response instanceof VolleyError) {
                        askRetry.run();
                    } else{
                        handleResultFromMultipleScan(tsr);
                        tsr.FreightBillScanIds.add(((ShipmentDeparted)response).FreightBillScanIds.get(0));
                    }
                }, API.token, "ShipmentScan/SetShipmentAsDeparted/",
                        mainActivity.getBaseContext(), shipmentScanParameters,
                        ShipmentScanParameters.class, ShipmentDeparted.class, 10);
            }
        } else if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.LoadCarrier) {
            // Load carrier sessions place the chosen package into the selected carrier.
            LoadCarrierSetPackageAsLoadCarriedParameters loadCarrierSetPackageAsLoadCarriedParameters = new LoadCarrierSetPackageAsLoadCarriedParameters(tsr.orderItem.PAC_Id,
                    MainActivity.getLoginResult().Id,
                    ScanningSettings.selectedLoadCarrier.LCA_Id);

            API.callAPI((response, error) -> {
                if (response instanceof VolleyError) {
                    askRetry.run();
                } else{
                    tsr.PackageScanIds.add(((PackageLoadCarried)response).PackageScanIds.get(0));
                    handleResultFromMultipleScan(tsr);
                }
            }, API.token, "LoadCarrierScan/SetPackageAsLoadCarried/",
                    mainActivity.getBaseContext(), loadCarrierSetPackageAsLoadCarriedParameters,
                    LoadCarrierSetPackageAsLoadCarriedParameters.class, PackageLoadCarried.class, 10);
        }
    }

    /**
     * Turns a registered multiple-match result into a normal found row. In Package mode it sets
     * the package flags, rebuilds the status map, and builds the package and carrier objects. It
     * then goes through AddToScanResults, so duplicate and merge rules apply, and refreshes the
     * list and resend label.
     */
    private void handleResultFromMultipleScan(TerminalScanResult tsr) {
        //Result should be changed to FoundOne after an arrival, Departure or floor check
        tsr.Resulttype = TerminalScanResult.ResultType.FoundOne;
        tsr.orderItem.Result = TerminalScanResult.ResultType.FoundOne.ordinal();

        if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
            if (tsr.orderItem.PackageScanStatuses != null) {
                for (Iterator<OrderItem.PackageScanStatus> iterator = tsr.orderItem.PackageScanStatuses.iterator(); iterator.hasNext(); ) {

                    OrderItem.PackageScanStatus packageScanStatus = iterator.next();

                    // Only the package the delivery was found by is marked as scanned here, and
                    // in LoadCarrier mode stamped with the selected carrier; Departure records
                    // whether that happened on departure.
                    if (packageScanStatus.PAC_Id == tsr.orderItem.PAC_Id)
                    {
                        if (tsr.scanDirection == Enums.ScanDirection.LoadCarrier) {
                            packageScanStatus.PAC_LCA_Id = ScanningSettings.selectedLoadCarrier.LCA_Id;
                        }
                        packageScanStatus.IsScannedHere = true;
                        packageScanStatus.Departure = tsr.getScanDirection() == Enums.ScanDirection.Departure;
                    }
                    // Every status is put into the map, not only the matching one, so the map
                    // mirrors the list after this loop.
                    tsr.orderItem.PackageScanStatusess.put(packageScanStatus.PAC_Id, packageScanStatus);
                }
            }

            // A zero PAC_Id, as for a freight-bill match, leaves the row without a package object.
            if (tsr.orderItem.PAC_Id != 0) {
                Package aPackage;
                    aPackage = new Package(tsr.orderItem.PAC_Id,
                        tsr.orderItem.PAC_PackageId,
                        tsr.orderItem.PAC_AlertMessage,
                        tsr.orderItem.PAC_Volume,
                        tsr.orderItem.PAC_Weight,
                        tsr.orderItem.PAC_LoadMeter,
                        tsr.orderItem.PAC_Area,
                        tsr.orderItem.PAC_Depth,
                        tsr.orderItem.PAC_Width,
                        tsr.orderItem.PAC_Height,
                        tsr.orderItem.PAC_Quantity);

                tsr.PAC_Package = aPackage;
                tsr.addPackage(tsr.PAC_Package);
            }
            if (tsr.orderItem.LCA_Id != 0) {
                tsr.LCA_LoadCarrier = new LoadCarrier(tsr.orderItem.OFF_Id, tsr.orderItem.LCA_Id, tsr.orderItem.LCA_ReferenceId, tsr.orderItem.LCA_PAC_Count);
            }
            // The scanned count is recomputed after the flags change so the row shows the new
            // total.
            tsr.orderItem.UpdateNrOfScannedPackages();
        }

        AddToScanResults(tsr);
        RefreshScanAdapter();
        setResendButtonText();
    }

    private void decodeQRSettingsAndStartScanning(String qrContent) {
        // All settings are cleared first, so a key missing from the QR code is left at its cleared
        // value rather than kept from the previous session. Example:
        // "ScanDirection=Departure;ScanType=Package;Routes=3,9;OFF_Id=2" selects departure package
        // scanning, selects routes 3 and 9 if they are in the loaded route list, and stamps office
        // 2 on the resources it created.
        ScanningSettings.clearScanningSettings();
        int OFF_Id = 0;
        // Only the first "=" splits a pair, so a value may contain "=".
        List<String> resultList = Arrays.asList(qrContent.split(";"));
        for (String result : resultList) {
            // A pair needs a non-empty key and value; pairs without "=" or with empty parts are
            // skipped.
            String[] resultLine = result.split("=", 2);
            if (resultLine != null && resultLine.length >= 2 && !TextUtils.isEmpty(resultLine[0]) && !TextUtils.isEmpty(resultLine[1])) {
                String setting = resultLine[0].trim();
                String settingValue = resultLine[1].trim();

                // Keys and direction names are compared ignoring case. LoadCarrier cannot be
                // selected this way; unknown names give None, which produces the "Corrupt QR-Code"
                // toast below.
                if (setting.equalsIgnoreCase("ScanDirection")) {
                    if (settingValue.equalsIgnoreCase("Arrival")) {
                        ScanningSettings.selectedScanDirection = Enums.ScanDirection.Arrival;
                    } else if (settingValue.equalsIgnoreCase("Departure")) {
                        ScanningSettings.selectedScanDirection = Enums.ScanDirection.Departure;
                    } else if (settingValue.equalsIgnoreCase("FloorCheck")) {
                        ScanningSettings.selectedScanDirection = Enums.ScanDirection.FloorCheck;
                    } else if (settingValue.equalsIgnoreCase("Damage")) {
                        ScanningSettings.selectedScanDirection = Enums.ScanDirection.Damage;
                    } else if (settingValue.equalsIgnoreCase("Pod")) {
                        ScanningSettings.selectedScanDirection = Enums.ScanDirection.Pod;
                    } else if (settingValue.equalsIgnoreCase("Print")) {
                        ScanningSettings.selectedScanDirection = Enums.ScanDirection.Print;
                    } else {
                        ScanningSettings.selectedScanDirection = Enums.ScanDirection.None;
                    }
                } else if (setting.equalsIgnoreCase("ScanType")) {
                    if (settingValue.equalsIgnoreCase("Package")) {
                        ScanningSettings.selectedScanType = Enums.ScanType.Package;
                    } else if (settingValue.equalsIgnoreCase("FreightBill")) {
                        ScanningSettings.selectedScanType = Enums.ScanType.FreightBill;
                    } else {
                        ScanningSettings.selectedScanType = Enums.ScanType.None;
                    }
                } else if (setting.equalsIgnoreCase("VHC_Id")) {
                    // A fresh Resource holds only the id (and later the office id); a bad number
                    // leaves the id unset but keeps the new object.
                    ScanningSettings.selectedVehicle = new Resource();
                    try {
                        ScanningSettings.selectedVehicle.setId(Integer.parseInt(settingValue));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (setting.equalsIgnoreCase("EMP_Id")) {
                    ScanningSettings.selectedDriver = new Resource();
                    try {
                        ScanningSettings.selectedDriver.setId(Integer.parseInt(settingValue));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (setting.equalsIgnoreCase("Routes")) {
                    try {
                        String[] split = settingValue.split(",");
                        // Routes are applied only when the route list is loaded. A non-numeric
                        // entry throws into the catch and ends the loop, so matches found before
                        // it stay selected. Example: "3,x,9" selects route 3 but not 9.
                        if (split.length > 0 && ScanningSettings.routes != null && !ScanningSettings.routes.isEmpty()) {
                            for (Route simpleRoute : ScanningSettings.routes) {
                                simpleRoute.bSelected = false;
                            }
                            ScanningSettings.selectedRoutes = new ArrayList<>();
                            for (String filterString : split) {
                                int id = Integer.parseInt(filterString);
                                for (Route simpleRoute : ScanningSettings.routes) {
                                    if (simpleRoute.ROU_Id == id) {
                                        simpleRoute.bSelected = true;
                                        ScanningSettings.selectedRoutes.add(simpleRoute);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (setting.equalsIgnoreCase("PSC_BatchId")) {
                    // Batch id and comment share one BatchItem, created by whichever key comes
                    // first.
                    if (ScanningSettings.selectedBatch == null) {
                        ScanningSettings.selectedBatch = new BatchItem();
                    }
                    try {
                        ScanningSettings.selectedBatch.PSC_BatchId = Integer.parseInt(settingValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (setting.equalsIgnoreCase("PSC_Comment")) {
                    if (ScanningSettings.selectedBatch == null) {
                        ScanningSettings.selectedBatch = new BatchItem();
                    }
                    try {
                        ScanningSettings.selectedBatch.PSC_Comment = settingValue;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (setting.equalsIgnoreCase("TPP_Id")) {
                    int TPP_Id = 0;
                    try {
                        TPP_Id = Integer.parseInt(settingValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A positive TPP_Id sets both the initial printing place and the printing
                    // place used for prints; 0 or an unreadable value leaves both unset.
                    if (TPP_Id > 0) {

                        ScanningSettings.InitialSelectedTerminalPrintingPlace = new TerminalPrintingPlace();
                        ScanningSettings.InitialSelectedTerminalPrintingPlace.TPP_Id = TPP_Id;

                        ScanningSettings.TerminalPrintingPlaceForPrinting = new TerminalPrintingPlace();
                        ScanningSettings.TerminalPrintingPlaceForPrinting.TPP_Id = TPP_Id;
                    }
                } else if (setting.equalsIgnoreCase("PRQ_Type")) {
                    int PRQ_Type = 0;
                    try {
                        PRQ_Type = Integer.parseInt(settingValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The number is matched against each type's getValue(); any other value
                    // selects None.
                    if (PRQ_Type == Enums.PRQ_Type.PackageLabel.getValue()) {
                        ScanningSettings.selectedPRQType = Enums.PRQ_Type.PackageLabel;
                    } else if (PRQ_Type == Enums.PRQ_Type.FreightBill.getValue()) {
                        ScanningSettings.selectedPRQType = Enums.PRQ_Type.FreightBill;
                    } else if (PRQ_Type == Enums.PRQ_Type.SortLabel.getValue()) {
                        ScanningSettings.selectedPRQType = Enums.PRQ_Type.SortLabel;
                    } else if (PRQ_Type == Enums.PRQ_Type.AssignmentList.getValue()) {
                        ScanningSettings.selectedPRQType = Enums.PRQ_Type.AssignmentList;
                    } else {
                        ScanningSettings.selectedPRQType = Enums.PRQ_Type.None;
                    }
                } else if (setting.equalsIgnoreCase("OFF_Id")){
                    try {
                        // The office id is applied after the loop, so its position in the QR code
                        // does not matter.
                        OFF_Id = Integer.parseInt(settingValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (ScanningSettings.selectedDriver != null) {
            ScanningSettings.selectedDriver.OFF_Id = OFF_Id;
        }
        if (ScanningSettings.selectedVehicle != null) {
            ScanningSettings.selectedVehicle.OFF_Id = OFF_Id;
        }
        if (ScanningSettings.InitialSelectedTerminalPrintingPlace != null) {
            ScanningSettings.InitialSelectedTerminalPrintingPlace.OFF_Id = OFF_Id;
        }
        if (ScanningSettings.TerminalPrintingPlaceForPrinting != null) {
            ScanningSettings.TerminalPrintingPlaceForPrinting.OFF_Id = OFF_Id;
        }

        // The header is updated only while the view exists; a missing direction or type gives a
        // toast instead.
        if (ScanningSettings.selectedScanType == Enums.ScanType.None || ScanningSettings.selectedScanDirection == Enums.ScanDirection.None) {
            Toast.makeText(getActivity(), "Corrupt QR-Code", Toast.LENGTH_LONG).show();
        } else if (binding != null) {
            try {
                if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Print) {
                    binding.tvScanTypeDirection.setText(String.format("%s %s", getString(ScanningSettings.selectedScanDirection.nameId), getString(Util.GetPRQ_TypeName(ScanningSettings.getSelectedPRQ_Type()))));
                    binding.tvScanTypeDirection.setTextColor(0xFF204B3C);
                } else {
                    binding.tvScanTypeDirection.setText(String.format("%s %s", getString(ScanningSettings.selectedScanDirection.nameId), getString(ScanningSettings.selectedScanType.nameId)));
                    binding.tvScanTypeDirection.setTextColor(0xFF204B3C);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Recomputed because the QR code may have changed the direction, which decides whether POD
        // is forced.
        bForcePOD = (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival && MainActivity.getLoginResult().HUB_ForcePODOnArrival);

        // A Damage QR code opens the damage screen first, with zero ids and CreateDamageFirst set;
        // its result launcher reopens the camera for camera users.
        if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Damage) {
            Intent intent = new Intent(mainActivity, ScanningDamageFragment.class);
            intent.putExtra("DEL_Id", 0);
            intent.putExtra("SHI_Id", 0);
            intent.putExtra("PAC_Ids", new ArrayList<>(Collections.singletonList(0)));
            intent.putExtra("CreateDamageFirst", true);
            intent.putExtra("isLoadCarrier", false);

            ScanningDamageFragment.mainActivity = mainActivity;
            ScanningDamageFragment.packageScanStatuses = null;
            createDamageResultLauncher.launch(intent);
        }
    }

    /**
     * Rows of the unscanned-packages dialog, one per delivery, each with a damage button for that
     * delivery's unscanned packages.
     */
    private class UnScannedPackagesAdapter extends ArrayAdapter<TerminalScanResult> {
        private final Context ctx;
        private final List<TerminalScanResult> scannedShipments;

        public UnScannedPackagesAdapter(Context context, int textViewResourceId, List<TerminalScanResult> objects) {
            super(context, textViewResourceId, objects);
            ctx = context;
            scannedShipments = objects;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TerminalScanResult tsr = scannedShipments.get(position);

            View row = convertView;
            // A recycled row view is reused and only inflated when the list has none to give.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.unscanneditem, parent, false);
            }

            TextView tvOrderId = row.findViewById(R.id.tvDEL_Id);
            tvOrderId.setText(String.valueOf(tsr.orderItem.DEL_Id));

            LinearLayout llFreightBill = row.findViewById(R.id.llFreightBill);
            // The freight bill line is hidden when the delivery has no freight bill.
            llFreightBill.setVisibility((TextUtils.isEmpty(tsr.orderItem.DEL_FreightBill)) ? View.GONE : View.VISIBLE);

            TextView tvFreightBill = row.findViewById(R.id.tvFreightBill);
            tvFreightBill.setText(tsr.orderItem.DEL_FreightBill);

            TextView tvPackages = row.findViewById(R.id.tvPackages);
            tvPackages.setText(Html.fromHtml(tsr.orderItem.GetUnScannedPackagesString()));

            Button btnDamage = row.findViewById(R.id.btnDamage);

            // The damage button passes only the delivery's unscanned package ids, so damages are
            // recorded for the packages that were missed.
            btnDamage.setOnClickListener(view -> ShowDamageDialog(tsr, tsr.orderItem.GetUnScannedPAC_Ids()));
            return row;
        }
    }
}
