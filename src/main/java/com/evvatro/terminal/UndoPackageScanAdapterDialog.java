/*
 * The constructor passes the row layout to ArrayAdapter itself, so callers supply only the context
 * and the ids. getView reuses a recycled row's binding from its tag, or inflates one, and shows
 * the string at that position unchanged.
 */
package com.evvatro.terminal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvatro.terminal.databinding.UndoPackagescanAdapterBinding;

import java.util.List;

/**
 * Rows of package ids for the list in the undo_packagescan_dialog, one package id per row.
 */
public class UndoPackageScanAdapterDialog extends ArrayAdapter<String> {
    private final Context context;
    private final List<String> values;

    public UndoPackageScanAdapterDialog(Context context, List<String> values) {
        super(context, R.layout.undo_packagescan_adapter, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UndoPackagescanAdapterBinding viewHolder;
        if (convertView == null) {
            viewHolder = UndoPackagescanAdapterBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UndoPackagescanAdapterBinding) convertView.getTag();
        }

        // The id is shown exactly as stored in the list, with no caption or formatting.
        viewHolder.packageid.setText(values.get(position));
        return convertView;
    }
}
