/*
 * Binds the choosebatchitem layout, a LinearLayout holding one TextView, tvBatchItemAdapter. The
 * two inflate overloads build the views and pass the root to bind, which looks up the text view.
 * If the view is absent, bind throws a NullPointerException naming its id; otherwise it returns a
 * binding holding the root and the text view.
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

public final class ChoosebatchitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBatchItemAdapter;

  private ChoosebatchitemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBatchItemAdapter) {
    this.rootView = rootView;
    this.tvBatchItemAdapter = tvBatchItemAdapter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosebatchitemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached, with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosebatchitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.choosebatchitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosebatchitemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvBatchItemAdapter;
      TextView tvBatchItemAdapter = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchItemAdapter == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though the
      // lookup succeeded.
      return new ChoosebatchitemBinding((LinearLayout) rootView, tvBatchItemAdapter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
