/*
 * Binds the scan-result layout, a LinearLayout, to typed fields for one result view. The inflate
 * methods load R.layout.scanresult_adapter and pass the root to bind. Bind finds seventeen
 * children by id, one after another, and aborts with an exception naming the first that is absent.
 * The field llScanResult is the root itself, so the holder exposes the root twice: through getRoot
 * and through that field.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.NonScrollListView;
import com.evvatro.terminal.R;

/**
 * Instances are immutable view holders. Each field is fixed at construction, and a new binding is
 * needed for every inflated or bound view.
 */
public final class ScanresultAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fsnr;

  @NonNull
  public final TextView kolli;

  @NonNull
  public final TextView kolliPackageScan;

  @NonNull
  public final TextView kollinr;

  @NonNull
  public final LinearLayout llPackageScanResult;

  @NonNull
  public final NonScrollListView llPackageScanslist;

  /**
   * Holds the same object as rootView, since bind fills it by casting the root rather than by
   * searching the children.
   */
  @NonNull
  public final LinearLayout llScanResult;

  @NonNull
  public final TextView loadcarrierid;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tvCreditedToOtherResource;

  @NonNull
  public final TextView tvDimensions;

  @NonNull
  public final TextView tvExtraInfo;

  @NonNull
  public final TextView tvNextOrder;

  @NonNull
  public final TextView tvNextResource;

  @NonNull
  public final TextView tvNextRouteName;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvRouteError;

  @NonNull
  public final TextView tvRouteName;

  /**
   * Private, so callers must go through bind, which fills every parameter only after the lookups
   * succeed. Argument order must match the field order used in bind's return statement.
   */
  private ScanresultAdapterBinding(@NonNull LinearLayout rootView, @NonNull TextView fsnr,
      @NonNull TextView kolli, @NonNull TextView kolliPackageScan, @NonNull TextView kollinr,
      @NonNull LinearLayout llPackageScanResult, @NonNull NonScrollListView llPackageScanslist,
      @NonNull LinearLayout llScanResult, @NonNull TextView loadcarrierid, @NonNull TextView status,
      @NonNull TextView tvCreditedToOtherResource, @NonNull TextView tvDimensions,
      @NonNull TextView tvExtraInfo, @NonNull TextView tvNextOrder,
      @NonNull TextView tvNextResource, @NonNull TextView tvNextRouteName,
      @NonNull TextView tvOrderDate, @NonNull TextView tvRouteError,
      @NonNull TextView tvRouteName) {
    this.rootView = rootView;
    this.fsnr = fsnr;
    this.kolli = kolli;
    this.kolliPackageScan = kolliPackageScan;
    this.kollinr = kollinr;
    this.llPackageScanResult = llPackageScanResult;
    this.llPackageScanslist = llPackageScanslist;
    this.llScanResult = llScanResult;
    this.loadcarrierid = loadcarrierid;
    this.status = status;
    this.tvCreditedToOtherResource = tvCreditedToOtherResource;
    this.tvDimensions = tvDimensions;
    this.tvExtraInfo = tvExtraInfo;
    this.tvNextOrder = tvNextOrder;
    this.tvNextResource = tvNextResource;
    this.tvNextRouteName = tvNextRouteName;
    this.tvOrderDate = tvOrderDate;
    this.tvRouteError = tvRouteError;
    this.tvRouteName = tvRouteName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanresultAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root's layout parameters unresolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanresultAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but never attaching lets the inflater size the root for that container.
    // The explicit addView below attaches only when asked. A true flag with a null parent ends in
    // a NullPointerException from addView.
    View root = inflater.inflate(R.layout.scanresult_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanresultAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned before its lookup, so after a break the variable names the first absent
    // view in the order listed here, from fsnr through tvRouteName.
    missingId: {
      id = R.id.fsnr;
      TextView fsnr = ViewBindings.findChildViewById(rootView, id);
      if (fsnr == null) {
        break missingId;
      }

      id = R.id.kolli;
      TextView kolli = ViewBindings.findChildViewById(rootView, id);
      if (kolli == null) {
        break missingId;
      }

      id = R.id.kolliPackageScan;
      TextView kolliPackageScan = ViewBindings.findChildViewById(rootView, id);
      if (kolliPackageScan == null) {
        break missingId;
      }

      id = R.id.kollinr;
      TextView kollinr = ViewBindings.findChildViewById(rootView, id);
      if (kollinr == null) {
        break missingId;
      }

      id = R.id.llPackageScanResult;
      LinearLayout llPackageScanResult = ViewBindings.findChildViewById(rootView, id);
      if (llPackageScanResult == null) {
        break missingId;
      }

      id = R.id.llPackageScanslist;
      // The variable's type fixes what the generic lookup returns. A view with this id that is not
      // that type throws ClassCastException at this assignment.
      NonScrollListView llPackageScanslist = ViewBindings.findChildViewById(rootView, id);
      if (llPackageScanslist == null) {
        break missingId;
      }

      // The root itself has this id, so it is cast rather than found among the children. A root of
      // another type throws ClassCastException here, before loadcarrierid and the later views are
      // checked.
      LinearLayout llScanResult = (LinearLayout) rootView;

      id = R.id.loadcarrierid;
      TextView loadcarrierid = ViewBindings.findChildViewById(rootView, id);
      if (loadcarrierid == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvCreditedToOtherResource;
      TextView tvCreditedToOtherResource = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditedToOtherResource == null) {
        break missingId;
      }

      id = R.id.tvDimensions;
      TextView tvDimensions = ViewBindings.findChildViewById(rootView, id);
      if (tvDimensions == null) {
        break missingId;
      }

      id = R.id.tvExtraInfo;
      TextView tvExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraInfo == null) {
        break missingId;
      }

      id = R.id.tvNextOrder;
      TextView tvNextOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvNextOrder == null) {
        break missingId;
      }

      id = R.id.tvNextResource;
      TextView tvNextResource = ViewBindings.findChildViewById(rootView, id);
      if (tvNextResource == null) {
        break missingId;
      }

      id = R.id.tvNextRouteName;
      TextView tvNextRouteName = ViewBindings.findChildViewById(rootView, id);
      if (tvNextRouteName == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvRouteError;
      TextView tvRouteError = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteError == null) {
        break missingId;
      }

      id = R.id.tvRouteName;
      TextView tvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteName == null) {
        break missingId;
      }

      // Returned only when all seventeen lookups found a view, so no field of the new holder is
      // null.
      return new ScanresultAdapterBinding((LinearLayout) rootView, fsnr, kolli, kolliPackageScan,
          kollinr, llPackageScanResult, llPackageScanslist, llScanResult, loadcarrierid, status,
          tvCreditedToOtherResource, tvDimensions, tvExtraInfo, tvNextOrder, tvNextResource,
          tvNextRouteName, tvOrderDate, tvRouteError, tvRouteName);
    }
    // The id left by the break is resolved to its full resource name for the message. For example,
    // a missing tvOrderDate yields a name ending in id/tvOrderDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
