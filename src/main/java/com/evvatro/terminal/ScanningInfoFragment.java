/*
 * Shows the details of one scan result in a screen that lets the user change a package's
 * dimensions, register additional services, report damages and request label prints. The caller
 * fills the static tsr and mainActivity fields before starting it, and passes the package id as
 * the "PAC_Id" intent extra. onCreate reads these into the views once. The button handlers then
 * call the API helper, whose callbacks update the UI and, after a successful save, the in-memory
 * package. The skr* fields carry the parsed edit values from CheckIfValuesHaveChanged to
 * saveDimensionsAPI, so those two must run in that order.
 */
package com.evvatro.terminal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.evvatro.terminal.data.AddServiceType;
import com.evvatro.terminal.data.OrderItem;
import com.evvatro.terminal.data.Package;
import com.evvatro.terminal.data.PackageDimensions;
import com.evvatro.terminal.data.Print;
import com.evvatro.terminal.data.ScanningSettings;
import com.evvatro.terminal.data.Service;
import com.evvatro.terminal.data.TerminalScanResult;
import com.evvatro.terminal.databinding.ScanninginfoFragmentLayoutBinding;
import com.evvatro.terminal.models.ChangeUpdatePackageDimensionsParameters;
import com.evvatro.terminal.models.PrintPrintRequestParameters;
import com.evvatro.terminal.models.ServiceGetActiveAddServicesParameters;
import com.evvatro.terminal.models.ServiceRegisterAddServiceParameters;
import com.evvatro.terminal.utility.Util;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

/**
 * Although named a fragment, it extends FragmentActivity and is started with an Intent. It reads
 * its scan data from static fields rather than from the Intent, apart from the package id.
 */
public class ScanningInfoFragment extends FragmentActivity {

    private ScanninginfoFragmentLayoutBinding binding;
    /**
     * Must be set by the caller before this activity is created; onCreate dereferences it and its
     * orderItem without null checks.
     */
    public static TerminalScanResult tsr;
    /**
     * Supplies the base context for every API call here, and is handed on to the damage screen
     * before that screen starts.
     */
    public static MainActivity mainActivity;

    /**
     * The first status in tsr.orderItem.PackageScanStatuses whose PAC_Id matches PAC_Id. It stays
     * null when none matches, for example when PAC_Id is 0.
     */
    private OrderItem.PackageScanStatus mPackageScanStatus;
    /**
     * The first package in tsr.getPackages() with the requested PAC_Id, or null. The dimension
     * editor and the save logic only work when it is non-null.
     */
    private Package mPackage;
    /**
     * Taken from the intent extra, 0 when absent. 0 together with a load-carrier result means the
     * carrier itself is shown rather than one of its packages.
     */
    int PAC_Id;
    /**
     * This and the following skr* fields hold the most recent parsed editor values. They are
     * written by CheckIfValuesHaveChanged, read by saveDimensionsAPI, and copied into mPackage
     * after a successful save.
     */
    private double skrDepth;
    private double skrWidth;
    private double skrHeight;
    private double skrKg;
    private double skrFLM;
    private double skrPPL;
    private double skrM3;
    private int skrCount;
    private AddServiceType selectedAddServiceType;
    /**
     * Cache of service types from the server; null until the first fetch, and reset to a new list
     * on every fetch response.
     */
    ArrayList<AddServiceType> addServiceTypes;
    /**
     * Kept as a field so the save callback can dismiss it after the service is registered.
     */
    private Dialog AddServiceDlg;
    /**
     * When true, the order-specific extra info text and the "not all scanned" highlight are
     * suppressed.
     */
    private boolean showLoadCarrierInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScanninginfoFragmentLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            // The short-name lookup returns a string resource id; any exception from the lookup or
            // getString leaves the label blank instead of stopping the screen.
            binding.tvScanType.setText(getString(Util.GetScanDirectionShortName(tsr.scanDirection)));
        } catch (Exception exception) {
            binding.tvScanType.setText("");
        }

        // A misplaced result reported on the order item takes precedence over the overall result
        // type of the scan.
        if (tsr.orderItem.getResultType() == TerminalScanResult.ResultType.FoundMisplaced)
            binding.tvScanStatus.setText(tsr.orderItem.getResultType().nameId);
        else binding.tvScanStatus.setText(tsr.Resulttype.nameId);

        Intent i = getIntent();
        PAC_Id = i.getIntExtra("PAC_Id", 0);

        // Linear search that stops at the first match; duplicates after it are ignored.
        for (Package pack : tsr.getPackages()
        ) {
            if (PAC_Id == pack.PAC_Id) {
                mPackage = pack;
                break;
            }
        }
        // Counts statuses in the same load carrier as the order item while also picking the
        // package's status. Example: carrier ids 5, 5, 0 and orderItem.LCA_Id 5 give 2.
        Integer nrOfPackagesInCarrier = 0;
        for (OrderItem.PackageScanStatus packageScanStatus : tsr.orderItem.PackageScanStatuses
        ) {
            if (packageScanStatus.PAC_LCA_Id == tsr.orderItem.LCA_Id)
                nrOfPackagesInCarrier++;

            // The null check keeps the first matching status when several share the PAC_Id.
            if (PAC_Id == packageScanStatus.PAC_Id && mPackageScanStatus == null)
                mPackageScanStatus = packageScanStatus;
        }

        showLoadCarrierInfo = tsr.isLoadCarrier() && PAC_Id == 0;

        // Package info
        binding.rowKolliNr.setVisibility(View.VISIBLE);
        binding.rowLoadCarrierId.setVisibility(View.GONE);
        binding.rowDelIdPackageScan.setVisibility(View.GONE);

        // For a plain package scan the package's own id is shown. Otherwise the scan status
        // supplies it, plus the delivery id row when PAC_DEL_Id is positive. With neither, the row
        // is hidden.
        if (mPackage != null && !tsr.isLoadCarrier()) {
            binding.tvKolliNr.setText(mPackage.PAC_PackageId);
        } else if (mPackageScanStatus != null) {
            binding.tvKolliNr.setText(mPackageScanStatus.PAC_PackageId);
            if (mPackageScanStatus.PAC_DEL_Id > 0) {
                binding.tvDELId.setText(mPackageScanStatus.PAC_DEL_Id + "");
                binding.rowDelIdPackageScan.setVisibility(View.VISIBLE);
            }
        } else binding.rowKolliNr.setVisibility(View.GONE);

        // Load Carrier info
        if (tsr.isLoadCarrier()) {
            binding.tvLoadCarrierId.setText(tsr.LCA_LoadCarrier.LCA_ReferenceId);
            binding.rowLoadCarrierId.setVisibility(View.VISIBLE);
        }

        // Everything in this block fills the combined package-count row; the label in nrOfPackages
        // is built as HTML with a bold caption.
        if (MainActivity.isOneScanRowEnabled()) {
            String nrOfPackages;
            binding.rowKolliNrPackageScan.setVisibility(View.VISIBLE);
            if (tsr.scanDirection == Enums.ScanDirection.LoadCarrier) {
                // Only a package already placed in the currently selected load carrier gets the
                // count "in carrier / total", for example "2/5".
                if (mPackageScanStatus != null && mPackageScanStatus.PAC_LCA_Id == ScanningSettings.selectedLoadCarrier.LCA_Id) {
                    binding.tvLoadCarrierId.setText(ScanningSettings.selectedLoadCarrier.LCA_ReferenceId);
                    // Number of package scanned for each Load Carrier
                    binding.tvKolliInfo.setText(tsr.orderItem.GetNrOfPackagesInSelectedLoadCarrier() + "/" + tsr.orderItem.PackageScanStatuses.size());

                } else if ((mPackageScanStatus != null && mPackageScanStatus.PAC_LCA_Id > 0)) {
                    // Package that belongs to another Load Carrier
                    binding.tvKolliInfo.setText(R.string.loadcarrier_other);
                } else {
                    // Packages outside Load carrier
                    binding.tvKolliInfo.setText(R.string.loadcarrier_outside);
                }
                nrOfPackages = "<b>" + getString(R.string.packages) + ":</b> ";
                binding.rowLoadCarrierId.setVisibility(View.VISIBLE);
            } else {
                // Number of scanned package scanned for each order
                if (!tsr.isLoadCarrier()) {
                    nrOfPackages = "<b>" + getString(R.string.packages) + ":</b> ";
                    // Per-order count of scanned packages against all statuses of the order, such
                    // as "3/4".
                    binding.tvKolliInfo.setText(tsr.orderItem.GetNrOfScannedPackages() + "/" + tsr.orderItem.PackageScanStatuses.size());
                } else if (PAC_Id>0) {
                    nrOfPackages = "<b>" + getString(R.string.packages) + ":</b> ";
                    // A package inside a scanned load carrier shows how many statuses share the
                    // carrier id, counted above, against the carrier's package count.
                    binding.tvKolliInfo.setText(nrOfPackagesInCarrier + "/" + String.valueOf(tsr.LCA_LoadCarrier.PAC_Count));
                } else {
                    nrOfPackages = "<b>" + getString(R.string.packagesMultiple) + ":</b> ";
                    // The carrier itself without a package shows only its total, under the plural
                    // caption.
                    binding.tvKolliInfo.setText(tsr.LCA_LoadCarrier.PAC_Count+"");
                }
            }

            // Freight bill scans replace the caption with the order's total package count and
            // always use the first highlight colour.
            if (tsr.scanType == Enums.ScanType.FreightBill) {
                nrOfPackages = "<b>" + getString(R.string.packages) + ":</b> " + tsr.orderItem.GetNrOfPackages();
                binding.tvKolliNrPackageScanInfo.setBackgroundColor(0xC0009E73);

                binding.tvKolliInfo.setBackgroundColor(0xC0009E73);
            } else {
                if (mPackageScanStatus != null)
                    binding.tvKolliNr.setText(mPackageScanStatus.PAC_PackageId);
            }

            binding.tvKolliNrPackageScanInfo.setText(Html.fromHtml(nrOfPackages));

            binding.tvKolliNrPackageScanInfo.setVisibility(View.VISIBLE);

            // Highlighting is decided after the texts are set, so it overrides the freight-bill
            // colour set above for load carriers.
            if (tsr.isLoadCarrier()) {
                // Never highlight the Load Carrier line
                binding.tvKolliNrPackageScanInfo.setBackgroundColor(Color.TRANSPARENT);
                binding.tvKolliInfo.setBackgroundColor(Color.TRANSPARENT);
            } else if (tsr.scanType != Enums.ScanType.FreightBill && tsr.orderItem.isAllPackagesScanned() && (tsr.scanDirection != Enums.ScanDirection.LoadCarrier || tsr.orderItem.GetNrOfPackagesInSelectedLoadCarrier() == tsr.orderItem.GetNrOfPackages())) {
                binding.tvKolliNrPackageScanInfo.setBackgroundColor(0xC0009E73);
                binding.tvKolliInfo.setBackgroundColor(0xC0009E73);
            } else if (tsr.scanType != Enums.ScanType.FreightBill && !tsr.orderItem.isAllPackagesScanned() && !showLoadCarrierInfo) {
                binding.tvKolliNrPackageScanInfo.setBackgroundColor(0xC09BDDFF);
                binding.tvKolliInfo.setBackgroundColor(0xC09BDDFF);
            }

            // Freight bill scans hide the package, package-count and carrier rows after they were
            // filled.
            if (tsr.scanType == Enums.ScanType.FreightBill) {
                binding.rowKolliNr.setVisibility(View.GONE);
                binding.rowKolliNrPackageScan.setVisibility(View.GONE);
                binding.rowLoadCarrierId.setVisibility(View.GONE);
            }
        }

        binding.tvFSNr.setText(tsr.orderItem.DEL_FreightBill);
        binding.tvService.setText(tsr.orderItem.PST_Name);
        binding.tvOrderDate.setText(tsr.orderItem.DEL_OrderDate);
        binding.tvRouteName.setText(tsr.orderItem.ROU_Name);
        // The next-route row appears only when the per-direction setting allows it and the order
        // has a non-empty next route.
        if (MainActivity.getAppSettings().getSettingNextRouteVisible(ScanningSettings.selectedScanDirection) && tsr.orderItem.SHI_NextRoute != null && !tsr.orderItem.SHI_NextRoute.isEmpty()) {
            binding.rowRouteNameNext.setVisibility(View.VISIBLE);
            binding.tvRouteNameNext.setText(tsr.orderItem.SHI_NextRoute);
        }

        if (!TextUtils.isEmpty(tsr.routeErrorDescription)) {
            binding.rowRouteError.setVisibility(View.VISIBLE);
            binding.tvRouteError.setText(tsr.routeErrorDescription);
        }

        binding.tvNextStatus.setText(tsr.orderItem.SHI_NextStatus);
        binding.tvNextResource.setText(tsr.orderItem.SHI_NextResource);
        binding.tvNextOrder.setText(Integer.toString(tsr.orderItem.SHI_AddressIndexFrom));

        // The per-direction template holds field names as plain placeholders. Each one is replaced
        // by literal, non-regex text substitution, and the result is rendered as HTML, so the
        // template can carry markup.
        String extraInfo = MainActivity.getAppSettings().getSettingDetailsDesign(ScanningSettings.selectedScanDirection);
        if (!TextUtils.isEmpty(extraInfo) && !showLoadCarrierInfo) {
            // A "0" pattern with English symbols prints without grouping and with a dot decimal
            // point. The large fraction limit keeps fractional digits instead of rounding them,
            // for example 12.50 becomes "12.5" and 3.0 becomes "3".
            DecimalFormat numberFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            numberFormat.setMaximumFractionDigits(340);
            binding.rowExtraInfo.setVisibility(View.VISIBLE);

            // Empty or null text fields become an empty string, so an unused placeholder
            // disappears from the output.
            extraInfo = extraInfo.replace("ADR_AddrLine1From", TextUtils.isEmpty(tsr.orderItem.ADR_AddrLine1From) ? "" : tsr.orderItem.ADR_AddrLine1From);
            extraInfo = extraInfo.replace("ADR_StreetFrom", TextUtils.isEmpty(tsr.orderItem.ADR_StreetFrom) ? "" : tsr.orderItem.ADR_StreetFrom);
            extraInfo = extraInfo.replace("ADR_StreetNoFrom", TextUtils.isEmpty(tsr.orderItem.ADR_StreetNoFrom) ? "" : tsr.orderItem.ADR_StreetNoFrom);
            extraInfo = extraInfo.replace("ADR_ZipCodeFrom", TextUtils.isEmpty(tsr.orderItem.ADR_ZipCodeFrom) ? "" : tsr.orderItem.ADR_ZipCodeFrom);
            extraInfo = extraInfo.replace("ADR_CityFrom", TextUtils.isEmpty(tsr.orderItem.ADR_CityFrom) ? "" : tsr.orderItem.ADR_CityFrom);
            extraInfo = extraInfo.replace("ADR_EntreCodeFrom", TextUtils.isEmpty(tsr.orderItem.ADR_EntreCodeFrom) ? "" : tsr.orderItem.ADR_EntreCodeFrom);
            extraInfo = extraInfo.replace("ADR_PhoneFrom", TextUtils.isEmpty(tsr.orderItem.ADR_PhoneFrom) ? "" : tsr.orderItem.ADR_PhoneFrom);

            extraInfo = extraInfo.replace("ADR_AddrLine1To", TextUtils.isEmpty(tsr.orderItem.ADR_AddrLine1To) ? "" : tsr.orderItem.ADR_AddrLine1To);
            extraInfo = extraInfo.replace("ADR_StreetTo", TextUtils.isEmpty(tsr.orderItem.ADR_StreetTo) ? "" : tsr.orderItem.ADR_StreetTo);
            extraInfo = extraInfo.replace("ADR_StreetNoTo", TextUtils.isEmpty(tsr.orderItem.ADR_StreetNoTo) ? "" : tsr.orderItem.ADR_StreetNoTo);
            extraInfo = extraInfo.replace("ADR_ZipCodeTo", TextUtils.isEmpty(tsr.orderItem.ADR_ZipCodeTo) ? "" : tsr.orderItem.ADR_ZipCodeTo);
            extraInfo = extraInfo.replace("ADR_CityTo", TextUtils.isEmpty(tsr.orderItem.ADR_CityTo) ? "" : tsr.orderItem.ADR_CityTo);
            extraInfo = extraInfo.replace("ADR_EntreCodeTo", TextUtils.isEmpty(tsr.orderItem.ADR_EntreCodeTo) ? "" : tsr.orderItem.ADR_EntreCodeTo);
            extraInfo = extraInfo.replace("ADR_PhoneTo", TextUtils.isEmpty(tsr.orderItem.ADR_PhoneTo) ? "" : tsr.orderItem.ADR_PhoneTo);

            // Numeric placeholders go through the same formatter, so a value of 0 is shown as "0".
            extraInfo = extraInfo.replace("DEL_CalculatedVolume", numberFormat.format(tsr.orderItem.DEL_CalculatedVolume));
            extraInfo = extraInfo.replace("DEL_CalculatedArea", numberFormat.format(tsr.orderItem.DEL_CalculatedArea));
            extraInfo = extraInfo.replace("DEL_CalculatedLoadMeter", numberFormat.format(tsr.orderItem.DEL_CalculatedLoadMeter));
            extraInfo = extraInfo.replace("DEL_CalculatedLength", numberFormat.format(tsr.orderItem.DEL_CalculatedLength));
            extraInfo = extraInfo.replace("DEL_CalculatedWidth", numberFormat.format(tsr.orderItem.DEL_CalculatedWidth));
            extraInfo = extraInfo.replace("DEL_CalculatedWeight", numberFormat.format(tsr.orderItem.DEL_CalculatedWeight));
            extraInfo = extraInfo.replace("PST_Name", TextUtils.isEmpty(tsr.orderItem.PST_Name) ? "" : tsr.orderItem.PST_Name);
            extraInfo = extraInfo.replace("SHI_NextStatus", TextUtils.isEmpty(tsr.orderItem.SHI_NextStatus) ? "" : tsr.orderItem.SHI_NextStatus);
            extraInfo = extraInfo.replace("SHI_NextResource", TextUtils.isEmpty(tsr.orderItem.SHI_NextResource) ? "" : tsr.orderItem.SHI_NextResource);
            extraInfo = extraInfo.replace("NextRouteName", TextUtils.isEmpty(tsr.orderItem.SHI_NextRoute) ? "" : tsr.orderItem.SHI_NextRoute);
            extraInfo = extraInfo.replace("ROU_Name", TextUtils.isEmpty(tsr.orderItem.ROU_Name) ? "" : tsr.orderItem.ROU_Name);
            extraInfo = extraInfo.replace("SHI_AddressIndexFrom", String.valueOf(tsr.orderItem.SHI_AddressIndexFrom));
            extraInfo = extraInfo.replace("DEL_Id", String.valueOf(tsr.orderItem.DEL_Id));
            // Date and time placeholders use the order item's own getters, which receive this
            // activity as context.
            extraInfo = extraInfo.replace("SHI_EarliestPickupDate", tsr.orderItem.getSHI_EarliestPickupDate(this));
            extraInfo = extraInfo.replace("SHI_EarliestPickupTime", tsr.orderItem.getSHI_EarliestPickupTime(this));
            extraInfo = extraInfo.replace("SHI_LatestDeliveryDate", tsr.orderItem.getSHI_LatestDeliveryDate(this));
            extraInfo = extraInfo.replace("SHI_LatestDeliveryTime", tsr.orderItem.getSHI_LatestDeliveryTime(this));

            binding.tvExtraInfo.setText(Html.fromHtml(extraInfo));
            binding.tvExtraInfo.setVisibility(View.VISIBLE);
        }

        // Skrymmeholder
        if (tsr.isLoadCarrier()) {
            binding.tlSkrymme.setVisibility(View.GONE);
            binding.tvNextResource.setText("");
            binding.tvNextStatus.setText("");
            binding.tvNextOrder.setText("");

            binding.tvRouteName.setText("");
            binding.tvOrderDate.setText("");
            binding.tvService.setText("");

            binding.tvFSNr.setText("");
        } else if (tsr.scanType != Enums.ScanType.FreightBill && mPackage != null) {
            DecimalFormat numberFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            numberFormat.setMaximumFractionDigits(340);

            binding.etSkrymmeDepth.setText(numberFormat.format(mPackage.PAC_Depth));
            binding.etSkrymmeWidth.setText(numberFormat.format(mPackage.PAC_Width));
            binding.etSkrymmeHeight.setText(numberFormat.format(mPackage.PAC_Height));
            binding.etSkrymmeKg.setText(numberFormat.format(mPackage.PAC_Weight));
            binding.etSkrymmeFLM.setText(numberFormat.format(mPackage.PAC_LoadMeter));
            binding.etSkrymmePPL.setText(numberFormat.format(mPackage.PAC_Area));
            binding.etSkrymmeM3.setText(numberFormat.format(mPackage.PAC_Volume));
            binding.etSkrymmeQuantity.setText(Integer.toString(mPackage.PAC_Quantity));

            binding.etSkrymmeDepth.setEnabled(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Depth(ScanningSettings.selectedScanDirection));
            binding.etSkrymmeWidth.setEnabled(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Width(ScanningSettings.selectedScanDirection));
            binding.etSkrymmeHeight.setEnabled(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Height(ScanningSettings.selectedScanDirection));
            binding.etSkrymmeKg.setEnabled(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Weight(ScanningSettings.selectedScanDirection));
            binding.etSkrymmeFLM.setEnabled(MainActivity.getAppSettings().getSettingEditDimensionsPAC_LoadMeter(ScanningSettings.selectedScanDirection));
            binding.etSkrymmePPL.setEnabled(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Area(ScanningSettings.selectedScanDirection));
            binding.etSkrymmeM3.setEnabled(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Volume(ScanningSettings.selectedScanDirection));
            binding.etSkrymmeQuantity.setEnabled(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Quantity(ScanningSettings.selectedScanDirection));

            binding.etSkrymmeDepth.setFocusable(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Depth(ScanningSettings.selectedScanDirection));
            binding.etSkrymmeWidth.setFocusable(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Width(ScanningSettings.selectedScanDirection));
            binding.etSkrymmeHeight.setFocusable(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Height(ScanningSettings.selectedScanDirection));
            binding.etSkrymmeKg.setFocusable(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Weight(ScanningSettings.selectedScanDirection));
            binding.etSkrymmeFLM.setFocusable(MainActivity.getAppSettings().getSettingEditDimensionsPAC_LoadMeter(ScanningSettings.selectedScanDirection));
            binding.etSkrymmePPL.setFocusable(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Area(ScanningSettings.selectedScanDirection));
            binding.etSkrymmeM3.setFocusable(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Volume(ScanningSettings.selectedScanDirection));
            binding.etSkrymmeQuantity.setFocusable(MainActivity.getAppSettings().getSettingEditDimensionsPAC_Quantity(ScanningSettings.selectedScanDirection));

        } else binding.tlSkrymme.setVisibility(View.GONE);

        // Unsaved edits trigger a confirmation. Yes closes and discards them; No keeps the screen
        // open.
        binding.ivCloseInfo.setOnClickListener(v -> {
            if (CheckIfValuesHaveChanged()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.warning));
                builder.setMessage(getString(R.string.value_changed));
                builder.setPositiveButton(getString(R.string.btn_yes), (dialog, id) -> finish());
                builder.setNegativeButton(getString(R.string.btn_no), (dialog, id) -> {
                });
                builder.show();
            } else
                finish();
        });


        // CheckIfValuesHaveChanged refreshes the skr* fields that saveDimensionsAPI sends, so the
        // save never runs without this check first.
        binding.ivSaveButton.setOnClickListener(v -> {
            if (CheckIfValuesHaveChanged()) {
                saveDimensionsAPI();
            } else
                Toast.makeText(this, getText(R.string.no_value_changed), Toast.LENGTH_LONG).show();
        });

        binding.btnAddExtras.setOnClickListener(v -> GetActiveAddServices());

        binding.btnDamages.setOnClickListener(v -> {
            Intent damage = new Intent(this, ScanningDamageFragment.class);
            damage.putExtra("DEL_Id", tsr.orderItem.DEL_Id);
            damage.putExtra("SHI_Id", tsr.orderItem.SHI_Id);
            // The damage screen always receives a one-element list, with 0 when no scan status
            // matched.
            damage.putExtra("PAC_Ids", mPackageScanStatus == null ? new ArrayList<Integer>(Collections.singletonList(0)) : new ArrayList<Integer>(Collections.singletonList(mPackageScanStatus.PAC_Id)));
            damage.putExtra("CreateDamageFirst", false);
            damage.putExtra("isLoadCarrier", tsr.isLoadCarrier());
            // Static fields are assigned before startActivity because the damage screen reads them
            // during its own creation.
            ScanningDamageFragment.mainActivity = mainActivity;
            ScanningDamageFragment.packageScanStatuses = tsr.orderItem.GetPackages();
            startActivity(damage);
        });

        binding.btnPrintPackageLabel.setOnClickListener(v -> showPrintOutDialog());

        // Damage, extras and print buttons are hidden for load carriers; damages are also hidden
        // in the damage scan direction.
        binding.btnDamages.setVisibility(tsr.isLoadCarrier() || tsr.scanDirection == Enums.ScanDirection.Damage ? View.GONE : View.VISIBLE);
        binding.btnAddExtras.setVisibility(tsr.isLoadCarrier() ? View.GONE : View.VISIBLE);
        binding.btnPrintPackageLabel.setVisibility(tsr.isLoadCarrier() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding so the view tree is not held after the activity is gone.
        binding = null;
    }

    /**
     * The three print buttons each send a request but leave the dialog open, so several label
     * types can be printed in a row; only the close button dismisses it.
     */
    private void showPrintOutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.printlayout, null);
        builder.setView(view);
        AlertDialog alertDialog = builder.show();

        ((Button) view.findViewById(R.id.btnClosePrint)).setOnClickListener(v -> alertDialog.dismiss());
        ((Button) view.findViewById(R.id.btnPrintSortLabel)).setOnClickListener(v -> sendPrintRequestToWSAPI(Enums.PRQ_Type.SortLabel));
        ((Button) view.findViewById(R.id.btnPrintPackageLabel)).setOnClickListener(v -> sendPrintRequestToWSAPI(Enums.PRQ_Type.PackageLabel));
        ((Button) view.findViewById(R.id.btnPrintFreightBill)).setOnClickListener(v -> sendPrintRequestToWSAPI(Enums.PRQ_Type.FreightBill));
    }

    /**
     * Returns false without reading the editor when no package was found. Otherwise it parses
     * every field into the skr* fields and compares exactly against the stored values. Example:
     * stored 1.5 and typed "1.50" parse equal, so that field counts as unchanged.
     */
    public boolean CheckIfValuesHaveChanged() {
        if (mPackage == null) {
            return false;
        }

        // Parsing can rewrite the field: an empty or invalid entry becomes 0, which counts as a
        // change if the stored value was not 0.
        skrDepth = parseDouble(binding.etSkrymmeDepth);
        skrWidth = parseDouble(binding.etSkrymmeWidth);
        skrHeight = parseDouble(binding.etSkrymmeHeight);
        skrKg = parseDouble(binding.etSkrymmeKg);
        skrFLM = parseDouble(binding.etSkrymmeFLM);
        skrPPL = parseDouble(binding.etSkrymmePPL);
        skrM3 = parseDouble(binding.etSkrymmeM3);
        skrCount = parseInteger(binding.etSkrymmeQuantity);

        return mPackage.PAC_Depth != skrDepth
                || mPackage.PAC_Width != skrWidth
                || mPackage.PAC_Height != skrHeight
                || mPackage.PAC_Weight != skrKg
                || mPackage.PAC_LoadMeter != skrFLM
                || mPackage.PAC_Area != skrPPL
                || mPackage.PAC_Volume != skrM3
                || mPackage.PAC_Quantity != skrCount;
    }

    /**
     * Returns the static reference, not a value held by this instance.
     */
    public MainActivity getMainActivityContext() {
        return mainActivity;
    }

    /**
     * Builds the add-service dialog from addServiceTypes and requires that list to be non-empty,
     * which both callers check. The default entry is the last one flagged PAT_Default, or index 0
     * when none is; flags at positions 1 and 3 give 3.
     */
    private void AddServiceType() {
        AddServiceDlg = new Dialog(this);
        AddServiceDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.addservicelayout, null);
        AddServiceDlg.setContentView(view);

        String[] sts = new String[addServiceTypes.size()];
        int defaultIndex = 0;
        for (int i = 0; i < addServiceTypes.size(); i++) {
            sts[i] = addServiceTypes.get(i).PAT_Name;
            if (addServiceTypes.get(i).PAT_Default) {
                defaultIndex = i;
            }
        }

        final EditText etAddServiceText = view.findViewById(R.id.etAddServiceText);
        final EditText etAddServiceNumber = view.findViewById(R.id.etAddServiceNumber);
        // Prefilled so that parseDouble reads 0 when the user leaves the amount untouched.
        etAddServiceNumber.setText("0.0");

        final Spinner spinner = view.findViewById(R.id.addServiceSpinner);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, sts);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setSelection(defaultIndex);
        // Assigned directly so a type is selected even if save is tapped before the spinner
        // reports its first selection.
        selectedAddServiceType = addServiceTypes.get(defaultIndex);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions match addServiceTypes because the adapter array was built from that
                // list in the same order.
                selectedAddServiceType = addServiceTypes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ((Button) view.findViewById(R.id.btnAddServiceSave)).setOnClickListener(v -> saveAddServiceAPI(selectedAddServiceType, etAddServiceText.getText().toString(), parseDouble(etAddServiceNumber)));

        ((Button) view.findViewById(R.id.btnAddServiceCancel)).setOnClickListener(v -> AddServiceDlg.cancel());

        AddServiceDlg.show();
    }

    /**
     * Sends only changed dimensions and leaves unchanged ones null, while quantity is always sent.
     * Values go through the formatter and Double.valueOf, so a value such as 2.0 is sent as 2.0.
     * The progress dialog cannot be cancelled and stays until the callback runs.
     */
    private void saveDimensionsAPI() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.please_wait), "", true, false);
        DecimalFormat numberFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        numberFormat.setMaximumFractionDigits(340);
        ChangeUpdatePackageDimensionsParameters parameters = new ChangeUpdatePackageDimensionsParameters(tsr.orderItem.OFF_Id, MainActivity.getLoginResult().EmpId, tsr.orderItem.DEL_Id, mPackage.PAC_Id);
        parameters.setWeight(mPackage.PAC_Weight == skrKg ? null : Double.valueOf(numberFormat.format(skrKg)));
        parameters.setHeight(mPackage.PAC_Height == skrHeight ? null : Double.valueOf(numberFormat.format(skrHeight)));
        parameters.setWidth(mPackage.PAC_Width == skrWidth ? null : Double.valueOf(numberFormat.format(skrWidth)));
        parameters.setDepth(mPackage.PAC_Depth == skrDepth ? null : Double.valueOf(numberFormat.format(skrDepth)));
        parameters.setArea(mPackage.PAC_Area == skrPPL ? null : Double.valueOf(numberFormat.format(skrPPL)));
        parameters.setVolume(mPackage.PAC_Volume == skrM3 ? null : Double.valueOf(numberFormat.format(skrM3)));
        parameters.setLoadMeter(mPackage.PAC_LoadMeter == skrFLM ? null : Double.valueOf(numberFormat.format(skrFLM)));
        parameters.setQuantity(skrCount);


        API.callAPI((result, error) -> {
            progressDialog.dismiss();
            // A VolleyError passed as the result marks a transport failure; otherwise a false
            // ChangeResult marks a server-side rejection.
            if (result instanceof VolleyError || !((PackageDimensions) result).ChangeResult) {
                // Something went wrong.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.warning));
                builder.setMessage(getString(R.string.failed_to_save));
                builder.setNegativeButton(getString(R.string.btn_ok), (dialog, id) -> {
                });
                builder.show();
            } else {
                // The package now holds the saved values, so a further save attempt without edits
                // reports that nothing changed.
                mPackage.PAC_Depth = skrDepth;
                mPackage.PAC_Width = skrWidth;
                mPackage.PAC_Height = skrHeight;
                mPackage.PAC_Weight = skrKg;
                mPackage.PAC_LoadMeter = skrFLM;
                mPackage.PAC_Area = skrPPL;
                mPackage.PAC_Volume = skrM3;
                mPackage.PAC_Quantity = skrCount;

                // The result has been handled successfully.
                Toast.makeText(this, getText(R.string.values_saved), Toast.LENGTH_LONG).show();
            }
        }, API.token, "Change/UpdatePackageDimensions/", mainActivity.getBaseContext(), parameters, ChangeUpdatePackageDimensionsParameters.class, PackageDimensions.class, 20);
    }

    /**
     * The service types are fetched once and reused; an empty or missing cache triggers a new
     * fetch.
     */
    private void GetActiveAddServices() {
        if (addServiceTypes != null && !addServiceTypes.isEmpty())
            AddServiceType();
        else getActiveAddServicesAPI();
    }

    /**
     * The TypeToken tells the API helper to deserialize the response as a list of service types
     * rather than a single object.
     */
    private void getActiveAddServicesAPI() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.please_wait), "", true, false);
        ServiceGetActiveAddServicesParameters parameters = new ServiceGetActiveAddServicesParameters(tsr.orderItem.OFF_Id, tsr.orderItem.DEL_Id);

        Type listType = new TypeToken<ArrayList<AddServiceType>>() {
        }.getType();

        API.callAPI((result, error) -> {
            // The list is replaced on every response, so a failed fetch leaves it empty and the
            // next tap fetches again.
            addServiceTypes = new ArrayList<>();

            if (result instanceof VolleyError) {
                // Something went wrong.
                progressDialog.dismiss();
                Toast.makeText(this, getText(R.string.failed_to_get_servicetypes), Toast.LENGTH_LONG).show();
            } else {
                // Unchecked cast that relies on the API helper having used listType for
                // deserialization.
                addServiceTypes.addAll((Collection<AddServiceType>) result);

                progressDialog.dismiss();

                // The result has been handled successfully.
                if (addServiceTypes.size() > 0) {
                    AddServiceType();
                } else {
                    Toast.makeText(this, getText(R.string.failed_to_get_servicetypes), Toast.LENGTH_LONG).show();
                }
            }
        }, API.token, "Service/GetActiveAddServices/", mainActivity.getBaseContext(), parameters, ServiceGetActiveAddServicesParameters.class, listType, 10);
    }

    /**
     * On failure only a toast appears and the add-service dialog stays open for another attempt;
     * on success the dialog is dismissed.
     */
    private void saveAddServiceAPI(AddServiceType addServiceType, String text, double number) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.save), getString(R.string.please_wait), true, false);
        // Driver and vehicle ids come from the current scanning selection, so both must be set
        // before this runs.
        ServiceRegisterAddServiceParameters parameters = new ServiceRegisterAddServiceParameters(tsr.orderItem.OFF_Id, MainActivity.getLoginResult().EmpId, tsr.orderItem.DEL_Id, tsr.orderItem.SHI_Id, addServiceType.PAT_Id, Util.getOffIdResource(), ScanningSettings.getSelectedDriver().getId(), ScanningSettings.getSelectedVehicle().getId(), number, text);

        API.callAPI((result, error) -> {
            progressDialog.dismiss();
            if (result instanceof VolleyError || !((Service) result).RegisterResult) {
                // Something went wrong.
                Toast.makeText(this, getText(R.string.failed_to_save_service), Toast.LENGTH_LONG).show();
            } else {
                // The result has been handled successfully.
                AddServiceDlg.dismiss();
                Toast.makeText(this, getText(R.string.save_service_ok), Toast.LENGTH_LONG).show();
            }
        }, API.token, "Service/RegisterAddService/", mainActivity.getBaseContext(), parameters, ServiceRegisterAddServiceParameters.class, Service.class, 20);
    }

    private void sendPrintRequestToWSAPI(Enums.PRQ_Type printType) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.please_wait), "", true, false);
        // The scan-context id comes from the vehicle or the driver, depending on the master
        // resource type. The printing place falls back to 0 when none is chosen, and a package id
        // is sent only in package scan mode with a known status.
        PrintPrintRequestParameters parameters = new PrintPrintRequestParameters(
                MainActivity.getLoginResult().OFF_Id,
                MainActivity.getLoginResult().Id,
                tsr.orderItem.DEL_Id,
                MainActivity.getLoginResult().EmpId,
                Util.getOffIdResource(),
                ScanningSettings.getSelectedDriver().getId(),
                ScanningSettings.getSelectedVehicle().getId(),
                (ScanningSettings.getMasterResourcetype()==Enums.ResourceType.Vehicle? ScanningSettings.getSelectedVehicle():ScanningSettings.getSelectedDriver()).getSCO_Id(),
                ScanningSettings.getInitialSelectedTerminalPrintingPlace() == null ? 0 : ScanningSettings.getInitialSelectedTerminalPrintingPlace().TPP_Id,
                ScanningSettings.selectedScanType == Enums.ScanType.Package && mPackageScanStatus != null ? mPackageScanStatus.PAC_Id : 0,
                0,
                0,
                ScanningSettings.getSelectedBatch().PSC_Comment);
        // The enum's ordinal is sent as the type, so reordering PRQ_Type constants changes the
        // value the server receives.
        parameters.setType(printType.ordinal());
        // The request always covers exactly one delivery, the current order's.
        parameters.setPRQ_DEL_Ids(new int[]{tsr.orderItem.DEL_Id});
        parameters.setBatchId(ScanningSettings.getSelectedBatch().PSC_BatchId);

        API.callAPI((result, error) -> {
            progressDialog.dismiss();
            // A returned PRQ_Id of 0 is treated as a failed print, as is any VolleyError.
            if (result instanceof VolleyError || ((Print) result).PRQ_Id == 0) {
                // Something went wrong.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.print));
                builder.setMessage(getString(R.string.print_failed));
                builder.setNegativeButton(getString(R.string.btn_ok), (dialog, id) -> {
                });
                builder.show();
            } else {
                // The result has been handled successfully.
                Toast.makeText(this, getText(R.string.print_success), Toast.LENGTH_LONG).show();
            }
        }, API.token, "Print/PrintRequest", mainActivity.getBaseContext(), parameters, PrintPrintRequestParameters.class, Print.class, 20);
    }

    /**
     * Empty input is written back as "0.0" and read as 0. Text that Double.parseDouble rejects,
     * such as "1,5", is also reset to "0.0" and read as 0, so the caller never sees an exception.
     */
    private double parseDouble(EditText et) {
        try {
            String doubleString = et.getText().toString();
            if (doubleString.length() == 0) {
                et.setText("0.0");
                return 0d;
            } else {
                return Double.parseDouble(doubleString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            et.setText("0.0");
            return 0d;
        }
    }

    /**
     * Same contract for whole numbers: empty or unparsable text such as "2.5" resets the field to
     * "0" and returns 0.
     */
    private int parseInteger(EditText et) {
        try {
            String intString = et.getText().toString();
            if (intString.length() == 0) {
                et.setText("0");
                return 0;
            } else {
                return Integer.parseInt(intString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            et.setText("0");
            return 0;
        }
    }
}
