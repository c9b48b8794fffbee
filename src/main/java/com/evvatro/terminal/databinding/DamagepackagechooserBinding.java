/*
 * Binds the damagepackagechooser layout, a RelativeLayout root holding a checkbox and a text view.
 * Both are reached through public final fields once bind has found them by ID. Inflating goes
 * through bind, which throws a NullPointerException naming the first ID absent from the tree.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class DamagepackagechooserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbChecked;

  @NonNull
  public final TextView tvPackageText;

  private DamagepackagechooserBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbChecked, @NonNull TextView tvPackageText) {
    this.rootView = rootView;
    this.cbChecked = cbChecked;
    this.tvPackageText = tvPackageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DamagepackagechooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DamagepackagechooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the new root. The parent, when given, only
    // informs layout parameters until addView below, which requires it to be non-null.
    View root = inflater.inflate(R.layout.damagepackagechooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DamagepackagechooserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cbChecked is looked up first, so when both views are absent the error names cbChecked.
      id = R.id.cbChecked;
      CheckBox cbChecked = ViewBindings.findChildViewById(rootView, id);
      if (cbChecked == null) {
        break missingId;
      }

      id = R.id.tvPackageText;
      TextView tvPackageText = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; both child references are
      // non-null here.
      return new DamagepackagechooserBinding((RelativeLayout) rootView, cbChecked, tvPackageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
