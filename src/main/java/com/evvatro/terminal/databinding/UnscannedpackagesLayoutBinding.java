/*
 * Binds the views of the unscannedpackages_layout resource to typed fields. inflate builds the
 * view tree and hands its root to bind. bind looks up seven required children by id, then either
 * returns a binding that holds all of them or throws, naming the first id it could not find.
 * Callers read the public final fields and call getRoot for the top RelativeLayout. Each field is
 * set once, so a returned binding never holds a null view.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class UnscannedpackagesLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final ListView itemsListview;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ImageView menuIconView;

  @NonNull
  public final TextView tvInfo;

  /**
   * Private so that instances come only from bind, which has already checked that each view is
   * non-null.
   */
  private UnscannedpackagesLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnYes, @NonNull ListView itemsListview, @NonNull LinearLayout llButtons,
      @NonNull LinearLayout llTitle, @NonNull ImageView menuIconView, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.itemsListview = itemsListview;
    this.llButtons = llButtons;
    this.llTitle = llTitle;
    this.menuIconView = menuIconView;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnscannedpackagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is built detached, and the caller must add
    // it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnscannedpackagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the call returns the layout's own
    // root rather than parent, which bind needs. parent is still used for layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.unscannedpackages_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnscannedpackagesLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching below the root. On the first missing child, the
    // labelled break leaves id naming exactly that child and skips the later lookups; the resource
    // name is then read from that id.
    missingId: {
      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.items_listview;
      ListView itemsListview = ViewBindings.findChildViewById(rootView, id);
      if (itemsListview == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_IconView;
      ImageView menuIconView = ViewBindings.findChildViewById(rootView, id);
      if (menuIconView == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new UnscannedpackagesLayoutBinding((RelativeLayout) rootView, btnNo, btnYes,
          itemsListview, llButtons, llTitle, menuIconView, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
