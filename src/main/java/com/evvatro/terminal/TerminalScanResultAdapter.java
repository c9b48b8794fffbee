/*
 * Renders each scan result as a list row: it inflates a new row binding, fills its optional text
 * fields from the result and its order item, and colors the row background by result type. Rows
 * shown in one-row mode, and load-carrier rows, also get a nested package list through
 * PackageScanResultAdapter, which shares the scanned-package id list held here. Long-click records
 * which package the context menu acts on. Click opens the scanning info screen by placing the
 * result in static fields before starting it. notifyDataSetChanged sets mDataSetChanged, and each
 * getView clears it.
 */
package com.evvatro.terminal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvatro.terminal.Enums.ScanDirection;
import com.evvatro.terminal.Enums.ScanType;
import com.evvatro.terminal.data.OrderItem;
import com.evvatro.terminal.data.TerminalScanResult;
import com.evvatro.terminal.databinding.ScanresultAdapterBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each row reads its data from the same list handed to ArrayAdapter, so edits to that list appear
 * only after notifyDataSetChanged.
 */
public class TerminalScanResultAdapter extends ArrayAdapter<TerminalScanResult> {
    /**
     * Set to true by notifyDataSetChanged and reset to false at the end of every getView call.
     */
    boolean mDataSetChanged = false;
    private final Context context;
    /**
     * The same list instance passed to super, so positions used in getView match the adapter's
     * count.
     */
    private final List<TerminalScanResult> values;
    /**
     * Not read here; handed unchanged to every nested PackageScanResultAdapter this class creates.
     */
    private final List<Integer> mScannedPackagesList;

    public TerminalScanResultAdapter(Context context, List<TerminalScanResult> values, List<Integer> scannedPackagesList) {
        super(context, R.layout.scanresult_adapter, values);
        this.context = context;
        this.values = values;
        this.mScannedPackagesList = scannedPackagesList;
    }

    /**
     * Calls super first so the list is told to redraw, then sets the flag.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        this.mDataSetChanged = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing parent with attachToRoot false gives the root correct layout params while
        // leaving the ListView to attach the row itself.
        ScanresultAdapterBinding scanresultAdapterBinding = ScanresultAdapterBinding.inflate(inflater, parent, false);
        // rowView is the 'root' of the scanresultAdapterBinding object
        View rowView = scanresultAdapterBinding.getRoot();

        // The listeners below capture tsr, so click and long-click always act on the result at
        // this row's position.
        TerminalScanResult tsr = values.get(position);

        // One-row mode and load-carrier rows take the rich branch with a nested package list;
        // other rows only get a plain context-menu long-click.
        if (MainActivity.isOneScanRowEnabled() || tsr.isLoadCarrier()) {
            rowView.setOnLongClickListener(view -> {
                // The id must be stored before the menu opens so its handler knows the target
                // package; load carriers and results without an order item both store 0.
                if (!tsr.isLoadCarrier())
                    tsr.selectedPAC_Id = tsr.orderItem != null ? tsr.orderItem.PAC_Id : 0;
                else
                    tsr.selectedPAC_Id = 0;
                rowView.showContextMenu();
                return true;
            });

            // For a load carrier only the first delivery's packages on this carrier are listed:
            // packages with PAC_LCA_Id 5, 7 and 5 under carrier 5 give a two-row nested list.
            if (tsr.isLoadCarrier() && !values.get(position).Deliveries.isEmpty()) {
                List<OrderItem.PackageScanStatus> currentDeliveryPackages = values.get(position).Deliveries.get(0).PackageScanStatuses;
                List<OrderItem.PackageScanStatus> packageScanStatusesForSelectedLC = new ArrayList<>();
                for (OrderItem.PackageScanStatus packageScanStatus : currentDeliveryPackages) {
                    if (packageScanStatus.PAC_LCA_Id == tsr.LCA_LoadCarrier.LCA_Id) {
                        packageScanStatusesForSelectedLC.add(packageScanStatus);
                    }
                }
                ArrayAdapter<OrderItem.PackageScanStatus> adapter = new PackageScanResultAdapter(context, packageScanStatusesForSelectedLC, tsr, mScannedPackagesList);
                scanresultAdapterBinding.llPackageScanslist.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else if (!values.get(position).Deliveries.isEmpty()) {
                ArrayAdapter<OrderItem.PackageScanStatus> adapter = new PackageScanResultAdapter(context, values.get(position).Deliveries.get(0).PackageScanStatuses, tsr, mScannedPackagesList);
                scanresultAdapterBinding.llPackageScanslist.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            // Print and Damage scans and results without an order item get no package count line.
            if (tsr.orderItem != null && !(tsr.scanDirection == ScanDirection.Print || tsr.scanDirection == ScanDirection.Damage)) {
                if (tsr.isLoadCarrier()) {
                    scanresultAdapterBinding.kolliPackageScan.setText(Html.fromHtml(tsr.orderItem.GetLoadCarrierScanStatusString(tsr, context)));
                    scanresultAdapterBinding.kolliPackageScan.setVisibility(View.VISIBLE);
                } else if (tsr.scanDirection == ScanDirection.LoadCarrier) {
                    // Builds a bold label followed by count/total, where count is the packages in
                    // the selected load carrier; 2 of 5 packages gives "2/5".
                    String kolliPackageScanStatus = "<b>" + context.getString(R.string.packages) + ":</b> " + tsr.orderItem.GetNrOfPackagesInSelectedLoadCarrier() + "/" + tsr.orderItem.PackageScanStatuses.size();
                    scanresultAdapterBinding.kolliPackageScan.setText(Html.fromHtml(kolliPackageScanStatus));
                    scanresultAdapterBinding.kolliPackageScan.setVisibility(View.VISIBLE);
                } else {
                    // Same format, but count is the number of scanned packages, so 3 scanned of 4
                    // gives "3/4".
                    String kolliPackageScanStatus = "<b>" + context.getString(R.string.packages) + ":</b> " + tsr.orderItem.GetNrOfScannedPackages() + "/" + tsr.orderItem.PackageScanStatuses.size();
                    scanresultAdapterBinding.kolliPackageScan.setText(Html.fromHtml(kolliPackageScanStatus));
                    scanresultAdapterBinding.kolliPackageScan.setVisibility(View.VISIBLE);
                }
            } else {
                // In one-row mode a scan that matched no order and no package still shows a status
                // line and the scanned barcode.
                if (MainActivity.isOneScanRowEnabled() && (tsr.orderItem == null) && tsr.Resulttype == TerminalScanResult.ResultType.FoundNone && (tsr.PAC_Package == null)) {
                    String status = "<b>" + context.getString(R.string.status) + ":</b> " + context.getString(tsr.Resulttype.nameId);
                    scanresultAdapterBinding.status.setText(Html.fromHtml(status));
                    scanresultAdapterBinding.status.setVisibility(View.VISIBLE);
                    scanresultAdapterBinding.kollinr.setText(Html.fromHtml(tsr.GetScannedBarcodeString(context)));
                    scanresultAdapterBinding.kollinr.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // This long-click leaves selectedPAC_Id untouched, so any value set earlier on this
            // result remains.
            rowView.setOnLongClickListener(view -> {
                rowView.showContextMenu();
                return true;
            });
        }

        // Every row gets this listener; ShowScanningInfoDialog itself returns early for results
        // without an order item or for Print scans.
        rowView.setOnClickListener(view -> ShowScanningInfoDialog(tsr));
        if (tsr.scanType == ScanType.Package) {
            if (tsr.orderItem != null && !(tsr.scanDirection == ScanDirection.Print || tsr.scanDirection == ScanDirection.Damage)) {
                // The package id line appears only outside one-row mode and not for load carriers;
                // an unresolved package falls back to the raw scanned barcode.
                if (!MainActivity.isOneScanRowEnabled() && !tsr.isLoadCarrier()) {
                    if (tsr.PAC_Package == null) {
                        scanresultAdapterBinding.kollinr.setText(Html.fromHtml(tsr.GetScannedBarcodeString(context)));
                        scanresultAdapterBinding.kollinr.setVisibility(View.VISIBLE);
                    } else {
                        scanresultAdapterBinding.kollinr.setText(Html.fromHtml(tsr.PAC_Package.GetPackageIdString(context)));
                        scanresultAdapterBinding.kollinr.setVisibility(View.VISIBLE);
                        String dims = tsr.PAC_Package.GetPackgeDimensionsString(tsr);
                        if (!TextUtils.isEmpty(dims)) {
                            scanresultAdapterBinding.tvDimensions.setText(Html.fromHtml(dims));
                            scanresultAdapterBinding.tvDimensions.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The order's package summary is shown only outside one-row mode, where the nested
                // list is not built.
                if (!MainActivity.isOneScanRowEnabled()) {

                    String kolliPackageScan = tsr.orderItem.GetPackageScanStatusString(context);
                    if (!TextUtils.isEmpty(kolliPackageScan)) {
                        scanresultAdapterBinding.kolli.setText(Html.fromHtml(kolliPackageScan));
                        scanresultAdapterBinding.kolli.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Same id and dimension lines as above, for package scans that have no order item
                // or are Print or Damage scans.
                if (!MainActivity.isOneScanRowEnabled() && !tsr.isLoadCarrier()) {
                    if (tsr.PAC_Package == null) {
                        scanresultAdapterBinding.kollinr.setText(Html.fromHtml(tsr.GetScannedBarcodeString(context)));
                        scanresultAdapterBinding.kollinr.setVisibility(View.VISIBLE);
                    } else {
                        scanresultAdapterBinding.kollinr.setText(Html.fromHtml(tsr.PAC_Package.GetPackageIdString(context)));
                        scanresultAdapterBinding.kollinr.setVisibility(View.VISIBLE);
                        String dims = tsr.PAC_Package.GetPackgeDimensionsString(tsr);
                        if (!TextUtils.isEmpty(dims)) {
                            scanresultAdapterBinding.tvDimensions.setText(Html.fromHtml(dims));
                            scanresultAdapterBinding.tvDimensions.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            // Freight bill rows show order dimensions; any exception while building them is
            // swallowed so the row still renders, just without dimensions.
            try {
                String dims = (tsr.orderItem == null) ? "" : tsr.orderItem.GetFreightBillDimensionsString(tsr);
                if (!TextUtils.isEmpty(dims)) {
                    scanresultAdapterBinding.tvDimensions.setText(Html.fromHtml(dims));
                    scanresultAdapterBinding.tvDimensions.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {
            }
        }
        // The cast assumes R.drawable.rounded_item is a shape drawable, so it throws if that
        // resource becomes any other kind. It is mutated first, so setColor here repaints only
        // this row and not the rows that share the resource's state.
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.rounded_item).mutate();

        // The order item's own result type is tested before its flags, so a misplaced order keeps
        // the misplaced color even if it is also blocked. Every FoundOne branch reads
        // tsr.orderItem, so a FoundOne result must carry one.
        switch (tsr.Resulttype) {
            case FoundOne:
                if (tsr.orderItem.getResultType() == TerminalScanResult.ResultType.FoundMisplaced) {
                    scanresultAdapterBinding.kolli.setVisibility(View.GONE);
                    scanresultAdapterBinding.loadcarrierid.setVisibility(View.GONE);
                    drawable.setColor(0xC0F0E442);
                } else if (tsr.orderItem.getResultType() == TerminalScanResult.ResultType.FoundMultiple && tsr.scanType == ScanType.Package) {
                    for (Map.Entry<Integer, OrderItem.PackageScanStatus> packageScanStatus : tsr.orderItem.PackageScanStatusess.entrySet()) {
                        if (packageScanStatus.getValue().PAC_PackageId.equalsIgnoreCase(tsr.scannedBarcode))
                            packageScanStatus.getValue().IsScannedHere = true;
                    }
                } else if (tsr.orderItem.OtherResourceBlocking) {
                    drawable.setColor(0xC0D55E00);
                } else if (tsr.orderItem.OtherResourceWarning || tsr.orderItem.CreditedToOtherResource) {
                    drawable.setColor(0xC0F0E442);
                } else if ((tsr.scanType == ScanType.Package && (tsr.scanDirection != ScanDirection.LoadCarrier && !tsr.isLoadCarrier()) && tsr.orderItem.GetNrOfPackages() == tsr.orderItem.GetNrOfScannedPackages()) || tsr.scanType == ScanType.FreightBill) {
                    drawable.setColor(0xC0009E73);
                } else if (tsr.scanDirection == ScanDirection.LoadCarrier && tsr.orderItem.GetNrOfPackages() == tsr.orderItem.GetNrOfPackagesInSelectedLoadCarrier()) {
                    drawable.setColor(0xC0009E73);
                } else if (tsr.scanType == ScanType.Package && tsr.isLoadCarrier()) {
                    drawable.setColor(0xC000C8FF);
                } else {
                    drawable.setColor(0xC09BDDFF);
                }
                break;
            case FoundMultiple:
                drawable.setColor(0xC000FFFF);
                break;
            // All failure outcomes share the color used for blocking by another resource.
            case TimedOut:
            case Error:
            case Empty:
            case FoundNone:
                drawable.setColor(0xC0D55E00);
                break;
            case Pending:
                drawable.setColor(Color.WHITE);
                break;
            // Hides the same two fields and uses the same color as a FoundOne whose order is
            // misplaced.
            case FoundMisplaced:
                scanresultAdapterBinding.kolli.setVisibility(View.GONE);
                scanresultAdapterBinding.loadcarrierid.setVisibility(View.GONE);
                drawable.setColor(0xC0F0E442);
                break;
            default:
                drawable.setColor(Color.WHITE);
                break;
        }

        scanresultAdapterBinding.llScanResult.setBackground(drawable);

        String extraInfo;
        // Each line below is filled and made visible only when its string is non-empty; otherwise
        // the view keeps its layout state.
        if (tsr.orderItem != null) {
            extraInfo = tsr.orderItem.GetListDesignString(tsr, context);
            if (!TextUtils.isEmpty(extraInfo)) {
                scanresultAdapterBinding.tvExtraInfo.setText(Html.fromHtml(extraInfo));
                scanresultAdapterBinding.tvExtraInfo.setVisibility(View.VISIBLE);
            }

            String freightBillId = tsr.orderItem.GetFreightBillNumberString(tsr, context);
            if (!TextUtils.isEmpty(freightBillId)) {
                scanresultAdapterBinding.fsnr.setText(Html.fromHtml(freightBillId));
                scanresultAdapterBinding.fsnr.setVisibility(View.VISIBLE);
            }

            // In one-row mode the status is only shown for load carriers and misplaced results
            if (!MainActivity.isOneScanRowEnabled() || tsr.isLoadCarrier()
                    || tsr.Resulttype == TerminalScanResult.ResultType.FoundMisplaced
                    || tsr.orderItem.getResultType() == TerminalScanResult.ResultType.FoundMisplaced) {
                scanresultAdapterBinding.status.setText(Html.fromHtml(tsr.orderItem.GetResultString(tsr, context)));
                scanresultAdapterBinding.status.setVisibility(View.VISIBLE);
            }

            String nextResourceInfo = tsr.orderItem.GetSHINextResourceString(context);
            if (!TextUtils.isEmpty(nextResourceInfo)) {
                scanresultAdapterBinding.tvNextResource.setText(Html.fromHtml(nextResourceInfo));
                scanresultAdapterBinding.tvNextResource.setVisibility(View.VISIBLE);
            }

            String routeInfo = tsr.orderItem.GetROU_NameString(context);
            if (!TextUtils.isEmpty(routeInfo)) {
                scanresultAdapterBinding.tvRouteName.setText(Html.fromHtml(routeInfo));
                scanresultAdapterBinding.tvRouteName.setVisibility(View.VISIBLE);
            }

            String nextRouteInfo = tsr.orderItem.GetNextRouteNameString(context);
            if (!TextUtils.isEmpty(nextRouteInfo)) {
                scanresultAdapterBinding.tvNextRouteName.setText(Html.fromHtml(nextRouteInfo));
                scanresultAdapterBinding.tvNextRouteName.setVisibility(View.VISIBLE);
            }

            String orderDate = tsr.orderItem.GetOrderDateString(context);

            // The order date is left out for load-carrier rows.
            if (!TextUtils.isEmpty(orderDate) && !tsr.isLoadCarrier()) {
                scanresultAdapterBinding.tvOrderDate.setText(Html.fromHtml(orderDate));
                scanresultAdapterBinding.tvOrderDate.setVisibility(View.VISIBLE);
            }

            String order = tsr.orderItem.GetSHI_AddressIndexFromString(context);
            if (!TextUtils.isEmpty(order)) {
                scanresultAdapterBinding.tvNextOrder.setText(Html.fromHtml(order));
                scanresultAdapterBinding.tvNextOrder.setVisibility(View.VISIBLE);
            }
        } else {
            // Without an order item the status text is set only outside one-row mode, and its
            // visibility is not changed here; freight bill scans also show the scanned barcode in
            // the freight bill field.
            extraInfo = tsr.GetResultString(context);
            if (!MainActivity.isOneScanRowEnabled())
                scanresultAdapterBinding.status.setText(Html.fromHtml(extraInfo));
            if (tsr.scanType == ScanType.FreightBill) {
                extraInfo = tsr.GetScannedBarcodeString(context);
                if (!TextUtils.isEmpty(extraInfo)) {
                    scanresultAdapterBinding.fsnr.setText(Html.fromHtml(extraInfo));
                    scanresultAdapterBinding.fsnr.setVisibility(View.VISIBLE);
                }
            }
        }

        if (!TextUtils.isEmpty(tsr.routeErrorDescription)) {
            // The route error is wrapped in bold tags and parsed as HTML like the other fields.
            scanresultAdapterBinding.tvRouteError.setText(Html.fromHtml("<b>" + tsr.routeErrorDescription + "</b> "));
            scanresultAdapterBinding.tvRouteError.setVisibility(View.VISIBLE);
        }

        if (tsr.creditedToOtherResourceError) {
            // Set as plain text, unlike the other fields, so no HTML in the description is
            // interpreted.
            scanresultAdapterBinding.tvCreditedToOtherResource.setText(tsr.creditedToOtherResourceErrorDescription);
            scanresultAdapterBinding.tvCreditedToOtherResource.setVisibility(View.VISIBLE);
        }

        // Cleared after every row is built, so the flag stays true only between a notify and the
        // next getView.
        mDataSetChanged = false;
        return rowView;
    }

    /**
     * Opens ScanningInfoFragment as an activity and passes the package id as the "PAC_Id" extra, 0
     * when no package was resolved. The result and the activity go through static fields, which
     * must be set before startActivity so the new screen can read them. The cast requires context
     * to be a MainActivity, or a ClassCastException is thrown.
     */
    private void ShowScanningInfoDialog(TerminalScanResult tsr) {

        if (tsr.orderItem == null || tsr.scanDirection == ScanDirection.Print)
            return;

        int PAC_Id = tsr.PAC_Package != null ? tsr.PAC_Package.PAC_Id : 0;


        Intent intent = new Intent(context, ScanningInfoFragment.class);
        intent.putExtra("PAC_Id", PAC_Id);
        ScanningInfoFragment.mainActivity = (MainActivity) context;
        ScanningInfoFragment.tsr = tsr;
        context.startActivity(intent);
    }
}
