/*
 * The adapter always reports one group, whose children are the damages list entries by index;
 * group and child ids are just positions. Both view methods reuse recycled views through their
 * tags. The group tag holds the title TextView itself, while each child tag holds its
 * ListItemBinding. setTextOrHide and formatCreateDate turn the nullable DamageInfo fields into
 * display text.
 */
package com.evvatro.terminal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvatro.terminal.data.DamageInfo;
import com.evvatro.terminal.databinding.ListGroupBinding;
import com.evvatro.terminal.databinding.ListItemBinding;

import java.util.List;

/**
 * The damages already registered on a delivery: one group, "Damages (n)", whose children are the
 * damages with type, date, event, reason and comment. An empty event, reason or comment is hidden
 * together with its caption.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<DamageInfo> damages;

    public CustomExpandableListAdapter(Context context, List<DamageInfo> damages) {
        this.context = context;
        this.damages = damages;
    }

    @Override
    public int getGroupCount() {
        // One group even when the list is empty; the header then shows a count of 0 and expands to
        // nothing.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return damages.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the whole damages list, not a single entry.
        return damages;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return damages.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; hasStableIds returning false tells the list not to rely on them
        // across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView tvTitle;
        if (convertView == null) {
            LinearLayout root = ListGroupBinding.inflate(LayoutInflater.from(context), parent, false).getRoot();
            // list_group names no views of its own, so the title is the TextView it holds.
            tvTitle = (TextView) root.getChildAt(0);
            convertView = root;
            // The group tag is the TextView itself, unlike child rows, which keep their binding;
            // both branches of this method depend on that.
            convertView.setTag(tvTitle);
        } else {
            tvTitle = (TextView) convertView.getTag();
        }

        // The count is read from damages.size() on every bind, so with three damages the suffix
        // reads "(3)".
        tvTitle.setText(String.format("%s (%s)", context.getString(R.string.damages), damages.size()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ListItemBinding viewHolder;
        if (convertView == null) {
            viewHolder = ListItemBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListItemBinding) convertView.getTag();
        }

        DamageInfo damageInfo = damages.get(childPosition);
        // A null type name is shown as empty text rather than left to setText.
        viewHolder.damageType.setText(damageInfo.DAT_Name == null ? "" : damageInfo.DAT_Name);
        viewHolder.damageCreated.setText(formatCreateDate(damageInfo.DAM_CreateDate));
        setTextOrHide(viewHolder.damageEventTitleTextView, viewHolder.damageEvent, damageInfo.DAE_Name);
        setTextOrHide(viewHolder.damageReasonTitleTextView, viewHolder.damageReason, damageInfo.DAR_Name);
        setTextOrHide(viewHolder.damageCommentTitleTextView, viewHolder.damageComment, damageInfo.Comment);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Empty or null text hides both the caption and the value. The value text is still set while
     * hidden, so a recycled row cannot keep an older damage's text.
     */
    private static void setTextOrHide(TextView title, TextView value, String text) {
        int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
        title.setVisibility(visibility);
        value.setVisibility(visibility);
        value.setText(text == null ? "" : text);
    }

    /**
     * "2024-01-31T14:25:05.123" gives "2024-01-31 14:25"; anything shorter than date and time is
     * shown as it is.
     */
    private static String formatCreateDate(String createDate) {
        if (TextUtils.isEmpty(createDate)) {
            return "";
        }
        // Characters 0 to 9 (the date) and 11 to 15 (hours and minutes) are kept; the separator at
        // index 10 becomes a space, and seconds and fractions are dropped. A value of exactly 16
        // characters already qualifies.
        if (createDate.length() >= 16) {
            return createDate.substring(0, 10) + " " + createDate.substring(11, 16);
        }
        return createDate;
    }
}
