/*
 * Binds the undo-package-scan layout, whose root is a LinearLayout, to a holder with one TextView,
 * packageid. Each inflate method loads R.layout.undo_packagescan_adapter and defers to bind. Bind
 * throws if that view is absent.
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

public final class UndoPackagescanAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView packageid;

  /**
   * Private, so the only way to build one is through bind after packageid has been found.
   */
  private UndoPackagescanAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView packageid) {
    this.rootView = rootView;
    this.packageid = packageid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UndoPackagescanAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UndoPackagescanAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching happens below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.undo_packagescan_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UndoPackagescanAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A single lookup: if packageid is absent, the break leaves id set to it, and the code after
    // the block reports it.
    missingId: {
      id = R.id.packageid;
      TextView packageid = ViewBindings.findChildViewById(rootView, id);
      if (packageid == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is of
      // another type.
      return new UndoPackagescanAdapterBinding((LinearLayout) rootView, packageid);
    }
    // Resolving the id to its resource name lets the exception state which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
