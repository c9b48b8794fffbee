/*
 * Binds the fragment_loadcarrieritem layout under a RelativeLayout root: OK and Cancel buttons, a
 * number entry field with its label, and an image button. inflate turns the layout resource into a
 * view tree and passes it to bind, which looks up the five views by ID in a fixed order. Either
 * all are found and the private constructor stores them in final fields, or a NullPointerException
 * names the first ID that was not found.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class FragmentLoadcarrieritemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The OK and Cancel buttons use the IDs btnBatchCancel and btnBatchOk, the same IDs that
   * FragmentBatchitemBinding looks up. Each binding searches only under its own root.
   */
  @NonNull
  public final Button btnBatchCancel;

  @NonNull
  public final Button btnBatchOk;

  @NonNull
  public final EditText enterLoadCarrierNumberEditText;

  @NonNull
  public final TextView enterLoadCarrierNumberTextView;

  /**
   * The field loadcarrierScanButton maps to the layout ID loadcarrier_scanButton.
   */
  @NonNull
  public final ImageButton loadcarrierScanButton;

  private FragmentLoadcarrieritemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBatchCancel, @NonNull Button btnBatchOk,
      @NonNull EditText enterLoadCarrierNumberEditText,
      @NonNull TextView enterLoadCarrierNumberTextView,
      @NonNull ImageButton loadcarrierScanButton) {
    this.rootView = rootView;
    this.btnBatchCancel = btnBatchCancel;
    this.btnBatchOk = btnBatchOk;
    this.enterLoadCarrierNumberEditText = enterLoadCarrierNumberEditText;
    this.enterLoadCarrierNumberTextView = enterLoadCarrierNumberTextView;
    this.loadcarrierScanButton = loadcarrierScanButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadcarrieritemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadcarrieritemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does, and it needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_loadcarrieritem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadcarrieritemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from btnBatchCancel to loadcarrier_scanButton, and the first null result ends
    // the block with id set to that ID.
    missingId: {
      id = R.id.btnBatchCancel;
      Button btnBatchCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchCancel == null) {
        break missingId;
      }

      id = R.id.btnBatchOk;
      Button btnBatchOk = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchOk == null) {
        break missingId;
      }

      id = R.id.enterLoadCarrierNumberEditText;
      EditText enterLoadCarrierNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (enterLoadCarrierNumberEditText == null) {
        break missingId;
      }

      id = R.id.enterLoadCarrierNumberTextView;
      TextView enterLoadCarrierNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterLoadCarrierNumberTextView == null) {
        break missingId;
      }

      id = R.id.loadcarrier_scanButton;
      ImageButton loadcarrierScanButton = ViewBindings.findChildViewById(rootView, id);
      if (loadcarrierScanButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RelativeLayout.
      return new FragmentLoadcarrieritemBinding((RelativeLayout) rootView, btnBatchCancel,
          btnBatchOk, enterLoadCarrierNumberEditText, enterLoadCarrierNumberTextView,
          loadcarrierScanButton);
    }
    // If the resources do not know the ID, getResourceName throws Resources.NotFoundException
    // before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
