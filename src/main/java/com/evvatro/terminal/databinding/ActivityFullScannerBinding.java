/*
 * Wraps the activity_full_scanner layout so callers reach its content frame and toolbar as typed
 * fields instead of repeated lookups. Callers either inflate the layout, which then runs bind, or
 * pass an already inflated view straight to bind. bind looks up the content frame and then the
 * toolbar. Only when both exist does it cast the root to FrameLayout and build the object;
 * otherwise it throws with the name of the absent id.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class ActivityFullScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFullScannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_full_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed, so a missing view is reported
      // before a wrong root type could throw ClassCastException.
      return new ActivityFullScannerBinding((FrameLayout) rootView, contentFrame, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
