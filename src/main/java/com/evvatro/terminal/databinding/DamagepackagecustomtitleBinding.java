/*
 * Wraps the damagepackagecustomtitle layout, whose RelativeLayout root must contain one checkbox
 * with the ID damagepackagechoosercheckbox. bind finds that checkbox under the root and builds the
 * binding, or throws a NullPointerException naming that ID. The checkbox field is therefore never
 * null on a returned binding.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class DamagepackagecustomtitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox damagepackagechoosercheckbox;

  private DamagepackagecustomtitleBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox damagepackagechoosercheckbox) {
    this.rootView = rootView;
    this.damagepackagechoosercheckbox = damagepackagechoosercheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DamagepackagecustomtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DamagepackagecustomtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Follows the same inflate, attach and bind sequence as the other bindings. Attaching is done
    // by addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.damagepackagecustomtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DamagepackagecustomtitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the error message can only ever name damagepackagechoosercheckbox.
      id = R.id.damagepackagechoosercheckbox;
      CheckBox damagepackagechoosercheckbox = ViewBindings.findChildViewById(rootView, id);
      if (damagepackagechoosercheckbox == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type fails with
      // ClassCastException.
      return new DamagepackagecustomtitleBinding((RelativeLayout) rootView,
          damagepackagechoosercheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
