/*
 * Holds typed references to the views of the scanninginfo_fragment_layout resource, so callers
 * reach each widget through a field instead of looking it up by ID. Callers either use one of the
 * inflate overloads, which end in bind, or call bind on a view tree that is already inflated. bind
 * looks up every child by ID in a fixed order, stops at the first one not found and throws with
 * that ID's resource name, and otherwise passes all found views to the private constructor. The
 * resulting object never changes: every field is final and set once, and getRoot returns the
 * ScrollView at the top of the same tree.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.NonScrollListView;
import com.evvatro.terminal.R;

/**
 * Implements ViewBinding so code that takes any binding can call getRoot. Instances come only from
 * bind, since the constructor is private.
 */
public final class ScanninginfoFragmentLayoutBinding implements ViewBinding {
  /**
   * Top of the view tree. It is private and exposed through getRoot with the narrower ScrollView
   * type. bind casts its argument to ScrollView before storing it, so a root of any other class
   * fails at that cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The three Button fields, like every public field below, are final and point into the one tree
   * bound at construction. A new inflation needs a new binding object, because these fields cannot
   * be reassigned.
   */
  @NonNull
  public final Button btnAddExtras;

  @NonNull
  public final Button btnDamages;

  @NonNull
  public final Button btnPrintPackageLabel;

  /**
   * Eight EditText fields carry the etSkrymme prefix. Each of their suffixes (Depth, FLM, Height,
   * Kg, M3, PPL, Quantity, Width) also appears on a tvSkrymme TextView field further down, and
   * bind looks up the two groups separately.
   */
  @NonNull
  public final EditText etSkrymmeDepth;

  @NonNull
  public final EditText etSkrymmeFLM;

  @NonNull
  public final EditText etSkrymmeHeight;

  @NonNull
  public final EditText etSkrymmeKg;

  @NonNull
  public final EditText etSkrymmeM3;

  @NonNull
  public final EditText etSkrymmePPL;

  @NonNull
  public final EditText etSkrymmeQuantity;

  @NonNull
  public final EditText etSkrymmeWidth;

  /**
   * Declared as ImageView, so the layout may use any ImageView subclass at these IDs. A plain View
   * at either ID would fail the implicit cast at its assignment in bind.
   */
  @NonNull
  public final ImageView ivCloseInfo;

  @NonNull
  public final ImageView ivSaveButton;

  /**
   * Typed as the app's own NonScrollListView. Because findChildViewById is generic, the cast to
   * this type happens at the assignment in bind. If the layout puts a different class at
   * R.id.llPackageScanslist, binding throws ClassCastException instead of the missing-view
   * NullPointerException.
   */
  @NonNull
  public final NonScrollListView llPackageScanslist;

  /**
   * Bound from R.id.rowDel_IdPackageScan. The field name drops the underscore, so trace this view
   * in the layout by that resource ID, not by the field name.
   */
  @NonNull
  public final TableRow rowDelIdPackageScan;

  @NonNull
  public final TableRow rowExtraInfo;

  @NonNull
  public final TableRow rowFSNr;

  @NonNull
  public final TableRow rowKolliNr;

  @NonNull
  public final TableRow rowKolliNrPackageScan;

  @NonNull
  public final TableRow rowLoadCarrierId;

  @NonNull
  public final TableRow rowNextOrder;

  @NonNull
  public final TableRow rowNextResource;

  @NonNull
  public final TableRow rowNextStatus;

  @NonNull
  public final TableRow rowOrderDate;

  @NonNull
  public final TableRow rowRouteError;

  @NonNull
  public final TableRow rowRouteName;

  @NonNull
  public final TableRow rowRouteNameNext;

  @NonNull
  public final TableRow rowScanType;

  @NonNull
  public final TableRow rowService;

  /**
   * rowSkrymme1 to rowSkrymme4 are fetched one by one by ID. bind does not check that they sit
   * inside tlSkrymme, only that each exists somewhere under the root.
   */
  @NonNull
  public final TableRow rowSkrymme1;

  @NonNull
  public final TableRow rowSkrymme2;

  @NonNull
  public final TableRow rowSkrymme3;

  @NonNull
  public final TableRow rowSkrymme4;

  /**
   * Looked up after all the rows. If both this table and one of its rows are absent, the error
   * names the row.
   */
  @NonNull
  public final TableLayout tlSkrymme;

  /**
   * Bound from R.id.tvDEL_Id. tvDelIdPackageScan below comes from R.id.tvDel_IdPackageScan, which
   * is a different ID despite the similar spelling; both field names drop the underscore.
   */
  @NonNull
  public final TextView tvDELId;

  @NonNull
  public final TextView tvDelIdPackageScan;

  @NonNull
  public final TextView tvExtraInfo;

  @NonNull
  public final TextView tvFSNr;

  @NonNull
  public final TextView tvKolliInfo;

  @NonNull
  public final TextView tvKolliNr;

  @NonNull
  public final TextView tvKolliNrPackageScanInfo;

  @NonNull
  public final TextView tvLoadCarrierBill;

  @NonNull
  public final TextView tvLoadCarrierId;

  @NonNull
  public final TextView tvNextOrder;

  @NonNull
  public final TextView tvNextResource;

  @NonNull
  public final TextView tvNextStatus;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvPackageBill;

  @NonNull
  public final TextView tvRouteError;

  @NonNull
  public final TextView tvRouteName;

  @NonNull
  public final TextView tvRouteNameNext;

  @NonNull
  public final TextView tvScanStatus;

  @NonNull
  public final TextView tvScanType;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvSkrymmeDepth;

  @NonNull
  public final TextView tvSkrymmeFLM;

  @NonNull
  public final TextView tvSkrymmeHeight;

  @NonNull
  public final TextView tvSkrymmeKg;

  @NonNull
  public final TextView tvSkrymmeM3;

  @NonNull
  public final TextView tvSkrymmePPL;

  @NonNull
  public final TextView tvSkrymmeQuantity;

  @NonNull
  public final TextView tvSkrymmeWidth;

  /**
   * Only bind calls this. Many parameters share a type, for example 28 TextView and 19 TableRow
   * parameters. Swapping two of the same type, either in this list or in the call in bind, still
   * compiles but binds the wrong widget, so the two argument orders must be changed together.
   */
  private ScanninginfoFragmentLayoutBinding(@NonNull ScrollView rootView, @NonNull Button btnAddExtras,
      @NonNull Button btnDamages, @NonNull Button btnPrintPackageLabel,
      @NonNull EditText etSkrymmeDepth, @NonNull EditText etSkrymmeFLM,
      @NonNull EditText etSkrymmeHeight, @NonNull EditText etSkrymmeKg,
      @NonNull EditText etSkrymmeM3, @NonNull EditText etSkrymmePPL,
      @NonNull EditText etSkrymmeQuantity, @NonNull EditText etSkrymmeWidth,
      @NonNull ImageView ivCloseInfo, @NonNull ImageView ivSaveButton,
      @NonNull NonScrollListView llPackageScanslist, @NonNull TableRow rowDelIdPackageScan,
      @NonNull TableRow rowExtraInfo, @NonNull TableRow rowFSNr, @NonNull TableRow rowKolliNr,
      @NonNull TableRow rowKolliNrPackageScan, @NonNull TableRow rowLoadCarrierId,
      @NonNull TableRow rowNextOrder, @NonNull TableRow rowNextResource,
      @NonNull TableRow rowNextStatus, @NonNull TableRow rowOrderDate,
      @NonNull TableRow rowRouteError, @NonNull TableRow rowRouteName,
      @NonNull TableRow rowRouteNameNext, @NonNull TableRow rowScanType,
      @NonNull TableRow rowService, @NonNull TableRow rowSkrymme1, @NonNull TableRow rowSkrymme2,
      @NonNull TableRow rowSkrymme3, @NonNull TableRow rowSkrymme4,
      @NonNull TableLayout tlSkrymme, @NonNull TextView tvDELId,
      @NonNull TextView tvDelIdPackageScan, @NonNull TextView tvExtraInfo, @NonNull TextView tvFSNr,
      @NonNull TextView tvKolliInfo, @NonNull TextView tvKolliNr,
      @NonNull TextView tvKolliNrPackageScanInfo, @NonNull TextView tvLoadCarrierBill,
      @NonNull TextView tvLoadCarrierId, @NonNull TextView tvNextOrder,
      @NonNull TextView tvNextResource, @NonNull TextView tvNextStatus,
      @NonNull TextView tvOrderDate, @NonNull TextView tvPackageBill,
      @NonNull TextView tvRouteError, @NonNull TextView tvRouteName,
      @NonNull TextView tvRouteNameNext, @NonNull TextView tvScanStatus,
      @NonNull TextView tvScanType, @NonNull TextView tvService,
      @NonNull TextView tvSkrymmeDepth, @NonNull TextView tvSkrymmeFLM,
      @NonNull TextView tvSkrymmeHeight, @NonNull TextView tvSkrymmeKg,
      @NonNull TextView tvSkrymmeM3, @NonNull TextView tvSkrymmePPL,
      @NonNull TextView tvSkrymmeQuantity, @NonNull TextView tvSkrymmeWidth) {
    // Each parameter is stored unchanged with no null check here. bind has already stopped at any
    // lookup that returned null, so nothing it passes in is null.
    this.rootView = rootView;
    this.btnAddExtras = btnAddExtras;
    this.btnDamages = btnDamages;
    this.btnPrintPackageLabel = btnPrintPackageLabel;
    this.etSkrymmeDepth = etSkrymmeDepth;
    this.etSkrymmeFLM = etSkrymmeFLM;
    this.etSkrymmeHeight = etSkrymmeHeight;
    this.etSkrymmeKg = etSkrymmeKg;
    this.etSkrymmeM3 = etSkrymmeM3;
    this.etSkrymmePPL = etSkrymmePPL;
    this.etSkrymmeQuantity = etSkrymmeQuantity;
    this.etSkrymmeWidth = etSkrymmeWidth;
    this.ivCloseInfo = ivCloseInfo;
    this.ivSaveButton = ivSaveButton;
    this.llPackageScanslist = llPackageScanslist;
    this.rowDelIdPackageScan = rowDelIdPackageScan;
    this.rowExtraInfo = rowExtraInfo;
    this.rowFSNr = rowFSNr;
    this.rowKolliNr = rowKolliNr;
    this.rowKolliNrPackageScan = rowKolliNrPackageScan;
    this.rowLoadCarrierId = rowLoadCarrierId;
    this.rowNextOrder = rowNextOrder;
    this.rowNextResource = rowNextResource;
    this.rowNextStatus = rowNextStatus;
    this.rowOrderDate = rowOrderDate;
    this.rowRouteError = rowRouteError;
    this.rowRouteName = rowRouteName;
    this.rowRouteNameNext = rowRouteNameNext;
    this.rowScanType = rowScanType;
    this.rowService = rowService;
    this.rowSkrymme1 = rowSkrymme1;
    this.rowSkrymme2 = rowSkrymme2;
    this.rowSkrymme3 = rowSkrymme3;
    this.rowSkrymme4 = rowSkrymme4;
    this.tlSkrymme = tlSkrymme;
    this.tvDELId = tvDELId;
    this.tvDelIdPackageScan = tvDelIdPackageScan;
    this.tvExtraInfo = tvExtraInfo;
    this.tvFSNr = tvFSNr;
    this.tvKolliInfo = tvKolliInfo;
    this.tvKolliNr = tvKolliNr;
    this.tvKolliNrPackageScanInfo = tvKolliNrPackageScanInfo;
    this.tvLoadCarrierBill = tvLoadCarrierBill;
    this.tvLoadCarrierId = tvLoadCarrierId;
    this.tvNextOrder = tvNextOrder;
    this.tvNextResource = tvNextResource;
    this.tvNextStatus = tvNextStatus;
    this.tvOrderDate = tvOrderDate;
    this.tvPackageBill = tvPackageBill;
    this.tvRouteError = tvRouteError;
    this.tvRouteName = tvRouteName;
    this.tvRouteNameNext = tvRouteNameNext;
    this.tvScanStatus = tvScanStatus;
    this.tvScanType = tvScanType;
    this.tvService = tvService;
    this.tvSkrymmeDepth = tvSkrymmeDepth;
    this.tvSkrymmeFLM = tvSkrymmeFLM;
    this.tvSkrymmeHeight = tvSkrymmeHeight;
    this.tvSkrymmeKg = tvSkrymmeKg;
    this.tvSkrymmeM3 = tvSkrymmeM3;
    this.tvSkrymmePPL = tvSkrymmePPL;
    this.tvSkrymmeQuantity = tvSkrymmeQuantity;
    this.tvSkrymmeWidth = tvSkrymmeWidth;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ScrollView return type, which Java allows for
   * an override. Every call returns the same view that bind received.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container. The caller must add getRoot to a parent itself if it needs one.
   */
  @NonNull
  public static ScanninginfoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, attaches it if asked, and binds it. When attachToParent is true, parent
   * must be non-null, because parent.addView is called on it directly.
   */
  @NonNull
  public static ScanninginfoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot set to false. The inflater can then build layout params for
    // the root from parent without adding it, and the returned view is the layout's own top view
    // rather than parent. Adding happens below, and only when asked.
    View root = inflater.inflate(R.layout.scanninginfo_fragment_layout, parent, false);
    if (attachToParent) {
      // Attaching before bind does not change which views are found, because bind only searches
      // under root.
      parent.addView(root);
    }
    // bind may throw if the inflated layout lacks a required child. If attachToParent was true,
    // the root has already been added to parent by that point.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one produced by inflate. The caller must pass the layout's
   * top view; it has to be a ScrollView for the final cast, and it must contain every ID looked up
   * below.
   */
  @NonNull
  public static ScanninginfoFragmentLayoutBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found leaves the block and its ID is reported.
    int id;
    // A labeled block used as a forward jump. Each break skips the remaining lookups and the
    // constructor call and lands at the exception code after the block. The String local named
    // missingId after the block shares the label's name, which is legal because labels have their
    // own namespace.
    missingId: {
      // id is set before each lookup so that, at any break, it still holds the ID that just
      // failed. Lookups run in this fixed order and only the first absent ID is reported. For
      // example, if btnDamages and tvScanStatus are both absent, the message names btnDamages and
      // tvScanStatus is never checked.
      id = R.id.btnAddExtras;
      // findChildViewById searches the views beneath rootView and returns null when none has that
      // ID. Its result type is inferred from the variable, so the cast to Button is applied at
      // this assignment.
      Button btnAddExtras = ViewBindings.findChildViewById(rootView, id);
      if (btnAddExtras == null) {
        break missingId;
      }

      id = R.id.btnDamages;
      Button btnDamages = ViewBindings.findChildViewById(rootView, id);
      if (btnDamages == null) {
        break missingId;
      }

      id = R.id.btnPrintPackageLabel;
      Button btnPrintPackageLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintPackageLabel == null) {
        break missingId;
      }

      id = R.id.etSkrymmeDepth;
      EditText etSkrymmeDepth = ViewBindings.findChildViewById(rootView, id);
      if (etSkrymmeDepth == null) {
        break missingId;
      }

      id = R.id.etSkrymmeFLM;
      EditText etSkrymmeFLM = ViewBindings.findChildViewById(rootView, id);
      if (etSkrymmeFLM == null) {
        break missingId;
      }

      id = R.id.etSkrymmeHeight;
      EditText etSkrymmeHeight = ViewBindings.findChildViewById(rootView, id);
      if (etSkrymmeHeight == null) {
        break missingId;
      }

      id = R.id.etSkrymmeKg;
      EditText etSkrymmeKg = ViewBindings.findChildViewById(rootView, id);
      if (etSkrymmeKg == null) {
        break missingId;
      }

      id = R.id.etSkrymmeM3;
      EditText etSkrymmeM3 = ViewBindings.findChildViewById(rootView, id);
      if (etSkrymmeM3 == null) {
        break missingId;
      }

      id = R.id.etSkrymmePPL;
      EditText etSkrymmePPL = ViewBindings.findChildViewById(rootView, id);
      if (etSkrymmePPL == null) {
        break missingId;
      }

      id = R.id.etSkrymmeQuantity;
      EditText etSkrymmeQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etSkrymmeQuantity == null) {
        break missingId;
      }

      id = R.id.etSkrymmeWidth;
      EditText etSkrymmeWidth = ViewBindings.findChildViewById(rootView, id);
      if (etSkrymmeWidth == null) {
        break missingId;
      }

      id = R.id.ivCloseInfo;
      ImageView ivCloseInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseInfo == null) {
        break missingId;
      }

      id = R.id.ivSaveButton;
      ImageView ivSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveButton == null) {
        break missingId;
      }

      id = R.id.llPackageScanslist;
      NonScrollListView llPackageScanslist = ViewBindings.findChildViewById(rootView, id);
      if (llPackageScanslist == null) {
        break missingId;
      }

      // The resource ID rowDel_IdPackageScan keeps its underscore, while the local and field names
      // drop it.
      id = R.id.rowDel_IdPackageScan;
      TableRow rowDelIdPackageScan = ViewBindings.findChildViewById(rootView, id);
      if (rowDelIdPackageScan == null) {
        break missingId;
      }

      id = R.id.rowExtraInfo;
      TableRow rowExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (rowExtraInfo == null) {
        break missingId;
      }

      id = R.id.rowFSNr;
      TableRow rowFSNr = ViewBindings.findChildViewById(rootView, id);
      if (rowFSNr == null) {
        break missingId;
      }

      id = R.id.rowKolliNr;
      TableRow rowKolliNr = ViewBindings.findChildViewById(rootView, id);
      if (rowKolliNr == null) {
        break missingId;
      }

      id = R.id.rowKolliNrPackageScan;
      TableRow rowKolliNrPackageScan = ViewBindings.findChildViewById(rootView, id);
      if (rowKolliNrPackageScan == null) {
        break missingId;
      }

      id = R.id.rowLoadCarrierId;
      TableRow rowLoadCarrierId = ViewBindings.findChildViewById(rootView, id);
      if (rowLoadCarrierId == null) {
        break missingId;
      }

      id = R.id.rowNextOrder;
      TableRow rowNextOrder = ViewBindings.findChildViewById(rootView, id);
      if (rowNextOrder == null) {
        break missingId;
      }

      id = R.id.rowNextResource;
      TableRow rowNextResource = ViewBindings.findChildViewById(rootView, id);
      if (rowNextResource == null) {
        break missingId;
      }

      id = R.id.rowNextStatus;
      TableRow rowNextStatus = ViewBindings.findChildViewById(rootView, id);
      if (rowNextStatus == null) {
        break missingId;
      }

      id = R.id.rowOrderDate;
      TableRow rowOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (rowOrderDate == null) {
        break missingId;
      }

      id = R.id.rowRouteError;
      TableRow rowRouteError = ViewBindings.findChildViewById(rootView, id);
      if (rowRouteError == null) {
        break missingId;
      }

      id = R.id.rowRouteName;
      TableRow rowRouteName = ViewBindings.findChildViewById(rootView, id);
      if (rowRouteName == null) {
        break missingId;
      }

      id = R.id.rowRouteNameNext;
      TableRow rowRouteNameNext = ViewBindings.findChildViewById(rootView, id);
      if (rowRouteNameNext == null) {
        break missingId;
      }

      id = R.id.rowScanType;
      TableRow rowScanType = ViewBindings.findChildViewById(rootView, id);
      if (rowScanType == null) {
        break missingId;
      }

      id = R.id.rowService;
      TableRow rowService = ViewBindings.findChildViewById(rootView, id);
      if (rowService == null) {
        break missingId;
      }

      // The four rowSkrymme IDs must all stay in the layout, because any one that is absent aborts
      // binding, just as for every other lookup here.
      id = R.id.rowSkrymme1;
      TableRow rowSkrymme1 = ViewBindings.findChildViewById(rootView, id);
      if (rowSkrymme1 == null) {
        break missingId;
      }

      id = R.id.rowSkrymme2;
      TableRow rowSkrymme2 = ViewBindings.findChildViewById(rootView, id);
      if (rowSkrymme2 == null) {
        break missingId;
      }

      id = R.id.rowSkrymme3;
      TableRow rowSkrymme3 = ViewBindings.findChildViewById(rootView, id);
      if (rowSkrymme3 == null) {
        break missingId;
      }

      id = R.id.rowSkrymme4;
      TableRow rowSkrymme4 = ViewBindings.findChildViewById(rootView, id);
      if (rowSkrymme4 == null) {
        break missingId;
      }

      id = R.id.tlSkrymme;
      TableLayout tlSkrymme = ViewBindings.findChildViewById(rootView, id);
      if (tlSkrymme == null) {
        break missingId;
      }

      id = R.id.tvDEL_Id;
      TextView tvDELId = ViewBindings.findChildViewById(rootView, id);
      if (tvDELId == null) {
        break missingId;
      }

      id = R.id.tvDel_IdPackageScan;
      TextView tvDelIdPackageScan = ViewBindings.findChildViewById(rootView, id);
      if (tvDelIdPackageScan == null) {
        break missingId;
      }

      id = R.id.tvExtraInfo;
      TextView tvExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraInfo == null) {
        break missingId;
      }

      id = R.id.tvFSNr;
      TextView tvFSNr = ViewBindings.findChildViewById(rootView, id);
      if (tvFSNr == null) {
        break missingId;
      }

      id = R.id.tvKolliInfo;
      TextView tvKolliInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvKolliInfo == null) {
        break missingId;
      }

      id = R.id.tvKolliNr;
      TextView tvKolliNr = ViewBindings.findChildViewById(rootView, id);
      if (tvKolliNr == null) {
        break missingId;
      }

      id = R.id.tvKolliNrPackageScanInfo;
      TextView tvKolliNrPackageScanInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvKolliNrPackageScanInfo == null) {
        break missingId;
      }

      id = R.id.tvLoadCarrierBill;
      TextView tvLoadCarrierBill = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadCarrierBill == null) {
        break missingId;
      }

      id = R.id.tvLoadCarrierId;
      TextView tvLoadCarrierId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadCarrierId == null) {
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

      id = R.id.tvNextStatus;
      TextView tvNextStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvPackageBill;
      TextView tvPackageBill = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageBill == null) {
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

      id = R.id.tvRouteNameNext;
      TextView tvRouteNameNext = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteNameNext == null) {
        break missingId;
      }

      id = R.id.tvScanStatus;
      TextView tvScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvScanStatus == null) {
        break missingId;
      }

      id = R.id.tvScanType;
      TextView tvScanType = ViewBindings.findChildViewById(rootView, id);
      if (tvScanType == null) {
        break missingId;
      }

      id = R.id.tvService;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tvSkrymmeDepth;
      TextView tvSkrymmeDepth = ViewBindings.findChildViewById(rootView, id);
      if (tvSkrymmeDepth == null) {
        break missingId;
      }

      id = R.id.tvSkrymmeFLM;
      TextView tvSkrymmeFLM = ViewBindings.findChildViewById(rootView, id);
      if (tvSkrymmeFLM == null) {
        break missingId;
      }

      id = R.id.tvSkrymmeHeight;
      TextView tvSkrymmeHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvSkrymmeHeight == null) {
        break missingId;
      }

      id = R.id.tvSkrymmeKg;
      TextView tvSkrymmeKg = ViewBindings.findChildViewById(rootView, id);
      if (tvSkrymmeKg == null) {
        break missingId;
      }

      id = R.id.tvSkrymmeM3;
      TextView tvSkrymmeM3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSkrymmeM3 == null) {
        break missingId;
      }

      id = R.id.tvSkrymmePPL;
      TextView tvSkrymmePPL = ViewBindings.findChildViewById(rootView, id);
      if (tvSkrymmePPL == null) {
        break missingId;
      }

      id = R.id.tvSkrymmeQuantity;
      TextView tvSkrymmeQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvSkrymmeQuantity == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return means all 62 child views were found, so every
      // argument passed to the constructor is non-null.
      id = R.id.tvSkrymmeWidth;
      TextView tvSkrymmeWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvSkrymmeWidth == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all lookups succeed. A root of another class that
      // is missing a child reports the missing ID, while one that has every child throws
      // ClassCastException here.
      return new ScanninginfoFragmentLayoutBinding((ScrollView) rootView, btnAddExtras, btnDamages,
          btnPrintPackageLabel, etSkrymmeDepth, etSkrymmeFLM, etSkrymmeHeight, etSkrymmeKg,
          etSkrymmeM3, etSkrymmePPL, etSkrymmeQuantity, etSkrymmeWidth, ivCloseInfo, ivSaveButton,
          llPackageScanslist, rowDelIdPackageScan, rowExtraInfo, rowFSNr, rowKolliNr,
          rowKolliNrPackageScan, rowLoadCarrierId, rowNextOrder, rowNextResource, rowNextStatus,
          rowOrderDate, rowRouteError, rowRouteName, rowRouteNameNext, rowScanType, rowService,
          rowSkrymme1, rowSkrymme2, rowSkrymme3, rowSkrymme4, tlSkrymme, tvDELId,
          tvDelIdPackageScan, tvExtraInfo, tvFSNr, tvKolliInfo, tvKolliNr, tvKolliNrPackageScanInfo,
          tvLoadCarrierBill, tvLoadCarrierId, tvNextOrder, tvNextResource, tvNextStatus,
          tvOrderDate, tvPackageBill, tvRouteError, tvRouteName, tvRouteNameNext, tvScanStatus,
          tvScanType, tvService, tvSkrymmeDepth, tvSkrymmeFLM, tvSkrymmeHeight, tvSkrymmeKg,
          tvSkrymmeM3, tvSkrymmePPL, tvSkrymmeQuantity, tvSkrymmeWidth);
    }
    // Reached only through a break, so id holds the first ID that was not found. getResourceName
    // turns it into the package:type/entry form, so the message ends in something like
    // id/btnDamages rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so callers never get a partial
    // binding. Code that must tolerate a layout without one of these views has to catch this
    // exception or avoid bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
