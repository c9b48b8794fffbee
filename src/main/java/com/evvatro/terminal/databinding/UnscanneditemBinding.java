/*
 * Binds the unscanned-item layout, rooted in a LinearLayout, to typed fields: a damage button, a
 * freight-bill container and three text views. Both inflate methods load R.layout.unscanneditem
 * and pass the root to bind. Bind looks up the five children in order and either returns the
 * holder or throws, naming the first id it did not find.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class UnscanneditemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDamage;

  @NonNull
  public final LinearLayout llFreightBill;

  /**
   * The layout id is tvDEL_Id. The field drops the underscore, so code searching by id and by
   * field name sees two spellings of one view.
   */
  @NonNull
  public final TextView tvDELId;

  @NonNull
  public final TextView tvFreightBill;

  @NonNull
  public final TextView tvPackages;

  private UnscanneditemBinding(@NonNull LinearLayout rootView, @NonNull Button btnDamage,
      @NonNull LinearLayout llFreightBill, @NonNull TextView tvDELId,
      @NonNull TextView tvFreightBill, @NonNull TextView tvPackages) {
    this.rootView = rootView;
    this.btnDamage = btnDamage;
    this.llFreightBill = llFreightBill;
    this.tvDELId = tvDELId;
    this.tvFreightBill = tvFreightBill;
    this.tvPackages = tvPackages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnscanneditemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnscanneditemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters for it; attaching is done
    // separately below. A true flag with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.unscanneditem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnscanneditemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Storing each id before its lookup means a break leaves the first missing view's id in place.
    // If both llFreightBill and tvPackages are absent, llFreightBill is reported.
    missingId: {
      id = R.id.btnDamage;
      Button btnDamage = ViewBindings.findChildViewById(rootView, id);
      if (btnDamage == null) {
        break missingId;
      }

      id = R.id.llFreightBill;
      LinearLayout llFreightBill = ViewBindings.findChildViewById(rootView, id);
      if (llFreightBill == null) {
        break missingId;
      }

      // The lookup uses the underscored resource id while the local variable and field use
      // tvDELId. Renaming either side needs the other kept in step.
      id = R.id.tvDEL_Id;
      TextView tvDELId = ViewBindings.findChildViewById(rootView, id);
      if (tvDELId == null) {
        break missingId;
      }

      id = R.id.tvFreightBill;
      TextView tvFreightBill = ViewBindings.findChildViewById(rootView, id);
      if (tvFreightBill == null) {
        break missingId;
      }

      id = R.id.tvPackages;
      TextView tvPackages = ViewBindings.findChildViewById(rootView, id);
      if (tvPackages == null) {
        break missingId;
      }

      // Built only after all five lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception.
      return new UnscanneditemBinding((LinearLayout) rootView, btnDamage, llFreightBill, tvDELId,
          tvFreightBill, tvPackages);
    }
    // The id left by the break becomes a full resource name, so a missing tvDEL_Id gives a message
    // ending in id/tvDEL_Id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
