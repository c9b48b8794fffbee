/*
 * Binds the packagealert layout, exposing its alert TextView and its Button over a LinearLayout
 * root. inflate builds the tree and passes it to bind. bind resolves btnPackageAlertOk first and
 * tvPacAlert second, and throws NullPointerException with the resource name of whichever is
 * missing first.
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

public final class PackagealertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPackageAlertOk;

  @NonNull
  public final TextView tvPacAlert;

  private PackagealertBinding(@NonNull LinearLayout rootView, @NonNull Button btnPackageAlertOk,
      @NonNull TextView tvPacAlert) {
    this.rootView = rootView;
    this.btnPackageAlertOk = btnPackageAlertOk;
    this.tvPacAlert = tvPacAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackagealertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackagealertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching, so the returned view is the layout
    // root and not the parent. Attaching happens just below when asked.
    View root = inflater.inflate(R.layout.packagealert, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackagealertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnPackageAlertOk;
      Button btnPackageAlertOk = ViewBindings.findChildViewById(rootView, id);
      if (btnPackageAlertOk == null) {
        break missingId;
      }

      id = R.id.tvPacAlert;
      TextView tvPacAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvPacAlert == null) {
        break missingId;
      }

      // The root is cast, so binding a tree whose root is not a LinearLayout throws
      // ClassCastException.
      return new PackagealertBinding((LinearLayout) rootView, btnPackageAlertOk, tvPacAlert);
    }
    // If both views are absent, only btnPackageAlertOk is reported, because the first failed
    // lookup ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
