/*
 * Binds the undo-package-scan dialog layout, whose root is a LinearLayout, to a back button, a
 * title and a list. The inflate methods load R.layout.undo_packagescan_dialog and pass the root to
 * bind. Bind looks up the three children in order and either returns a fully populated holder or
 * throws naming the first child it could not find.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

/**
 * Every field is final and non-null once built, so code using the dialog can reach the views
 * without null checks.
 */
public final class UndoPackagescanDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogBack;

  @NonNull
  public final TextView packageScanTitle;

  @NonNull
  public final ListView undopackagelist;

  private UndoPackagescanDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogBack, @NonNull TextView packageScanTitle,
      @NonNull ListView undopackagelist) {
    this.rootView = rootView;
    this.btnDialogBack = btnDialogBack;
    this.packageScanTitle = packageScanTitle;
    this.undopackagelist = undopackagelist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UndoPackagescanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UndoPackagescanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only shapes the root's layout parameters. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.undo_packagescan_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UndoPackagescanDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is set before each lookup, so a break leaves it naming the first missing view of
    // btnDialogBack, packageScanTitle, undopackagelist.
    missingId: {
      id = R.id.btnDialogBack;
      Button btnDialogBack = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogBack == null) {
        break missingId;
      }

      id = R.id.packageScanTitle;
      TextView packageScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (packageScanTitle == null) {
        break missingId;
      }

      id = R.id.undopackagelist;
      // The list's type comes from this variable. A view with this id that is not a ListView
      // throws ClassCastException here.
      ListView undopackagelist = ViewBindings.findChildViewById(rootView, id);
      if (undopackagelist == null) {
        break missingId;
      }

      // Reached only when all three views were found. Casting the root throws ClassCastException
      // if it is not a LinearLayout.
      return new UndoPackagescanDialogBinding((LinearLayout) rootView, btnDialogBack,
          packageScanTitle, undopackagelist);
    }
    // Turns the stored id into its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
