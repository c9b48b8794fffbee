/*
 * Holds typed references to every view of the damage-scanning fragment layout, whose root is a
 * ScrollView. Each inflate method loads R.layout.scanningdamage_fragment_layout and passes the
 * root to bind. Bind resolves sixteen children by id in declaration order and only then calls the
 * private constructor. If any child is absent, bind throws before a holder exists, so a returned
 * binding has every field set.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.NonScrollListView;
import com.evvatro.terminal.R;

/**
 * All view fields are final and set once in the constructor. Pointing the binding at a new view
 * hierarchy therefore means calling bind or inflate again and using the new instance.
 */
public final class ScanningdamageFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCloseDamageFragment;

  @NonNull
  public final Button btnSaveDamage;

  @NonNull
  public final NonScrollListView damagePictureListview;

  @NonNull
  public final EditText etDamageText;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final LinearLayout llAddPackage;

  @NonNull
  public final LinearLayout llDamageEvent;

  @NonNull
  public final LinearLayout llDamageReason;

  @NonNull
  public final LinearLayout llDamageType;

  @NonNull
  public final RelativeLayout rlAddImage;

  @NonNull
  public final Spinner spSelectDamageEvent;

  @NonNull
  public final Spinner spSelectDamageReason;

  @NonNull
  public final Spinner spSelectDamageType;

  @NonNull
  public final TextView tvDamageAddImage;

  @NonNull
  public final TextView tvDamageError;

  @NonNull
  public final TextView tvNrOfPackages;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private ScanningdamageFragmentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull Button btnCloseDamageFragment, @NonNull Button btnSaveDamage,
      @NonNull NonScrollListView damagePictureListview, @NonNull EditText etDamageText,
      @NonNull ExpandableListView expandableListView, @NonNull LinearLayout llAddPackage,
      @NonNull LinearLayout llDamageEvent, @NonNull LinearLayout llDamageReason,
      @NonNull LinearLayout llDamageType, @NonNull RelativeLayout rlAddImage,
      @NonNull Spinner spSelectDamageEvent, @NonNull Spinner spSelectDamageReason,
      @NonNull Spinner spSelectDamageType, @NonNull TextView tvDamageAddImage,
      @NonNull TextView tvDamageError, @NonNull TextView tvNrOfPackages) {
    this.rootView = rootView;
    this.btnCloseDamageFragment = btnCloseDamageFragment;
    this.btnSaveDamage = btnSaveDamage;
    this.damagePictureListview = damagePictureListview;
    this.etDamageText = etDamageText;
    this.expandableListView = expandableListView;
    this.llAddPackage = llAddPackage;
    this.llDamageEvent = llDamageEvent;
    this.llDamageReason = llDamageReason;
    this.llDamageType = llDamageType;
    this.rlAddImage = rlAddImage;
    this.spSelectDamageEvent = spSelectDamageEvent;
    this.spSelectDamageReason = spSelectDamageReason;
    this.spSelectDamageType = spSelectDamageType;
    this.tvDamageAddImage = tvDamageAddImage;
    this.tvDamageError = tvDamageError;
    this.tvNrOfPackages = tvNrOfPackages;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanningdamageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither uses nor attaches to a parent. The root's own layout
    // attributes are resolved without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanningdamageFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent is passed only so the ScrollView root gets layout
    // parameters suited to it, and addView below does the attaching. Passing true with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.scanningdamage_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanningdamageFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is stored before each lookup, so when a break leaves the block, id holds the first
    // missing view in field order. For example, if both llDamageType and tvDamageError are absent,
    // llDamageType is the one reported.
    missingId: {
      id = R.id.btnCloseDamageFragment;
      Button btnCloseDamageFragment = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDamageFragment == null) {
        break missingId;
      }

      id = R.id.btnSaveDamage;
      Button btnSaveDamage = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveDamage == null) {
        break missingId;
      }

      id = R.id.damagePictureListview;
      // The lookup is generic, so its result takes the type of the variable it is assigned to. A
      // view with this id but of an unrelated class fails with ClassCastException at this
      // assignment, not with the missing-view exception.
      NonScrollListView damagePictureListview = ViewBindings.findChildViewById(rootView, id);
      if (damagePictureListview == null) {
        break missingId;
      }

      id = R.id.etDamageText;
      EditText etDamageText = ViewBindings.findChildViewById(rootView, id);
      if (etDamageText == null) {
        break missingId;
      }

      id = R.id.expandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.llAddPackage;
      LinearLayout llAddPackage = ViewBindings.findChildViewById(rootView, id);
      if (llAddPackage == null) {
        break missingId;
      }

      id = R.id.llDamageEvent;
      LinearLayout llDamageEvent = ViewBindings.findChildViewById(rootView, id);
      if (llDamageEvent == null) {
        break missingId;
      }

      id = R.id.llDamageReason;
      LinearLayout llDamageReason = ViewBindings.findChildViewById(rootView, id);
      if (llDamageReason == null) {
        break missingId;
      }

      id = R.id.llDamageType;
      LinearLayout llDamageType = ViewBindings.findChildViewById(rootView, id);
      if (llDamageType == null) {
        break missingId;
      }

      id = R.id.rlAddImage;
      RelativeLayout rlAddImage = ViewBindings.findChildViewById(rootView, id);
      if (rlAddImage == null) {
        break missingId;
      }

      id = R.id.spSelectDamageEvent;
      Spinner spSelectDamageEvent = ViewBindings.findChildViewById(rootView, id);
      if (spSelectDamageEvent == null) {
        break missingId;
      }

      id = R.id.spSelectDamageReason;
      Spinner spSelectDamageReason = ViewBindings.findChildViewById(rootView, id);
      if (spSelectDamageReason == null) {
        break missingId;
      }

      id = R.id.spSelectDamageType;
      Spinner spSelectDamageType = ViewBindings.findChildViewById(rootView, id);
      if (spSelectDamageType == null) {
        break missingId;
      }

      id = R.id.tvDamageAddImage;
      TextView tvDamageAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvDamageAddImage == null) {
        break missingId;
      }

      id = R.id.tvDamageError;
      TextView tvDamageError = ViewBindings.findChildViewById(rootView, id);
      if (tvDamageError == null) {
        break missingId;
      }

      id = R.id.tvNrOfPackages;
      TextView tvNrOfPackages = ViewBindings.findChildViewById(rootView, id);
      if (tvNrOfPackages == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeed. A root that is not a ScrollView
      // therefore throws ClassCastException here rather than the NullPointerException used for
      // missing views.
      return new ScanningdamageFragmentLayoutBinding((ScrollView) rootView,
          btnCloseDamageFragment, btnSaveDamage, damagePictureListview, etDamageText,
          expandableListView, llAddPackage, llDamageEvent, llDamageReason, llDamageType,
          rlAddImage, spSelectDamageEvent, spSelectDamageReason, spSelectDamageType,
          tvDamageAddImage, tvDamageError, tvNrOfPackages);
    }
    // The resource name is the full package:type/entry form, so a missing etDamageText gives a
    // message ending in id/etDamageText. A NullPointerException is thrown because the holder
    // promises non-null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
