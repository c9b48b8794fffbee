/*
 * Binds the getsignature_layout layout, whose root is a LinearLayout, to five children: a
 * container, the app's own DrawView and three TextViews. inflate builds the tree and bind looks
 * each child up by id. bind returns the binding only when all five are present, and otherwise
 * throws with the missing id's resource name.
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

import com.evvatro.terminal.DrawView;
import com.evvatro.terminal.R;

public final class GetsignatureLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout, the type bind casts the root to.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout buttonLayout;

    /**
     * DrawView is an app class. The layout must create that class, or a subclass of it, under id
     * draw_view for the typed lookup in bind to succeed.
     */
    @NonNull
    public final DrawView drawView;

    @NonNull
    public final TextView tvClearSignature;

    @NonNull
    public final TextView tvPackageInfo;

    @NonNull
    public final TextView tvSaveSignature;

    private GetsignatureLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout buttonLayout, @NonNull DrawView drawView,
            @NonNull TextView tvClearSignature, @NonNull TextView tvPackageInfo,
            @NonNull TextView tvSaveSignature) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.drawView = drawView;
        this.tvClearSignature = tvClearSignature;
        this.tvPackageInfo = tvPackageInfo;
        this.tvSaveSignature = tvSaveSignature;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GetsignatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GetsignatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. attachToRoot is false so inflate returns the
        // layout's root for bind, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.getsignature_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GetsignatureLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A null lookup breaks to the throw below with id set to the id that was missing.
        missingId: {
            id = R.id.buttonLayout;
            LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.draw_view;
            // A view under id draw_view that is not a DrawView throws ClassCastException here,
            // rather than being reported as missing.
            DrawView drawView = ViewBindings.findChildViewById(rootView, id);
            if (drawView == null) {
                break missingId;
            }

            id = R.id.tvClearSignature;
            TextView tvClearSignature = ViewBindings.findChildViewById(rootView, id);
            if (tvClearSignature == null) {
                break missingId;
            }

            id = R.id.tvPackageInfo;
            TextView tvPackageInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPackageInfo == null) {
                break missingId;
            }

            id = R.id.tvSaveSignature;
            TextView tvSaveSignature = ViewBindings.findChildViewById(rootView, id);
            if (tvSaveSignature == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new GetsignatureLayoutBinding((LinearLayout) rootView, buttonLayout, drawView,
                    tvClearSignature, tvPackageInfo, tvSaveSignature);
        }
        // Suppose tvPackageInfo is absent. Lookups one to three pass, the fourth breaks, and the
        // message names id/tvPackageInfo. tvSaveSignature is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
