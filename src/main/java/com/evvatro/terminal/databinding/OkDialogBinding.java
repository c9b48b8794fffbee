/*
 * Binds the ok_dialog layout, giving typed access to its header and body TextViews and its Button.
 * Both inflate overloads end in bind. bind finds the three views in order and throws
 * NullPointerException naming the first one the tree lacks.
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

public final class OkDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvText;

  private OkDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextView tvHeader, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvHeader = tvHeader;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no layout parameters until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ok_dialog, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OkDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is btnOk, tvHeader, tvText. Each step assigns id before searching, so a break
    // leaves id on the missing view.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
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

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new OkDialogBinding((LinearLayout) rootView, btnOk, tvHeader, tvText);
    }
    // For example, a tree lacking tvText passes the first two lookups and reports the tvText
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
