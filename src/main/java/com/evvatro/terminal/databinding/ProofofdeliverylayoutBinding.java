/*
 * Binds the proofofdeliverylayout form: two Buttons, four EditTexts, two Spinners and four
 * TextViews under a LinearLayout root, all required. Both inflate overloads create the tree and
 * call bind. bind looks up the twelve views in declaration order and builds the binding only if
 * every one is found. The first missing view stops the search and is reported by resource name in
 * a NullPointerException, so a tree missing several views reveals them one per attempt. The
 * binding holds only final references; callers read and write the form through these fields.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class ProofofdeliverylayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPodCancel;

  @NonNull
  public final Button btnPodSave;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText etPrintedname;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final EditText etSignature;

  @NonNull
  public final Spinner selectMainPodSpinner;

  @NonNull
  public final Spinner selectSubPodSpinner;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvPODAddImage;

  @NonNull
  public final TextView tvSelectSubType;

  /**
   * The four EditTexts share a type, as do the two Spinners and the four TextViews. Positional
   * order is therefore the only thing tying each field to the right view.
   */
  private ProofofdeliverylayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnPodCancel,
      @NonNull Button btnPodSave, @NonNull EditText etComment, @NonNull EditText etPrintedname,
      @NonNull EditText etRemark, @NonNull EditText etSignature,
      @NonNull Spinner selectMainPodSpinner, @NonNull Spinner selectSubPodSpinner,
      @NonNull TextView tvComment, @NonNull TextView tvImage, @NonNull TextView tvPODAddImage,
      @NonNull TextView tvSelectSubType) {
    this.rootView = rootView;
    this.btnPodCancel = btnPodCancel;
    this.btnPodSave = btnPodSave;
    this.etComment = etComment;
    this.etPrintedname = etPrintedname;
    this.etRemark = etRemark;
    this.etSignature = etSignature;
    this.selectMainPodSpinner = selectMainPodSpinner;
    this.selectSubPodSpinner = selectSubPodSpinner;
    this.tvComment = tvComment;
    this.tvImage = tvImage;
    this.tvPODAddImage = tvPODAddImage;
    this.tvSelectSubType = tvSelectSubType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProofofdeliverylayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout parameters until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProofofdeliverylayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view stays the layout root for
    // bind. Attaching happens next.
    View root = inflater.inflate(R.layout.proofofdeliverylayout, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProofofdeliverylayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so at a break it holds the id that failed. For example, if
    // only selectSubPodSpinner is absent, the seven lookups before it succeed, it fails, and the
    // last four views are never searched.
    missingId: {
      id = R.id.btnPodCancel;
      Button btnPodCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPodCancel == null) {
        break missingId;
      }

      id = R.id.btnPodSave;
      Button btnPodSave = ViewBindings.findChildViewById(rootView, id);
      if (btnPodSave == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.etPrintedname;
      EditText etPrintedname = ViewBindings.findChildViewById(rootView, id);
      if (etPrintedname == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.etSignature;
      EditText etSignature = ViewBindings.findChildViewById(rootView, id);
      if (etSignature == null) {
        break missingId;
      }

      id = R.id.selectMainPodSpinner;
      Spinner selectMainPodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectMainPodSpinner == null) {
        break missingId;
      }

      id = R.id.selectSubPodSpinner;
      Spinner selectSubPodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectSubPodSpinner == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvImage;
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tvPODAddImage;
      TextView tvPODAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvPODAddImage == null) {
        break missingId;
      }

      id = R.id.tvSelectSubType;
      TextView tvSelectSubType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectSubType == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new ProofofdeliverylayoutBinding((LinearLayout) rootView, btnPodCancel, btnPodSave,
          etComment, etPrintedname, etRemark, etSignature, selectMainPodSpinner, selectSubPodSpinner,
          tvComment, tvImage, tvPODAddImage, tvSelectSubType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
