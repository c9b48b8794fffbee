/*
 * Shows the package scan statuses of one scan result as list rows and opens scan details when a
 * row is tapped. getView builds each row's text as HTML from status, hub, resource, date, time,
 * dimensions and comment, filtered by display flags, and colours the row by whether it was scanned
 * in this scan, is misplaced, or belongs to a load carrier. A tap either opens
 * ScanningInfoFragment directly or first lets the user pick a package in a dialog, handing the
 * scan result over through static fields; a long press opens the list's context menu.
 */
package com.evvatro.terminal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evvatro.terminal.data.OrderItem.PackageScanStatus;
import com.evvatro.terminal.data.ScanningSettings;
import com.evvatro.terminal.data.TerminalScanResult;
import com.evvatro.terminal.databinding.PackagescanAdapterBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PackageScanResultAdapter extends ArrayAdapter<PackageScanStatus> {

    private final Context context;
    private final List<PackageScanStatus> values;
    /**
     * Set by notifyDataSetChanged and cleared at the end of getView, so only the first row built
     * after a data change is inflated anew; later rows reuse recycled views again.
     */
    boolean mDataSetChanged = false;
    /**
     * Its scan type, direction and result type decide both row styling and tap behaviour, and the
     * chosen package id is written back into it.
     */
    private TerminalScanResult tsr;
    private final List<Integer> mScannedPackagesList; // список packageID которые только что отсканировали на данном сканировании
    /**
     * The display flags are copied from the app settings once here, so a settings change shows
     * only in a newly created adapter.
     */
    private final boolean showStatus;
    private final boolean showHub;
    private final boolean showResource;
    private final boolean showTime;
    private final boolean showDate;
    private final boolean showDimensions;
	private final boolean showComment;


	public PackageScanResultAdapter(Context context, List<PackageScanStatus> pssl, TerminalScanResult tsr,  List<Integer> mScannedPackagesList) {
        super(context, 0, pssl);
        this.context = context;
        this.values = pssl;
        this.tsr = tsr;
        this.mScannedPackagesList = mScannedPackagesList;
        this.showStatus = MainActivity.getAppSettings().onescanrowShowStatus;
        this.showHub = MainActivity.getAppSettings().onescanrowShowHub;
        this.showResource = MainActivity.getAppSettings().onescanrowShowResource;
        this.showTime = MainActivity.getAppSettings().onescanrowShowTime;
        this.showDate = MainActivity.getAppSettings().onescanrowShowDate;
        this.showDimensions = MainActivity.getAppSettings().onescanrowShowDimensions;
		this.showComment = MainActivity.getAppSettings().onescanrowShowComment;
	}

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mDataSetChanged = true;
		// Boolean.compare orders false before true, so packages not scanned here come first and
		// scanned ones last; the sort is stable, keeping the original order inside each group, and
		// it reorders the same list passed to the constructor.
		Collections.sort(values, (pBefore, pAfter) -> Boolean.compare(pBefore.IsScannedHere, pAfter.IsScannedHere));
    }//notifyDataSetChanged

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        // Dropping the recycled view makes this row inflate a fresh binding instead of reusing an
        // old one.
        if (mDataSetChanged) {
            rowView = null; //Force RE-Inflate of view
        }
        PackagescanAdapterBinding viewHolder;
        if (rowView == null) {
            viewHolder = PackagescanAdapterBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            rowView = viewHolder.getRoot();
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (PackagescanAdapterBinding) rowView.getTag();
        }

        PackageScanStatus pss = values.get(position);
		// Three cases: one-scan-row mode off and not a freight bill opens load carrier info;
		// otherwise a non-freight-bill row goes through package selection with its own id; a
		// freight bill opens info with id 0.
		rowView.setOnClickListener(rV -> {
            if (!MainActivity.isOneScanRowEnabled() && tsr.scanType != Enums.ScanType.FreightBill) {
                SelectLoadCarrierAndShowScanningInfoDialog();
            } else if (tsr.scanType != Enums.ScanType.FreightBill)
                SelectPackageAndShowScaningInfoDialog(pss.PAC_Id);
            else
                ShowScanningInfoDialog(0);
        });

		// Only package scans record the pressed package; returning true consumes the press so the
		// tap listener does not also fire.
		rowView.setOnLongClickListener(rV -> {
			if (tsr.scanType == Enums.ScanType.Package)
				tsr.selectedPAC_Id = pss.PAC_Id;
			parent.showContextMenu();
			return true;
        });
        StringBuilder status = new StringBuilder();
        // Freight bill rows get a bold label before the package number, which is why the text is
        // rendered as HTML.
        if (tsr.scanType == Enums.ScanType.FreightBill) {
            status.append("<b>").append(context.getString(R.string.packages)).append(":</b> ").append(pss.PAC_PackageId);
        } else {
            status.append(pss.PAC_PackageId);
        }
        // Rows scanned in this scan, or every row of a freight bill, get the result style; load
        // carrier direction or a load carrier result always falls to the overview style below.
        if (tsr.scanDirection != Enums.ScanDirection.LoadCarrier && !tsr.isLoadCarrier()
                && (pss.IsScannedHere || tsr.scanType == Enums.ScanType.FreightBill)) {
               // Misplaced wins if either the scan result or its order item reports
               // FoundMisplaced; any other result shows its own label with the green background.
               if (tsr.Resulttype == TerminalScanResult.ResultType.FoundMisplaced || (tsr.orderItem != null && tsr.orderItem.getResultType() == TerminalScanResult.ResultType.FoundMisplaced)) {
				   status.append(" ").append(context.getString(TerminalScanResult.ResultType.FoundMisplaced.nameId));
                   rowView.setBackgroundColor(Color.argb(192, 240, 228, 66));
               } else {
				   status.append(" ").append(context.getString(tsr.Resulttype.nameId));
                   rowView.setBackgroundColor(Color.argb(192, 0, 158, 115));
               }
               // The date is characters 0 to 9 of ScanTime and the time characters 11 to 15, so
               // ScanTime must be at least 16 characters long when the time is shown.
               if (!TextUtils.isEmpty(pss.ScanTime)) {
                   if (showDate) {
                       status.append(" ").append(pss.ScanTime.substring(0, 10));
                   }
                   if (showTime) {
                       status.append(" ").append(pss.ScanTime.substring(11, 16));
                    }
                }
                // Here dimensions and comment are shown even when ScanTime is empty.
                if (!TextUtils.isEmpty(pss.DimensionsString) && showDimensions) {
                    status.append(" ").append(pss.DimensionsString);
                }
				if (!TextUtils.isEmpty(pss.ScanComment) && showComment) {
					status.append(" ").append(pss.ScanComment);
				}
			   viewHolder.kolliPackageScanNr.setText(Html.fromHtml(status.toString()));
        } else {

            // выделяем, если данный package относится к выбранному load carrier
            if (tsr.scanDirection == Enums.ScanDirection.LoadCarrier && pss.PAC_LCA_Id == ScanningSettings.selectedLoadCarrier.LCA_Id) {
                // Packages on the selected load carrier get the same green as a found scan,
                // packages of a load carrier result a stronger blue, all others a pale blue.
                rowView.setBackgroundColor(Color.argb(192, 0, 158, 115));
            } else if (tsr.isLoadCarrier()) {
                rowView.setBackgroundColor(Color.argb(192, 102, 204, 255));
            } else {
                rowView.setBackgroundColor(Color.argb(192, 155, 221, 255));
            }

                //Append PackageScanStatus as HTML to the ListView,


                if (!TextUtils.isEmpty(pss.ScanTime)) {
                    // Wording follows direction and hub: departure without hub reads loaded, with
                    // hub departed; arrival without hub reads delivered, with hub arrived; the hub
                    // name follows only with a hub and the hub flag set.
                    if (pss.Departure) {
                        if (TextUtils.isEmpty(pss.HubName)) {
                            if (showStatus) {
								status.append(" ").append(context.getString(R.string.loaded));
                            }
                        } else {
							if (showStatus) {
								status.append(" ").append(context.getString(R.string.departed));
							}
							if (showHub) {
								status.append(" ").append(pss.HubName);
							}
						}
                    } else {
                        if (TextUtils.isEmpty(pss.HubName)) {
                            if (showStatus) {
								status.append(" ").append(context.getString(R.string.delivered));
                            }
                        } else {
							if (showStatus)
                            {
								status.append(" ").append(context.getString(R.string.arrived));
                            }
							if (showHub) {
								status.append(" ").append(pss.HubName);
							}
						}
                    }
					// Resource, date and time are only shown for rows that have a ScanTime.
					if (!TextUtils.isEmpty(pss.Resource) && showResource) {
						status.append(" ").append(pss.Resource);
					}
					if (!TextUtils.isEmpty(pss.ScanTime)) {
						if (showDate) {
							status.append(" ").append(pss.ScanTime.substring(0, 10));
						}
						if (showTime) {
							status.append(" ").append(pss.ScanTime.substring(11, 16));
						}
					}
				}
				// Dimensions and comment are appended whether or not the package has been scanned.
				if (!TextUtils.isEmpty(pss.DimensionsString) && showDimensions) {
					status.append(" ").append(pss.DimensionsString);
				}
				if (!TextUtils.isEmpty(pss.ScanComment) && showComment) {
					status.append(" ").append(pss.ScanComment);
				}

				// вывод заказа для обрываемых заказов
                if (pss.PAC_DEL_Id > 0 && tsr.isLoadCarrier()) {
                    // A PAC_DEL_Id of 0 or less shows no order number.
                    status.append(" ").append(context.getString(R.string.order_id)).append(" ").append(pss.PAC_DEL_Id);
                }

                viewHolder.kolliPackageScanNr.setText(Html.fromHtml(status.toString()));

        }
        // Clearing the flag after one row means the rest of the pass reuses recycled views.
        mDataSetChanged = false;
        return rowView;
    }

    /**
     * Load carrier rows need no package choice, so this goes straight to the info screen.
     */
    private void SelectLoadCarrierAndShowScanningInfoDialog() {
        ShowLoadCarrierInfoDialog();

    }

    /**
     * With a nonzero id the loop collects only entries with that id, normally one, and opens its
     * info directly; with id 0 it lists every package of the first delivery scanned here in this
     * scan. No match does nothing.
     */
    private void SelectPackageAndShowScaningInfoDialog(int selectedPackageId) {
        final ArrayList<String> pList = new ArrayList<>();
        // The package ids in the same order as pList, so a chosen row gives its package.
        final ArrayList<Integer> idList = new ArrayList<>();
        // Only the first delivery is searched, so Deliveries must hold at least one entry.
        for (PackageScanStatus iPss : tsr.Deliveries.get(0).PackageScanStatuses) {
            if (selectedPackageId == iPss.PAC_Id) {
                pList.add(iPss.PAC_PackageId);
                idList.add(iPss.PAC_Id);
            } else if (iPss.IsScannedHere && mScannedPackagesList.contains(iPss.PAC_Id) && selectedPackageId == 0) {
                pList.add(iPss.PAC_PackageId);
                idList.add(iPss.PAC_Id);
            }
        }

        // A single match also becomes the selected package before its info opens.
        if (pList.size() == 1) {
            // если 1 пакет, то сразу просто данные выводим, не предлагаем выбрать
            tsr.selectedPAC_Id = idList.get(0);
            ShowScanningInfoDialog(idList.get(0));
        } else {
            // покажем список packagenr для выбора

            if (pList.size() > 1) {

                // show() comes before setContentView because AlertDialog installs its own layout
                // when shown, which would replace a view set earlier.
                final AlertDialog dialog = new AlertDialog.Builder(context).create();

                // Not cancelable, so only picking a row or the back button closes the dialog.
                dialog.setCancelable(false);

                dialog.show();

                LayoutInflater inflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View convertView = inflater.inflate(R.layout.undo_packagescan_dialog, null);


                ListView mListView;
                dialog.getWindow().setContentView(convertView);
                // allow focus and soft keyboard in the dialog
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                mListView = convertView.findViewById(R.id.undopackagelist);

                final UndoPackageScanAdapterDialog adapter = new UndoPackageScanAdapterDialog(context,
                        pList);

                mListView.setAdapter(adapter);

                mListView.setOnItemClickListener((parent, view, position, id) -> {
                    // position indexes idList because both lists were filled in the same order.
                    tsr.selectedPAC_Id = idList.get(position);
                    ShowScanningInfoDialog(idList.get(position));
                    dialog.dismiss();
                });

				convertView.findViewById(R.id.btnDialogBack).setOnClickListener(view -> dialog.dismiss());

            }


        }

    }


    /**
     * Needs an order item and a non-Print direction; from MainActivity it starts the info screen,
     * and from an info screen it passes on that screen's main activity, finishes it and starts a
     * new one, except for freight bills.
     */
    private void ShowLoadCarrierInfoDialog() {
        if (tsr.orderItem != null)
        {
            Intent intent = new Intent(context, ScanningInfoFragment.class);
            if (tsr.scanDirection != Enums.ScanDirection.Print)
            {
                if ((context instanceof MainActivity))
                {
                    ScanningInfoFragment.mainActivity = ((MainActivity) context);
                    ScanningInfoFragment.tsr = tsr;
                    context.startActivity(intent);
                }
                else if (context instanceof ScanningInfoFragment)
                {
                    if (tsr.scanDirection != Enums.ScanDirection.Print && tsr.scanType != Enums.ScanType.FreightBill)
                    {
                        ScanningInfoFragment.mainActivity = (((ScanningInfoFragment) context).getMainActivityContext());
                        ScanningInfoFragment.tsr = tsr;
                        ((ScanningInfoFragment) context).finish();
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Same routing as the load carrier case, but the chosen package id travels in the intent; from
     * an info screen a freight bill tap does nothing.
     */
    private void ShowScanningInfoDialog(int selectedPackageId) {
        if (tsr.orderItem != null)
        {
            Intent intent = new Intent(context, ScanningInfoFragment.class);
            // 0 is passed for freight bills, which have no single package.
            intent.putExtra("PAC_Id", selectedPackageId);
            if (tsr.scanDirection != Enums.ScanDirection.Print)
            {
                if ((context instanceof MainActivity))
                {
                    ScanningInfoFragment.mainActivity = ((MainActivity) context);
                    ScanningInfoFragment.tsr = tsr;
                    context.startActivity(intent);
                }
                else if (context instanceof ScanningInfoFragment)
                {
                    if (tsr.scanDirection != Enums.ScanDirection.Print && tsr.scanType != Enums.ScanType.FreightBill)
                    {
                        ScanningInfoFragment.mainActivity = (((ScanningInfoFragment) context).getMainActivityContext());
                        ScanningInfoFragment.tsr = tsr;
                        ((ScanningInfoFragment) context).finish();
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
