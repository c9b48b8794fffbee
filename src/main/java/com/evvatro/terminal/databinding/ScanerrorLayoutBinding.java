/*
 * Loads the scan-error layout and binds its views to typed fields. Both inflate methods hand the
 * inflated root to bind, which looks up three children by id and builds the holder. If any child
 * is absent, bind throws instead of returning. The field relativeLayout1 is the root itself, so it
 * and getRoot return the same object.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class ScanerrorLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvErrorText;

  private ScanerrorLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView1,
      @NonNull RelativeLayout relativeLayout1, @NonNull TextView textView1,
      @NonNull TextView tvErrorText) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.relativeLayout1 = relativeLayout1;
    this.textView1 = textView1;
    this.tvErrorText = tvErrorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanerrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout attributes
    // against. Callers that will add the view to a parent should pass that parent through the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanerrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, yet the parent is still passed so the root's layout
    // parameters are built for that container. Attaching is then done by hand below. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.scanerror_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanerrorLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup. A break out of this labelled block therefore
    // leaves id naming the first absent view, checked in the order imageView1, textView1,
    // tvErrorText.
    missingId: {
      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // The root carries this id itself, so it is cast rather than searched for among the
      // children. A root that is not a RelativeLayout throws ClassCastException here, before
      // textView1 is even looked up.
      RelativeLayout relativeLayout1 = (RelativeLayout) rootView;

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvErrorText;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      return new ScanerrorLayoutBinding((RelativeLayout) rootView, imageView1, relativeLayout1,
          textView1, tvErrorText);
    }
    // Reached only through a break. The stored id is turned into its resource name so the
    // exception names the view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
