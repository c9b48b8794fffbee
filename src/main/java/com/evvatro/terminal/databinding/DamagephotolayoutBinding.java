/*
 * Binds the damagephotolayout layout to four typed views under a RelativeLayout root: an image
 * view, a file-name text view and two image buttons. inflate creates the tree and passes it to
 * bind, which looks up the views by ID in declaration order. bind builds the binding only if all
 * four are found. On the first absent ID it throws a NullPointerException whose message carries
 * that ID's resource name.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class DamagephotolayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both image buttons are plain view references; this class attaches no click handling to them.
   */
  @NonNull
  public final ImageButton iBtnDamageEditFileName;

  @NonNull
  public final ImageButton iBtnDamageRemoveImage;

  @NonNull
  public final ImageView ivDamagePhoto;

  @NonNull
  public final TextView tvDamagePhotoFileName;

  private DamagephotolayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton iBtnDamageEditFileName, @NonNull ImageButton iBtnDamageRemoveImage,
      @NonNull ImageView ivDamagePhoto, @NonNull TextView tvDamagePhotoFileName) {
    this.rootView = rootView;
    this.iBtnDamageEditFileName = iBtnDamageEditFileName;
    this.iBtnDamageRemoveImage = iBtnDamageRemoveImage;
    this.ivDamagePhoto = ivDamagePhoto;
    this.tvDamagePhotoFileName = tvDamagePhotoFileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DamagephotolayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; getRoot() can be added to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DamagephotolayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.damagephotolayout, parent, false);
    // addView is the only way the root gets attached, and it needs parent to be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DamagephotolayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id at the failing ID and jumps past the return to the throw.
    missingId: {
      id = R.id.iBtnDamageEditFileName;
      ImageButton iBtnDamageEditFileName = ViewBindings.findChildViewById(rootView, id);
      if (iBtnDamageEditFileName == null) {
        break missingId;
      }

      id = R.id.iBtnDamageRemoveImage;
      ImageButton iBtnDamageRemoveImage = ViewBindings.findChildViewById(rootView, id);
      if (iBtnDamageRemoveImage == null) {
        break missingId;
      }

      id = R.id.ivDamagePhoto;
      ImageView ivDamagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDamagePhoto == null) {
        break missingId;
      }

      id = R.id.tvDamagePhotoFileName;
      TextView tvDamagePhotoFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvDamagePhotoFileName == null) {
        break missingId;
      }

      return new DamagephotolayoutBinding((RelativeLayout) rootView, iBtnDamageEditFileName,
          iBtnDamageRemoveImage, ivDamagePhoto, tvDamagePhotoFileName);
    }
    // For example, if ivDamagePhoto is absent but both buttons are present, id is
    // R.id.ivDamagePhoto here and the message ends with :id/ivDamagePhoto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
