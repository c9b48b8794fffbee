/*
 * Binds the addservicelayout layout, a RelativeLayout holding a header, a spinner, two edit texts,
 * a title and a row with cancel and save buttons. inflate builds the view tree and passes its root
 * to bind, which looks up eight child ids one after another. bind then stores each typed view in a
 * public final field. The fields are set once in the private constructor, so an instance keeps
 * pointing at the same views; a freshly inflated tree needs a new bind call.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class AddservicelayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addServiceHead;

  @NonNull
  public final Spinner addServiceSpinner;

  @NonNull
  public final LinearLayout addSeviceButtonLinear;

  @NonNull
  public final TextView addservicetitle;

  @NonNull
  public final Button btnAddServiceCancel;

  @NonNull
  public final Button btnAddServiceSave;

  @NonNull
  public final EditText etAddServiceNumber;

  @NonNull
  public final EditText etAddServiceText;

  /**
   * Private so that instances come only from bind, which has already checked that no argument is
   * null.
   */
  private AddservicelayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addServiceHead, @NonNull Spinner addServiceSpinner,
      @NonNull LinearLayout addSeviceButtonLinear, @NonNull TextView addservicetitle,
      @NonNull Button btnAddServiceCancel, @NonNull Button btnAddServiceSave,
      @NonNull EditText etAddServiceNumber, @NonNull EditText etAddServiceText) {
    this.rootView = rootView;
    this.addServiceHead = addServiceHead;
    this.addServiceSpinner = addServiceSpinner;
    this.addSeviceButtonLinear = addSeviceButtonLinear;
    this.addservicetitle = addservicetitle;
    this.btnAddServiceCancel = btnAddServiceCancel;
    this.btnAddServiceSave = btnAddServiceSave;
    this.etAddServiceNumber = etAddServiceNumber;
    this.etAddServiceText = etAddServiceText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddservicelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddservicelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params. Attachment
    // is done by addView only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.addservicelayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddservicelayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first absent view. If both addServiceSpinner and
    // btnAddServiceSave are missing, id holds R.id.addServiceSpinner when the block is left, so
    // the exception names only the spinner.
    missingId: {
      id = R.id.addServiceHead;
      LinearLayout addServiceHead = ViewBindings.findChildViewById(rootView, id);
      if (addServiceHead == null) {
        break missingId;
      }

      id = R.id.addServiceSpinner;
      Spinner addServiceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (addServiceSpinner == null) {
        break missingId;
      }

      id = R.id.addSeviceButtonLinear;
      LinearLayout addSeviceButtonLinear = ViewBindings.findChildViewById(rootView, id);
      if (addSeviceButtonLinear == null) {
        break missingId;
      }

      id = R.id.addservicetitle;
      TextView addservicetitle = ViewBindings.findChildViewById(rootView, id);
      if (addservicetitle == null) {
        break missingId;
      }

      id = R.id.btnAddServiceCancel;
      Button btnAddServiceCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAddServiceCancel == null) {
        break missingId;
      }

      id = R.id.btnAddServiceSave;
      Button btnAddServiceSave = ViewBindings.findChildViewById(rootView, id);
      if (btnAddServiceSave == null) {
        break missingId;
      }

      id = R.id.etAddServiceNumber;
      EditText etAddServiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAddServiceNumber == null) {
        break missingId;
      }

      id = R.id.etAddServiceText;
      EditText etAddServiceText = ViewBindings.findChildViewById(rootView, id);
      if (etAddServiceText == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all eight children were found, so a layout lacking
      // a view reports the missing id before a wrong root type would throw ClassCastException.
      return new AddservicelayoutBinding((RelativeLayout) rootView, addServiceHead,
          addServiceSpinner, addSeviceButtonLinear, addservicetitle, btnAddServiceCancel,
          btnAddServiceSave, etAddServiceNumber, etAddServiceText);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
