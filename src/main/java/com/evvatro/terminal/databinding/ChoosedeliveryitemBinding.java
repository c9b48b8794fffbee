/*
 * Binds the choosedeliveryitem layout, a RelativeLayout with seven looked-up children: five
 * TextViews and two LinearLayouts. inflate creates the views and passes the root to bind, which
 * searches each id in declared order and stores the typed views in public final fields. A layout
 * missing any of the seven makes bind throw before an instance exists, so a returned binding has
 * every field set.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class ChoosedeliveryitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvChooseDeliveryDestAddress;

  @NonNull
  public final TextView tvChooseDeliveryFS;

  @NonNull
  public final LinearLayout tvChooseDeliveryLoadCarrier;

  @NonNull
  public final TextView tvChooseDeliveryLoadCarrierCount;

  @NonNull
  public final TextView tvChooseDeliveryLoadCarrierId;

  @NonNull
  public final TextView tvChooseDeliveryOrderNr;

  @NonNull
  public final LinearLayout tvChooseDeliveryPackage;

  /**
   * Takes the seven children plus the root, in the same order bind finds them; only bind calls
   * this.
   */
  private ChoosedeliveryitemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvChooseDeliveryDestAddress, @NonNull TextView tvChooseDeliveryFS,
      @NonNull LinearLayout tvChooseDeliveryLoadCarrier,
      @NonNull TextView tvChooseDeliveryLoadCarrierCount,
      @NonNull TextView tvChooseDeliveryLoadCarrierId, @NonNull TextView tvChooseDeliveryOrderNr,
      @NonNull LinearLayout tvChooseDeliveryPackage) {
    this.rootView = rootView;
    this.tvChooseDeliveryDestAddress = tvChooseDeliveryDestAddress;
    this.tvChooseDeliveryFS = tvChooseDeliveryFS;
    this.tvChooseDeliveryLoadCarrier = tvChooseDeliveryLoadCarrier;
    this.tvChooseDeliveryLoadCarrierCount = tvChooseDeliveryLoadCarrierCount;
    this.tvChooseDeliveryLoadCarrierId = tvChooseDeliveryLoadCarrierId;
    this.tvChooseDeliveryOrderNr = tvChooseDeliveryOrderNr;
    this.tvChooseDeliveryPackage = tvChooseDeliveryPackage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosedeliveryitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosedeliveryitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches through addView rather than the inflater, so the return value is the item root. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.choosedeliveryitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosedeliveryitemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step first sets id, then looks up the view, so on any failure id names the view that
    // was not found. With tvChooseDeliveryFS and tvChooseDeliveryOrderNr both missing, the
    // exception reports tvChooseDeliveryFS.
    missingId: {
      id = R.id.tvChooseDeliveryDestAddress;
      TextView tvChooseDeliveryDestAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDeliveryDestAddress == null) {
        break missingId;
      }

      id = R.id.tvChooseDeliveryFS;
      TextView tvChooseDeliveryFS = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDeliveryFS == null) {
        break missingId;
      }

      id = R.id.tvChooseDeliveryLoadCarrier;
      // The assignment casts whatever view carries this id to LinearLayout, so a view of another
      // type under this id throws ClassCastException here before the null check.
      LinearLayout tvChooseDeliveryLoadCarrier = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDeliveryLoadCarrier == null) {
        break missingId;
      }

      id = R.id.tvChooseDeliveryLoadCarrierCount;
      TextView tvChooseDeliveryLoadCarrierCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDeliveryLoadCarrierCount == null) {
        break missingId;
      }

      id = R.id.tvChooseDeliveryLoadCarrierId;
      TextView tvChooseDeliveryLoadCarrierId = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDeliveryLoadCarrierId == null) {
        break missingId;
      }

      id = R.id.tvChooseDeliveryOrderNr;
      TextView tvChooseDeliveryOrderNr = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDeliveryOrderNr == null) {
        break missingId;
      }

      id = R.id.tvChooseDeliveryPackage;
      LinearLayout tvChooseDeliveryPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDeliveryPackage == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point, so the constructor never receives null; only
      // the root cast to RelativeLayout can still fail.
      return new ChoosedeliveryitemBinding((RelativeLayout) rootView, tvChooseDeliveryDestAddress,
          tvChooseDeliveryFS, tvChooseDeliveryLoadCarrier, tvChooseDeliveryLoadCarrierCount,
          tvChooseDeliveryLoadCarrierId, tvChooseDeliveryOrderNr, tvChooseDeliveryPackage);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
