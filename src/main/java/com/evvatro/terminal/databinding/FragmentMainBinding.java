/*
 * Binds the fragment_main layout to typed fields. inflate builds the view tree and passes its root
 * to bind. bind finds each of eleven required children by id. It either returns a binding that
 * holds them all or throws, naming the first one it could not find. bind can also be called on a
 * tree inflated elsewhere. No lookup runs again after construction, so each field keeps pointing
 * at the same view for the life of the binding.
 */
package com.evvatro.terminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvatro.terminal.R;

/**
 * Instances come only from bind, because the constructor is private. A binding therefore never
 * exists with some views unresolved.
 */
public final class FragmentMainBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. getRoot's return type is narrowed to
     * RelativeLayout, so callers get the layout's root without casting.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final CheckBox chRememberMe;

    @NonNull
    public final EditText etPwd;

    @NonNull
    public final EditText etUserName;

    /**
     * gridview and gridviewPkgOrFrB share a type, and bind tells them apart only by id. Swapping
     * their ids in the layout would still pass bind.
     */
    @NonNull
    public final GridView gridview;

    @NonNull
    public final GridView gridviewPkgOrFrB;

    /**
     * The three section containers are bound like any other child and must all exist together in
     * the layout.
     */
    @NonNull
    public final RelativeLayout sectionChoosepackageorfreightbill;

    @NonNull
    public final RelativeLayout sectionLogin;

    @NonNull
    public final RelativeLayout sectionWelcome;

    @NonNull
    public final TextView tvChoosePkgOrFrB;

    @NonNull
    public final TextView tvName;

    /**
     * Only stores references; every existence and type check has already happened in bind.
     */
    private FragmentMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLogin,
            @NonNull CheckBox chRememberMe, @NonNull EditText etPwd, @NonNull EditText etUserName,
            @NonNull GridView gridview, @NonNull GridView gridviewPkgOrFrB,
            @NonNull RelativeLayout sectionChoosepackageorfreightbill,
            @NonNull RelativeLayout sectionLogin, @NonNull RelativeLayout sectionWelcome,
            @NonNull TextView tvChoosePkgOrFrB, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.chRememberMe = chRememberMe;
        this.etPwd = etPwd;
        this.etUserName = etUserName;
        this.gridview = gridview;
        this.gridviewPkgOrFrB = gridviewPkgOrFrB;
        this.sectionChoosepackageorfreightbill = sectionChoosepackageorfreightbill;
        this.sectionLogin = sectionLogin;
        this.sectionWelcome = sectionWelcome;
        this.tvChoosePkgOrFrB = tvChoosePkgOrFrB;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent. The root gets no parent-derived layout params and stays detached
     * until the caller adds getRoot() somewhere.
     */
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // attachToRoot stays false so inflate returns the layout's own root rather than the
        // parent, which is the view bind expects.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        // Attaching is done by hand after inflating, so when attachToParent is true the parent
        // must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below, with id
        // still holding the id that failed. The return inside the block is reached only when all
        // eleven lookups succeed.
        missingId: {
            id = R.id.btnLogin;
            // findChildViewById searches the views below rootView. A view that exists under this
            // id but has another class throws ClassCastException at this assignment instead of
            // reaching the break.
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.chRememberMe;
            CheckBox chRememberMe = ViewBindings.findChildViewById(rootView, id);
            if (chRememberMe == null) {
                break missingId;
            }

            id = R.id.etPwd;
            EditText etPwd = ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.etUserName;
            EditText etUserName = ViewBindings.findChildViewById(rootView, id);
            if (etUserName == null) {
                break missingId;
            }

            id = R.id.gridview;
            GridView gridview = ViewBindings.findChildViewById(rootView, id);
            if (gridview == null) {
                break missingId;
            }

            id = R.id.gridviewPkgOrFrB;
            GridView gridviewPkgOrFrB = ViewBindings.findChildViewById(rootView, id);
            if (gridviewPkgOrFrB == null) {
                break missingId;
            }

            id = R.id.section_choosepackageorfreightbill;
            RelativeLayout sectionChoosepackageorfreightbill = ViewBindings.findChildViewById(rootView, id);
            if (sectionChoosepackageorfreightbill == null) {
                break missingId;
            }

            id = R.id.section_login;
            RelativeLayout sectionLogin = ViewBindings.findChildViewById(rootView, id);
            if (sectionLogin == null) {
                break missingId;
            }

            id = R.id.section_welcome;
            RelativeLayout sectionWelcome = ViewBindings.findChildViewById(rootView, id);
            if (sectionWelcome == null) {
                break missingId;
            }

            id = R.id.tvChoosePkgOrFrB;
            TextView tvChoosePkgOrFrB = ViewBindings.findChildViewById(rootView, id);
            if (tvChoosePkgOrFrB == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root itself must be a RelativeLayout. Any other root throws ClassCastException
            // here, after all the child lookups have passed.
            return new FragmentMainBinding((RelativeLayout) rootView, btnLogin, chRememberMe, etPwd,
                    etUserName, gridview, gridviewPkgOrFrB, sectionChoosepackageorfreightbill,
                    sectionLogin, sectionWelcome, tvChoosePkgOrFrB, tvName);
        }
        // Lookups run in field order and stop at the first miss. With both etPwd and tvName
        // absent, only etPwd is reported. getResourceName turns the int into a name of the form
        // package:id/etPwd.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
