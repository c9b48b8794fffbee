/*
 * Gives typed references to the views of the list_item layout, so callers can fill its damage
 * fields without repeated id lookups. Both inflate overloads build the view tree and pass it to
 * bind, which finds each required child by id and calls the private constructor. bind can also be
 * called directly on a tree inflated elsewhere. The binding never changes after construction, and
 * getRoot returns the same LinearLayout that bind received.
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

public final class ListItemBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts it to LinearLayout, so a layout whose root is another view type
   * throws ClassCastException when bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView damageComment;

  @NonNull
  public final TextView damageCommentTitleTextView;

  @NonNull
  public final TextView damageCreated;

  @NonNull
  public final TextView damageEvent;

  @NonNull
  public final TextView damageEventTitleTextView;

  @NonNull
  public final TextView damageReason;

  @NonNull
  public final TextView damageReasonTitleTextView;

  @NonNull
  public final TextView damageType;

  /**
   * Same object as rootView. bind takes it by casting the root rather than by a child lookup, so
   * changing its properties changes the root itself.
   */
  @NonNull
  public final LinearLayout expandableListViewChildViewLinearLayout;

  private ListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView damageComment,
      @NonNull TextView damageCommentTitleTextView, @NonNull TextView damageCreated,
      @NonNull TextView damageEvent, @NonNull TextView damageEventTitleTextView,
      @NonNull TextView damageReason, @NonNull TextView damageReasonTitleTextView,
      @NonNull TextView damageType, @NonNull LinearLayout expandableListViewChildViewLinearLayout) {
    this.rootView = rootView;
    this.damageComment = damageComment;
    this.damageCommentTitleTextView = damageCommentTitleTextView;
    this.damageCreated = damageCreated;
    this.damageEvent = damageEvent;
    this.damageEventTitleTextView = damageEventTitleTextView;
    this.damageReason = damageReason;
    this.damageReasonTitleTextView = damageReasonTitleTextView;
    this.damageType = damageType;
    this.expandableListViewChildViewLinearLayout = expandableListViewChildViewLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the parent's type
    // while still returning the layout root, which bind needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so after a break, id names the first missing view
    // in this order. For example, if only damageCreated is absent, the two comment lookups succeed
    // and the exception reports damageCreated.
    missingId: {
      id = R.id.damageComment;
      TextView damageComment = ViewBindings.findChildViewById(rootView, id);
      if (damageComment == null) {
        break missingId;
      }

      id = R.id.damageCommentTitleTextView;
      TextView damageCommentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (damageCommentTitleTextView == null) {
        break missingId;
      }

      id = R.id.damageCreated;
      TextView damageCreated = ViewBindings.findChildViewById(rootView, id);
      if (damageCreated == null) {
        break missingId;
      }

      id = R.id.damageEvent;
      TextView damageEvent = ViewBindings.findChildViewById(rootView, id);
      if (damageEvent == null) {
        break missingId;
      }

      id = R.id.damageEventTitleTextView;
      TextView damageEventTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (damageEventTitleTextView == null) {
        break missingId;
      }

      id = R.id.damageReason;
      TextView damageReason = ViewBindings.findChildViewById(rootView, id);
      if (damageReason == null) {
        break missingId;
      }

      id = R.id.damageReasonTitleTextView;
      TextView damageReasonTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (damageReasonTitleTextView == null) {
        break missingId;
      }

      id = R.id.damageType;
      TextView damageType = ViewBindings.findChildViewById(rootView, id);
      if (damageType == null) {
        break missingId;
      }

      // The root itself is taken by cast here, because findChildViewById searches beneath the
      // root.
      LinearLayout expandableListViewChildViewLinearLayout = (LinearLayout) rootView;

      return new ListItemBinding((LinearLayout) rootView, damageComment,
          damageCommentTitleTextView, damageCreated, damageEvent, damageEventTitleTextView,
          damageReason, damageReasonTitleTextView, damageType,
          expandableListViewChildViewLinearLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into a "package:id/name"
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
