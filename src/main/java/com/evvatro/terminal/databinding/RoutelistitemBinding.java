/*
 * Binds the routelistitem layout, exposing the root LinearLayout as RouteItem and its RouteName
 * TextView. bind casts the root first, then looks up RouteName, and throws NullPointerException
 * with that view's resource name if it is absent.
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

public final class RoutelistitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so getRoot and RouteItem return one view.
   */
  @NonNull
  public final LinearLayout RouteItem;

  @NonNull
  public final TextView RouteName;

  private RoutelistitemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout RouteItem,
      @NonNull TextView RouteName) {
    this.rootView = rootView;
    this.RouteItem = RouteItem;
    this.RouteName = RouteName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutelistitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutelistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.routelistitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutelistitemBinding bind(@NonNull View rootView) {
    // The cast happens before the labeled block, so a root that is not a LinearLayout throws
    // ClassCastException before any child lookup.
    LinearLayout RouteItem = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.RouteName;
      TextView RouteName = ViewBindings.findChildViewById(rootView, id);
      if (RouteName == null) {
        break missingId;
      }

      return new RoutelistitemBinding((LinearLayout) rootView, RouteItem, RouteName);
    }
    // Only R.id.RouteName can reach this point, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
