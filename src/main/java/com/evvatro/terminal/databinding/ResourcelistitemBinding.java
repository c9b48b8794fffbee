/*
 * Binds the resourcelistitem layout, exposing its code and name TextViews and also the root
 * LinearLayout under a second field name. bind resolves ResourceCode, takes ResourceItem from the
 * root, then resolves ResourceName. It throws NullPointerException for the first TextView not
 * found.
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

public final class ResourcelistitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ResourceCode;

  /**
   * ResourceItem and the private rootView are the same object, so getRoot and ResourceItem give
   * the same view.
   */
  @NonNull
  public final LinearLayout ResourceItem;

  @NonNull
  public final TextView ResourceName;

  private ResourcelistitemBinding(@NonNull LinearLayout rootView, @NonNull TextView ResourceCode,
      @NonNull LinearLayout ResourceItem, @NonNull TextView ResourceName) {
    this.rootView = rootView;
    this.ResourceCode = ResourceCode;
    this.ResourceItem = ResourceItem;
    this.ResourceName = ResourceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourcelistitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourcelistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater size the root for that parent, while
    // bind still receives the root itself.
    View root = inflater.inflate(R.layout.resourcelistitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourcelistitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ResourceCode;
      TextView ResourceCode = ViewBindings.findChildViewById(rootView, id);
      if (ResourceCode == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup. It can only fail with a
      // ClassCastException, when the root is not a LinearLayout.
      LinearLayout ResourceItem = (LinearLayout) rootView;

      id = R.id.ResourceName;
      TextView ResourceName = ViewBindings.findChildViewById(rootView, id);
      if (ResourceName == null) {
        break missingId;
      }

      return new ResourcelistitemBinding((LinearLayout) rootView, ResourceCode, ResourceItem,
          ResourceName);
    }
    // Only ResourceCode or ResourceName can be named here, since the ResourceItem step never
    // breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
