/*
 * Binds the fragment_scanin layout. inflate builds the tree, and bind resolves twelve required
 * children by id into public final fields. If any child is absent, bind throws with that view's
 * resource name. bind also works on a tree inflated elsewhere, as long as its root is a
 * RelativeLayout. The fields are set once in the private constructor, so every later access
 * returns the same view objects without another search.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

public final class FragmentScaninBinding implements ViewBinding {
    /**
     * Private and returned by getRoot as a RelativeLayout, the type bind casts the root to.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Field names are the layout ids in camel case. For example, adapter_listview becomes
     * adapterListview, while ids already in camel case, such as btnDone, stay as written.
     */
    @NonNull
    public final ListView adapterListview;

    @NonNull
    public final Button btnDone;

    @NonNull
    public final Button btnResendScans;

    @NonNull
    public final EditText etBarcode;

    @NonNull
    public final LinearLayout llScanBottomBar;

    /**
     * progressLayout and scanInMainWindow are separate containers, and bind requires both to be
     * present in the same tree.
     */
    @NonNull
    public final RelativeLayout progressLayout;

    @NonNull
    public final RelativeLayout scanInMainWindow;

    @NonNull
    public final ProgressBar scanInProgressBar;

    @NonNull
    public final TextView tvProgressText1;

    @NonNull
    public final TextView tvProgressText2;

    @NonNull
    public final TextView tvScanTypeDirection;

    @NonNull
    public final TextView tvTerminal;

    /**
     * Only stores references; every child has already been found and type-checked by bind.
     */
    private FragmentScaninBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView adapterListview, @NonNull Button btnDone,
            @NonNull Button btnResendScans, @NonNull EditText etBarcode,
            @NonNull LinearLayout llScanBottomBar, @NonNull RelativeLayout progressLayout,
            @NonNull RelativeLayout scanInMainWindow, @NonNull ProgressBar scanInProgressBar,
            @NonNull TextView tvProgressText1, @NonNull TextView tvProgressText2,
            @NonNull TextView tvScanTypeDirection, @NonNull TextView tvTerminal) {
        this.rootView = rootView;
        this.adapterListview = adapterListview;
        this.btnDone = btnDone;
        this.btnResendScans = btnResendScans;
        this.etBarcode = etBarcode;
        this.llScanBottomBar = llScanBottomBar;
        this.progressLayout = progressLayout;
        this.scanInMainWindow = scanInMainWindow;
        this.scanInProgressBar = scanInProgressBar;
        this.tvProgressText1 = tvProgressText1;
        this.tvProgressText2 = tvProgressText2;
        this.tvScanTypeDirection = tvScanTypeDirection;
        this.tvTerminal = tvTerminal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScaninBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is returned detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScaninBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params. attachToRoot is false so inflate returns
        // the layout's root, not the parent, which is what bind must receive.
        View root = inflater.inflate(R.layout.fragment_scanin, parent, false);
        // Attached by hand after inflating, so a true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScaninBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Any null lookup breaks out of this block to the throw below, with id left at the id that
        // was missing. The constructor call is reached only when all twelve lookups return a view.
        missingId: {
            id = R.id.adapter_listview;
            // The lookup searches below rootView. A view found under this id but of another class
            // throws ClassCastException at this assignment, not the missing-view error.
            ListView adapterListview = ViewBindings.findChildViewById(rootView, id);
            if (adapterListview == null) {
                break missingId;
            }

            id = R.id.btnDone;
            Button btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.btnResendScans;
            Button btnResendScans = ViewBindings.findChildViewById(rootView, id);
            if (btnResendScans == null) {
                break missingId;
            }

            id = R.id.etBarcode;
            EditText etBarcode = ViewBindings.findChildViewById(rootView, id);
            if (etBarcode == null) {
                break missingId;
            }

            id = R.id.llScanBottomBar;
            LinearLayout llScanBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (llScanBottomBar == null) {
                break missingId;
            }

            id = R.id.progressLayout;
            RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.scanInMainWindow;
            RelativeLayout scanInMainWindow = ViewBindings.findChildViewById(rootView, id);
            if (scanInMainWindow == null) {
                break missingId;
            }

            id = R.id.scanInProgressBar;
            ProgressBar scanInProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (scanInProgressBar == null) {
                break missingId;
            }

            id = R.id.tvProgressText1;
            TextView tvProgressText1 = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressText1 == null) {
                break missingId;
            }

            id = R.id.tvProgressText2;
            TextView tvProgressText2 = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressText2 == null) {
                break missingId;
            }

            id = R.id.tvScanTypeDirection;
            TextView tvScanTypeDirection = ViewBindings.findChildViewById(rootView, id);
            if (tvScanTypeDirection == null) {
                break missingId;
            }

            id = R.id.tvTerminal;
            TextView tvTerminal = ViewBindings.findChildViewById(rootView, id);
            if (tvTerminal == null) {
                break missingId;
            }

            // The tree's root must itself be a RelativeLayout, or this cast throws after every
            // child was found.
            return new FragmentScaninBinding((RelativeLayout) rootView, adapterListview, btnDone,
                    btnResendScans, etBarcode, llScanBottomBar, progressLayout, scanInMainWindow,
                    scanInProgressBar, tvProgressText1, tvProgressText2, tvScanTypeDirection,
                    tvTerminal);
        }
        // Suppose tvProgressText2 is missing. The first nine lookups pass, and the tenth breaks
        // with id set to R.id.tvProgressText2. The message then ends in id/tvProgressText2, and
        // tvScanTypeDirection and tvTerminal are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so a layout without a required view crashes at bind time instead
        // of leaving a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
