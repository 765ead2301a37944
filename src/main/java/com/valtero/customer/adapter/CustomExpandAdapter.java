package com.valtero.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtero.customer.R;
import com.valtero.customer.model.SampleTO;
import com.valtero.customer.services.AppCountPref;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list whose groups are SampleTO items. Children are looked up in childRecord by group
 * title, so titles act as unique keys.
 */
public class CustomExpandAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final List<SampleTO> parentRecord;
    private final HashMap<String, List<String>> childRecord;
    private final Activity mContext;

    public CustomExpandAdapter(Activity context, List<SampleTO> parentRecord, HashMap<String, List<String>> childRecord) {
        this.parentRecord = parentRecord;
        this.childRecord = childRecord;
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // A group whose title has no entry in childRecord has no children. For that case getChild
        // falls back to "".
        List<String> chList = childRecord.get(getGroup(groupPosition).getTitle());
        if (chList != null)
            return chList.get(childPosition);
        return "";
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        String title = getChild(groupPosition, childPosition);
        // Exceptions while binding are swallowed, and the row is returned as far as it got.
        try {
            CustomExpandAdapter.ViewHolder itemRowHolder;
            if (convertView == null) {
                itemRowHolder = new CustomExpandAdapter.ViewHolder();
                convertView = inflater.inflate(R.layout.custom_list_view_child, null);
                itemRowHolder.childTitle = (TextView) convertView.findViewById(R.id.childTitle);
                convertView.setTag(itemRowHolder);
            } else {
                itemRowHolder = (CustomExpandAdapter.ViewHolder) convertView.getTag();
            }
            itemRowHolder.childTitle.setText(title);
        } catch (Exception ignored) {
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        SampleTO parentTO = parentRecord.get(groupPosition);
        try {
            CustomExpandAdapter.ViewHolder itemRowHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.custom_list_view, null);
                itemRowHolder = new CustomExpandAdapter.ViewHolder();
                itemRowHolder.parentTitle = (TextView) convertView.findViewById(R.id.parentTitle);
                itemRowHolder.parentIcon = (ImageView) convertView.findViewById(R.id.parentIcon);
                itemRowHolder.tvNew = convertView.findViewById(R.id.txt_new);
                itemRowHolder.tvBadge = convertView.findViewById(R.id.txt_badge);
                itemRowHolder.tvBadgeIcon = convertView.findViewById(R.id.tv_badge_icon);
                convertView.setTag(itemRowHolder);
            } else {
                itemRowHolder = (CustomExpandAdapter.ViewHolder) convertView.getTag();
            }
            itemRowHolder.parentTitle.setText(parentTO.getTitle());
            itemRowHolder.parentIcon.setImageResource(parentTO.getIcon());
            itemRowHolder.tvNew.setVisibility((parentTO.isShowNew() ? View.VISIBLE : View.GONE));

            // Badges are chosen by comparing the title with localized strings. Titles must
            // therefore come from the same string resources in the current locale.
            if (parentTO.getTitle().equals(mContext.getString(R.string.news_and_promotion))) {
                int newsUnreadCount = AppCountPref.from(mContext).getNewsUnreadCount();
                if (newsUnreadCount > 0) {
                    // Counts above 999 are capped for display. For example 1500 shows "999+" and
                    // 42 shows "42".
                    if (newsUnreadCount > 999) {
                        itemRowHolder.tvBadge.setText("999+");
                    } else {
                        itemRowHolder.tvBadge.setText(String.valueOf(newsUnreadCount));
                    }

                    itemRowHolder.tvBadge.setVisibility(View.VISIBLE);
                } else {
                    itemRowHolder.tvBadge.setVisibility(View.GONE);
                }
                // News rows use only the numeric badge, and chat rows only the icon badge.
                itemRowHolder.tvBadgeIcon.setVisibility(View.GONE);
            } else if (parentTO.getTitle().equals(mContext.getString(R.string.chat))) {
                int chatUnreadCount = AppCountPref.from(mContext).getChatUnreadCount();
                if (chatUnreadCount > 0) {
                    itemRowHolder.tvBadgeIcon.setVisibility(View.VISIBLE);
                } else {
                    itemRowHolder.tvBadgeIcon.setVisibility(View.GONE);
                }
                itemRowHolder.tvBadge.setVisibility(View.GONE);
            } else {
                itemRowHolder.tvBadge.setVisibility(View.GONE);
            }
            itemRowHolder.tvBadge.invalidate();
        } catch (Exception ignored) {
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> chList = childRecord.get(getGroup(groupPosition).getTitle());
        if (chList != null)
            return chList.size();
        return 0;
    }

    @Override
    public SampleTO getGroup(int groupPosition) {
        return parentRecord.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parentRecord.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * One holder class serves both row kinds. Group rows fill the parent and badge fields, child
     * rows only childTitle.
     */
    public static class ViewHolder {
        private TextView parentTitle;
        private ImageView parentIcon;
        private TextView childTitle, tvNew;
        private TextView tvBadge;
        private View tvBadgeIcon;
    }
}
