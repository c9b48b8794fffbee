/*
 * Binds the chooseresourcelayout layout to typed view references. inflate builds the view tree
 * from the layout resource, optionally adds it to a parent, and hands the root to bind. bind looks
 * up nine views by ID under that root and passes them to the private constructor. If any lookup
 * comes back null, binding stops with a NullPointerException naming that ID, so a returned binding
 * holds every view. The root must be a RelativeLayout, because bind casts it.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class ChooseresourcelayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the RelativeLayout type rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnChooseResourceCancel;

  @NonNull
  public final Button btnChooseResourceOk;

  @NonNull
  public final Button btnChooseResourceSkip;

  @NonNull
  public final LinearLayout chooseresourcebuttonlinear;

  @NonNull
  public final LinearLayout chooseresourcefilterlinear;

  @NonNull
  public final LinearLayout chooseresourceheader;

  @NonNull
  public final ListView chooseresourcelistview;

  @NonNull
  public final TextView chooseresourcetitle;

  @NonNull
  public final EditText etFilter;

  private ChooseresourcelayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnChooseResourceCancel, @NonNull Button btnChooseResourceOk,
      @NonNull Button btnChooseResourceSkip, @NonNull LinearLayout chooseresourcebuttonlinear,
      @NonNull LinearLayout chooseresourcefilterlinear,
      @NonNull LinearLayout chooseresourceheader, @NonNull ListView chooseresourcelistview,
      @NonNull TextView chooseresourcetitle, @NonNull EditText etFilter) {
    this.rootView = rootView;
    this.btnChooseResourceCancel = btnChooseResourceCancel;
    this.btnChooseResourceOk = btnChooseResourceOk;
    this.btnChooseResourceSkip = btnChooseResourceSkip;
    this.chooseresourcebuttonlinear = chooseresourcebuttonlinear;
    this.chooseresourcefilterlinear = chooseresourcefilterlinear;
    this.chooseresourceheader = chooseresourceheader;
    this.chooseresourcelistview = chooseresourcelistview;
    this.chooseresourcetitle = chooseresourcetitle;
    this.etFilter = etFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseresourcelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against any container. Use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseresourcelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the new root itself rather than
    // the parent. The parent, if given, still supplies layout parameters for the root; attaching
    // happens below through addView.
    View root = inflater.inflate(R.layout.chooseresourcelayout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseresourcelayoutBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // The labelled block works as an early exit: each failed lookup breaks out to the throw below,
    // and only a complete set of views reaches the return.
    missingId: {
      id = R.id.btnChooseResourceCancel;
      // Lookups run in a fixed order, and the first absent view is the one reported. For example,
      // if both btnChooseResourceOk and etFilter are absent, the message names
      // btnChooseResourceOk.
      Button btnChooseResourceCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseResourceCancel == null) {
        break missingId;
      }

      id = R.id.btnChooseResourceOk;
      Button btnChooseResourceOk = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseResourceOk == null) {
        break missingId;
      }

      id = R.id.btnChooseResourceSkip;
      Button btnChooseResourceSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseResourceSkip == null) {
        break missingId;
      }

      id = R.id.chooseresourcebuttonlinear;
      LinearLayout chooseresourcebuttonlinear = ViewBindings.findChildViewById(rootView, id);
      if (chooseresourcebuttonlinear == null) {
        break missingId;
      }

      id = R.id.chooseresourcefilterlinear;
      LinearLayout chooseresourcefilterlinear = ViewBindings.findChildViewById(rootView, id);
      if (chooseresourcefilterlinear == null) {
        break missingId;
      }

      id = R.id.chooseresourceheader;
      LinearLayout chooseresourceheader = ViewBindings.findChildViewById(rootView, id);
      if (chooseresourceheader == null) {
        break missingId;
      }

      id = R.id.chooseresourcelistview;
      ListView chooseresourcelistview = ViewBindings.findChildViewById(rootView, id);
      if (chooseresourcelistview == null) {
        break missingId;
      }

      id = R.id.chooseresourcetitle;
      TextView chooseresourcetitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseresourcetitle == null) {
        break missingId;
      }

      id = R.id.etFilter;
      EditText etFilter = ViewBindings.findChildViewById(rootView, id);
      if (etFilter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a RelativeLayout.
      return new ChooseresourcelayoutBinding((RelativeLayout) rootView, btnChooseResourceCancel,
          btnChooseResourceOk, btnChooseResourceSkip, chooseresourcebuttonlinear,
          chooseresourcefilterlinear, chooseresourceheader, chooseresourcelistview,
          chooseresourcetitle, etFilter);
    }
    // getResourceName turns the numeric ID into its full resource name, for example one ending in
    // :id/etFilter, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
