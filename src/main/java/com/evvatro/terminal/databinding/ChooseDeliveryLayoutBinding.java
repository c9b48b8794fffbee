/*
 * Binds the choose_delivery_layout layout, a LinearLayout whose only looked-up child is the
 * ListView lvChooseDelivery. inflate creates the views and calls bind, which finds the list, casts
 * the root to LinearLayout and returns the binding. When the list is absent, bind throws a
 * NullPointerException naming that id.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class ChooseDeliveryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvChooseDelivery;

  private ChooseDeliveryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvChooseDelivery) {
    this.rootView = rootView;
    this.lvChooseDelivery = lvChooseDelivery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseDeliveryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseDeliveryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView, so the returned root is the inflated layout itself.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.choose_delivery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseDeliveryLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lvChooseDelivery;
      ListView lvChooseDelivery = ViewBindings.findChildViewById(rootView, id);
      if (lvChooseDelivery == null) {
        break missingId;
      }

      // The cast happens after the lookup, so a missing list is reported before a non-LinearLayout
      // root could throw ClassCastException.
      return new ChooseDeliveryLayoutBinding((LinearLayout) rootView, lvChooseDelivery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
