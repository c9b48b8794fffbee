/*
 * getView reuses the binding kept in a recycled row's tag, or inflates one, then paints the row
 * from the Route at that position. The adapter stores no selection of its own, so the highlight
 * follows each route's bSelected flag alone, and a flipped flag shows only once the rows are bound
 * again, for example after notifyDataSetChanged.
 */
package com.evvatro.terminal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvatro.terminal.data.Route;
import com.evvatro.terminal.databinding.RoutelistitemBinding;

import java.util.List;

/**
 * Rows of routes in the route dialog. The list's item click flips Route.bSelected; every route
 * whose bSelected is set is shown highlighted.
 */
public class ChooseRouteAdapter extends ArrayAdapter<Route> {
    private final Context context;
    private final List<Route> values;

    public ChooseRouteAdapter(Context context, int resource, List<Route> values) {
        super(context, resource, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoutelistitemBinding viewHolder;
        if (convertView == null) {
            viewHolder = RoutelistitemBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RoutelistitemBinding) convertView.getTag();
        }

        Route route = values.get(position);
        viewHolder.RouteName.setText(route.ROU_Name);
        // Both branches set a colour, so a recycled row that was green is cleared when its new
        // route is not selected.
        if (route.bSelected) {
            viewHolder.RouteItem.setBackgroundColor(context.getResources().getColor(R.color.optergreen));
        } else {
            viewHolder.RouteItem.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
