package com.evvatro.terminal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

/**
 * Cells for the menu grids: every item is shown as a button of the given height. The buttons are
 * neither clickable nor focusable, so a touch reaches the GridView's OnItemClickListener.
 */
public class ButtonAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;
    private final int height;

    public ButtonAdapter(Context context, List<String> items, int height) {
        this.context = context;
        this.items = items;
        this.height = height;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no id of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Button button;
        // Only a Button is reused; any other recycled view is replaced.
        if (convertView instanceof Button) {
            button = (Button) convertView;
        } else {
            button = new Button(context);
            // The width fills the grid column, and the height is fixed by the caller.
            button.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            button.setGravity(Gravity.CENTER);
            // Left to the grid: a clickable or focusable child would take the touch itself and the
            // item click would never fire.
            button.setClickable(false);
            button.setFocusable(false);
            button.setFocusableInTouchMode(false);
        }
        // Set on every bind, because a reused button still shows the text of its previous item.
        button.setText(items.get(position));
        return button;
    }
}
