/*
 * Binds the packagescan_adapter layout, whose only required child is the kolliPackageScanNr
 * TextView under a LinearLayout root. inflate creates the tree and passes it to bind, which either
 * returns a binding or throws NullPointerException naming that view.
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

import com.evvatro.terminal.R;

public final class PackagescanAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kolliPackageScanNr;

  private PackagescanAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView kolliPackageScanNr) {
    this.rootView = rootView;
    this.kolliPackageScanNr = kolliPackageScanNr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackagescanAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackagescanAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout parameters suited to
    // the parent. Attaching is left to the caller's flag.
    View root = inflater.inflate(R.layout.packagescan_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackagescanAdapterBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so id is always R.id.kolliPackageScanNr when the break is taken.
    missingId: {
      id = R.id.kolliPackageScanNr;
      TextView kolliPackageScanNr = ViewBindings.findChildViewById(rootView, id);
      if (kolliPackageScanNr == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or the cast throws ClassCastException.
      return new PackagescanAdapterBinding((LinearLayout) rootView, kolliPackageScanNr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
