/*
 * Gives typed access to the eight child views of the fragment_batchitem layout: OK and Cancel
 * buttons, a spinner with its label, a comment field with its label and an image button, and a
 * switch. inflate builds the tree from the layout resource and hands the root to bind. bind
 * fetches each view by ID and constructs the binding only when all of them are present. A null
 * lookup stops binding with a NullPointerException naming the first missing ID. The root must be a
 * RelativeLayout, because bind casts it.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class FragmentBatchitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBatchCancel;

  @NonNull
  public final Button btnBatchOk;

  @NonNull
  public final Spinner chooseSpinner;

  @NonNull
  public final TextView chooseTextView;

  /**
   * The field is named commentScanButton, but its layout ID is comment_scanButton; use
   * R.id.comment_scanButton when looking it up outside this class.
   */
  @NonNull
  public final ImageButton commentScanButton;

  @NonNull
  public final EditText enterCommentEditText;

  @NonNull
  public final TextView enterCommentTextView;

  /**
   * Typed as android.widget.Switch, so the layout element must be that class or a subclass. The
   * lookup result is cast on assignment in bind, so a mismatch surfaces there as
   * ClassCastException.
   */
  @NonNull
  public final Switch switchcreatenew;

  private FragmentBatchitemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBatchCancel, @NonNull Button btnBatchOk, @NonNull Spinner chooseSpinner,
      @NonNull TextView chooseTextView, @NonNull ImageButton commentScanButton,
      @NonNull EditText enterCommentEditText, @NonNull TextView enterCommentTextView,
      @NonNull Switch switchcreatenew) {
    this.rootView = rootView;
    this.btnBatchCancel = btnBatchCancel;
    this.btnBatchOk = btnBatchOk;
    this.chooseSpinner = chooseSpinner;
    this.chooseTextView = chooseTextView;
    this.commentScanButton = commentScanButton;
    this.enterCommentEditText = enterCommentEditText;
    this.enterCommentTextView = enterCommentTextView;
    this.switchcreatenew = switchcreatenew;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatchitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatchitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is left to addView, so bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_batchitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatchitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBatchCancel;
      Button btnBatchCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchCancel == null) {
        break missingId;
      }

      id = R.id.btnBatchOk;
      Button btnBatchOk = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchOk == null) {
        break missingId;
      }

      id = R.id.chooseSpinner;
      Spinner chooseSpinner = ViewBindings.findChildViewById(rootView, id);
      if (chooseSpinner == null) {
        break missingId;
      }

      id = R.id.chooseTextView;
      TextView chooseTextView = ViewBindings.findChildViewById(rootView, id);
      if (chooseTextView == null) {
        break missingId;
      }

      // The ID uses an underscore although the field name does not; renaming it in the layout must
      // be matched by this R.id reference.
      id = R.id.comment_scanButton;
      ImageButton commentScanButton = ViewBindings.findChildViewById(rootView, id);
      if (commentScanButton == null) {
        break missingId;
      }

      id = R.id.enterCommentEditText;
      EditText enterCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (enterCommentEditText == null) {
        break missingId;
      }

      id = R.id.enterCommentTextView;
      TextView enterCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterCommentTextView == null) {
        break missingId;
      }

      id = R.id.switchcreatenew;
      Switch switchcreatenew = ViewBindings.findChildViewById(rootView, id);
      if (switchcreatenew == null) {
        break missingId;
      }

      // All eight references are non-null at this point, and the binding keeps them for its
      // lifetime.
      return new FragmentBatchitemBinding((RelativeLayout) rootView, btnBatchCancel, btnBatchOk,
          chooseSpinner, chooseTextView, commentScanButton, enterCommentEditText,
          enterCommentTextView, switchcreatenew);
    }
    // Names the ID of the failed lookup, for example one ending in :id/switchcreatenew if only the
    // switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
