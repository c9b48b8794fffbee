/*
 * Binds the progress_layout layout, exposing a ProgressBar and two TextViews. Unlike the other
 * bindings in this package, its root is a RelativeLayout. bind finds progressBar, progresstext and
 * progresstitle in that order and throws NullPointerException naming the first one missing.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class ProgressLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns a RelativeLayout and bind's cast requires the
   * layout root to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progresstext;

  @NonNull
  public final TextView progresstitle;

  private ProgressLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView progresstext, @NonNull TextView progresstitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progresstext = progresstext;
    this.progresstitle = progresstitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The attach flag is applied separately, so bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progresstext;
      TextView progresstext = ViewBindings.findChildViewById(rootView, id);
      if (progresstext == null) {
        break missingId;
      }

      id = R.id.progresstitle;
      TextView progresstitle = ViewBindings.findChildViewById(rootView, id);
      if (progresstitle == null) {
        break missingId;
      }

      // progresstext and progresstitle are both TextViews, so only this positional order (text
      // before title) keeps the two from being swapped.
      return new ProgressLayoutBinding((RelativeLayout) rootView, progressBar, progresstext,
          progresstitle);
    }
    // Reached only after a break. For example, a tree with a ProgressBar but no progresstitle
    // reports progresstitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
