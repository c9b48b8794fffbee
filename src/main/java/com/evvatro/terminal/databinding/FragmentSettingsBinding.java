/*
 * Binds the fragment_settings layout to sixteen typed child views. inflate builds the tree and
 * hands its root to bind. bind resolves each child by id in field order. It either returns the
 * finished binding or throws with the resource name of the first id it could not find. The
 * buttons, image buttons, edit text, row containers and scanner radio controls are all required,
 * so removing any of them from the layout makes bind throw. The root must be a RelativeLayout.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

/**
 * Instances come only from bind, through the private constructor, so every field is non-null once
 * a binding exists.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Exposed through getRoot, narrowed to RelativeLayout to match the cast in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnAppSettings;

    @NonNull
    public final Button btnWedge;

    /**
     * btnWsCancel is a Button, while btnWsReadfromfile, btnWsSave and btnWsScanQr are
     * ImageButtons. Each field type must match the class the layout creates, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final Button btnWsCancel;

    @NonNull
    public final ImageButton btnWsReadfromfile;

    @NonNull
    public final ImageButton btnWsSave;

    @NonNull
    public final ImageButton btnWsScanQr;

    @NonNull
    public final EditText etWebserviceAddress;

    @NonNull
    public final LinearLayout llChangeScanner;

    @NonNull
    public final LinearLayout llWedge;

    /**
     * Only the part after an underscore is capitalised, so id llapp_settings becomes llappSettings
     * and id ll_wedge becomes llWedge.
     */
    @NonNull
    public final LinearLayout llappSettings;

    @NonNull
    public final LinearLayout llappVersion;

    @NonNull
    public final LinearLayout llwsaddress;

    /**
     * The two radio buttons are bound separately from their group. Because the lookup searches all
     * descendants of the root, finding them does not depend on whether they sit inside
     * rgSelectScanner.
     */
    @NonNull
    public final RadioButton rbBlueToothScanner;

    @NonNull
    public final RadioButton rbCameraScanner;

    @NonNull
    public final RadioGroup rgSelectScanner;

    @NonNull
    public final TextView tvAppVersion;

    /**
     * Stores the already-checked views; no validation happens here.
     */
    private FragmentSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnAppSettings, @NonNull Button btnWedge, @NonNull Button btnWsCancel,
            @NonNull ImageButton btnWsReadfromfile, @NonNull ImageButton btnWsSave,
            @NonNull ImageButton btnWsScanQr, @NonNull EditText etWebserviceAddress,
            @NonNull LinearLayout llChangeScanner, @NonNull LinearLayout llWedge,
            @NonNull LinearLayout llappSettings, @NonNull LinearLayout llappVersion,
            @NonNull LinearLayout llwsaddress, @NonNull RadioButton rbBlueToothScanner,
            @NonNull RadioButton rbCameraScanner, @NonNull RadioGroup rgSelectScanner,
            @NonNull TextView tvAppVersion) {
        this.rootView = rootView;
        this.btnAppSettings = btnAppSettings;
        this.btnWedge = btnWedge;
        this.btnWsCancel = btnWsCancel;
        this.btnWsReadfromfile = btnWsReadfromfile;
        this.btnWsSave = btnWsSave;
        this.btnWsScanQr = btnWsScanQr;
        this.etWebserviceAddress = etWebserviceAddress;
        this.llChangeScanner = llChangeScanner;
        this.llWedge = llWedge;
        this.llappSettings = llappSettings;
        this.llappVersion = llappVersion;
        this.llwsaddress = llwsaddress;
        this.rbBlueToothScanner = rbBlueToothScanner;
        this.rbCameraScanner = rbCameraScanner;
        this.rgSelectScanner = rgSelectScanner;
        this.tvAppVersion = tvAppVersion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is returned detached, with no layout params taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. attachToRoot stays false so the returned view is
        // the layout's root, the one bind casts.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        // Attaching by hand means a true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing id. The
        // return inside runs only when all sixteen lookups succeed.
        missingId: {
            id = R.id.btn_app_settings;
            // A view with this id but a different class throws ClassCastException at the
            // assignment, not the missing-view error.
            Button btnAppSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnAppSettings == null) {
                break missingId;
            }

            id = R.id.btn_wedge;
            Button btnWedge = ViewBindings.findChildViewById(rootView, id);
            if (btnWedge == null) {
                break missingId;
            }

            id = R.id.btn_ws_cancel;
            Button btnWsCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnWsCancel == null) {
                break missingId;
            }

            id = R.id.btn_ws_readfromfile;
            ImageButton btnWsReadfromfile = ViewBindings.findChildViewById(rootView, id);
            if (btnWsReadfromfile == null) {
                break missingId;
            }

            id = R.id.btn_ws_save;
            ImageButton btnWsSave = ViewBindings.findChildViewById(rootView, id);
            if (btnWsSave == null) {
                break missingId;
            }

            id = R.id.btn_ws_scan_qr;
            ImageButton btnWsScanQr = ViewBindings.findChildViewById(rootView, id);
            if (btnWsScanQr == null) {
                break missingId;
            }

            id = R.id.et_webservice_address;
            EditText etWebserviceAddress = ViewBindings.findChildViewById(rootView, id);
            if (etWebserviceAddress == null) {
                break missingId;
            }

            id = R.id.llChangeScanner;
            LinearLayout llChangeScanner = ViewBindings.findChildViewById(rootView, id);
            if (llChangeScanner == null) {
                break missingId;
            }

            id = R.id.ll_wedge;
            LinearLayout llWedge = ViewBindings.findChildViewById(rootView, id);
            if (llWedge == null) {
                break missingId;
            }

            id = R.id.llapp_settings;
            LinearLayout llappSettings = ViewBindings.findChildViewById(rootView, id);
            if (llappSettings == null) {
                break missingId;
            }

            id = R.id.llapp_version;
            LinearLayout llappVersion = ViewBindings.findChildViewById(rootView, id);
            if (llappVersion == null) {
                break missingId;
            }

            id = R.id.llwsaddress;
            LinearLayout llwsaddress = ViewBindings.findChildViewById(rootView, id);
            if (llwsaddress == null) {
                break missingId;
            }

            id = R.id.rbBlueToothScanner;
            RadioButton rbBlueToothScanner = ViewBindings.findChildViewById(rootView, id);
            if (rbBlueToothScanner == null) {
                break missingId;
            }

            id = R.id.rbCameraScanner;
            RadioButton rbCameraScanner = ViewBindings.findChildViewById(rootView, id);
            if (rbCameraScanner == null) {
                break missingId;
            }

            id = R.id.rgSelectScanner;
            RadioGroup rgSelectScanner = ViewBindings.findChildViewById(rootView, id);
            if (rgSelectScanner == null) {
                break missingId;
            }

            id = R.id.tvAppVersion;
            TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            // The root cast is the last check; a root that is not a RelativeLayout throws here.
            return new FragmentSettingsBinding((RelativeLayout) rootView, btnAppSettings, btnWedge,
                    btnWsCancel, btnWsReadfromfile, btnWsSave, btnWsScanQr, etWebserviceAddress,
                    llChangeScanner, llWedge, llappSettings, llappVersion, llwsaddress,
                    rbBlueToothScanner, rbCameraScanner, rgSelectScanner, tvAppVersion);
        }
        // Suppose ll_wedge is missing. The first eight lookups pass, the ninth stops with id set
        // to R.id.ll_wedge, and the message ends in id/ll_wedge. That is the id as written in the
        // layout, not the field name llWedge.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no try block, and a broken layout surfaces when bind runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
