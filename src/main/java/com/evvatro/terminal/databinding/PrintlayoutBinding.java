/*
 * Binds the printlayout layout, exposing four Buttons found by their ids under a LinearLayout
 * root. Both inflate overloads go through bind. bind resolves the buttons in a fixed order and
 * builds the binding only when all four are present.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class PrintlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClosePrint;

  @NonNull
  public final Button btnPrintFreightBill;

  @NonNull
  public final Button btnPrintPackageLabel;

  @NonNull
  public final Button btnPrintSortLabel;

  private PrintlayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnClosePrint,
      @NonNull Button btnPrintFreightBill, @NonNull Button btnPrintPackageLabel,
      @NonNull Button btnPrintSortLabel) {
    this.rootView = rootView;
    this.btnClosePrint = btnClosePrint;
    this.btnPrintFreightBill = btnPrintFreightBill;
    this.btnPrintPackageLabel = btnPrintPackageLabel;
    this.btnPrintSortLabel = btnPrintSortLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.printlayout, parent, false);
    // With attachToParent true, a null parent causes NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintlayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is btnClosePrint, btnPrintFreightBill, btnPrintPackageLabel,
    // btnPrintSortLabel. A layout missing both label buttons reports only btnPrintPackageLabel,
    // because the first miss breaks out.
    missingId: {
      id = R.id.btnClosePrint;
      Button btnClosePrint = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePrint == null) {
        break missingId;
      }

      id = R.id.btnPrintFreightBill;
      Button btnPrintFreightBill = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintFreightBill == null) {
        break missingId;
      }

      id = R.id.btnPrintPackageLabel;
      Button btnPrintPackageLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintPackageLabel == null) {
        break missingId;
      }

      id = R.id.btnPrintSortLabel;
      Button btnPrintSortLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintSortLabel == null) {
        break missingId;
      }

      // All four arguments are Buttons passed by position, so their order must match the
      // constructor's parameters. Swapping two would bind fields to the wrong buttons with no
      // error.
      return new PrintlayoutBinding((LinearLayout) rootView, btnClosePrint, btnPrintFreightBill,
          btnPrintPackageLabel, btnPrintSortLabel);
    }
    // getResourceName turns the id held in id into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
