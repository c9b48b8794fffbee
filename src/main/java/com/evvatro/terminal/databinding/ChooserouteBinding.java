/*
 * Gives typed access to the six child views of the chooseroute layout under a RelativeLayout root.
 * Inflating from the layout resource leads into bind, which fetches each view by ID in turn. It
 * then either builds the binding with all of them or throws a NullPointerException naming the
 * first ID not found. The fields are final and set once in the private constructor, so a binding
 * never changes which views it points at.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class ChooserouteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnChooseRouteOk;

  @NonNull
  public final Button btnChooseRouteSkip;

  @NonNull
  public final LinearLayout chooseroutebuttonlinear;

  @NonNull
  public final LinearLayout chooserouteheader;

  @NonNull
  public final ListView chooseroutelistview;

  @NonNull
  public final TextView chooseroutetitle;

  private ChooserouteBinding(@NonNull RelativeLayout rootView, @NonNull Button btnChooseRouteOk,
      @NonNull Button btnChooseRouteSkip, @NonNull LinearLayout chooseroutebuttonlinear,
      @NonNull LinearLayout chooserouteheader, @NonNull ListView chooseroutelistview,
      @NonNull TextView chooseroutetitle) {
    this.rootView = rootView;
    this.btnChooseRouteOk = btnChooseRouteOk;
    this.btnChooseRouteSkip = btnChooseRouteSkip;
    this.chooseroutebuttonlinear = chooseroutebuttonlinear;
    this.chooserouteheader = chooserouteheader;
    this.chooseroutelistview = chooseroutelistview;
    this.chooseroutetitle = chooseroutetitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooserouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller adds getRoot() to a
    // container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooserouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never does the attaching; addView below does it, so the value passed to bind is
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.chooseroute, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooserouteBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still set to the failed ID, which skips
    // construction.
    missingId: {
      id = R.id.btnChooseRouteOk;
      Button btnChooseRouteOk = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseRouteOk == null) {
        break missingId;
      }

      id = R.id.btnChooseRouteSkip;
      Button btnChooseRouteSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseRouteSkip == null) {
        break missingId;
      }

      id = R.id.chooseroutebuttonlinear;
      LinearLayout chooseroutebuttonlinear = ViewBindings.findChildViewById(rootView, id);
      if (chooseroutebuttonlinear == null) {
        break missingId;
      }

      id = R.id.chooserouteheader;
      LinearLayout chooserouteheader = ViewBindings.findChildViewById(rootView, id);
      if (chooserouteheader == null) {
        break missingId;
      }

      id = R.id.chooseroutelistview;
      ListView chooseroutelistview = ViewBindings.findChildViewById(rootView, id);
      if (chooseroutelistview == null) {
        break missingId;
      }

      id = R.id.chooseroutetitle;
      TextView chooseroutetitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseroutetitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the bound root to be a
      // RelativeLayout.
      return new ChooserouteBinding((RelativeLayout) rootView, btnChooseRouteOk, btnChooseRouteSkip,
          chooseroutebuttonlinear, chooserouteheader, chooseroutelistview, chooseroutetitle);
    }
    // Converts the failed ID into its resource name for the message. If these resources do not
    // know the ID, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
