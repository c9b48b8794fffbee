package com.evvatro.terminal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvatro.terminal.data.Resource;
import com.evvatro.terminal.databinding.ResourcelistitemBinding;

import java.util.List;

/**
 * Rows of vehicles or drivers (code and name) in the resource dialog; the row picked with
 * setSelectedPosition is highlighted.
 */
public class ChooseResourceAdapter extends ArrayAdapter<Resource> {
    private final Context context;
    private final List<Resource> values;
    /**
     * Position in values, -1 for none. It is not moved when the list changes.
     */
    private int selectedPosition = -1;

    public ChooseResourceAdapter(Context context, int resource, List<Resource> values) {
        super(context, resource, values);
        this.context = context;
        this.values = values;
    }

    /**
     * Marks one row as selected (-1 for none) and redraws the list.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row so the previously highlighted one loses its colour.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourcelistitemBinding viewHolder;
        if (convertView == null) {
            viewHolder = ResourcelistitemBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResourcelistitemBinding) convertView.getTag();
        }

        Resource resource = values.get(position);
        viewHolder.ResourceCode.setText(resource.Code);
        viewHolder.ResourceName.setText(resource.ResourceName);
        // Recycled rows are repainted both ways so only the selected one keeps the colour.
        if (position == selectedPosition) {
            viewHolder.ResourceItem.setBackgroundColor(context.getResources().getColor(R.color.optergreen));
        } else {
            viewHolder.ResourceItem.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
