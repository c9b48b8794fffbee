/*
 * Binds the cert_dialog layout, a LinearLayout with two TextViews, tvHeader and tvText, and two
 * buttons, btnCancel and btnTrust. Callers inflate it, or hand an existing view to bind, and then
 * read the four public fields. bind checks btnCancel, btnTrust, tvHeader and tvText in that order.
 * It throws a NullPointerException naming the first one that is missing and otherwise casts the
 * root to LinearLayout.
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

public final class CertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnTrust;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvText;

  /**
   * Private: bind is the only path that creates an instance, and it does so only after every view
   * has been found.
   */
  private CertDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnTrust, @NonNull TextView tvHeader, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnTrust = btnTrust;
    this.tvHeader = tvHeader;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView below, so passing true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.cert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnTrust;
      Button btnTrust = ViewBindings.findChildViewById(rootView, id);
      if (btnTrust == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // If tvHeader and tvText are both absent, the block is left earlier with id set to
      // R.id.tvHeader, so the message names only that view.
      return new CertDialogBinding((LinearLayout) rootView, btnCancel, btnTrust, tvHeader, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
