/*
 * Turns a list of PopupListItems into popup rows: getView inflates or reuses
 * coui_popup_list_window_item, fills the icon and title, and gives each row a new background. The
 * two setters store a text color and a pressed/selected color and call notifyDataSetChanged so
 * visible rows are rebound with them. Ids are positions and the list is the one passed in, so
 * changes to it show after the next notify.
 */
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.appcompat.R;

import java.util.List;

/**
 * The rows of a COUIPopupListWindow made from its PopupListItems: the icon (hidden when the item
 * has none) and the title. Rows are inflated into the list, so they carry AbsListView params.
 */
public class DefaultAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PopupListItem> mItemList;
    private ColorStateList mItemTextColor; // null: the layout's color
    private int mSelectItemColor; // 0: the rows keep the list color when pressed

    public DefaultAdapter(Context context, List<PopupListItem> itemList) {
        mContext = context;
        mItemList = itemList;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public PopupListItem getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.coui_popup_list_window_item, parent, false);
        }
        PopupListItem item = mItemList.get(position);
        ImageView icon = view.findViewById(R.id.coui_popup_list_item_icon);
        Drawable drawable = item.getIcon();
        // An item's Drawable takes precedence; the resource id is used only when there is no
        // Drawable and the id is nonzero, and with neither the icon is hidden.
        if (drawable == null && item.getIconId() != 0) {
            drawable = mContext.getDrawable(item.getIconId());
        }
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        TextView title = view.findViewById(R.id.coui_popup_list_item_title);
        title.setText(item.getTitle());
        // Setting the color back to null does not restore the layout's color on recycled rows that
        // were already colored.
        if (mItemTextColor != null) {
            title.setTextColor(mItemTextColor);
        }
        view.setBackground(createRowBackground());
        return view;
    }

    /**
     * A new drawable for each row, so each row's background tracks its own pressed and selected
     * state.
     */
    private Drawable createRowBackground() {
        int normal = mContext.getColor(R.color.coui_popup_list_background_color);
        if (mSelectItemColor == 0) {
            return new ColorDrawable(normal);
        }
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mSelectItemColor));
        background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(mSelectItemColor));
        // The empty state set matches any state, so it must come last, since StateListDrawable
        // picks the first matching entry.
        background.addState(new int[0], new ColorDrawable(normal));
        return background;
    }

    public void setItemTextColor(ColorStateList textColor) {
        mItemTextColor = textColor;
        notifyDataSetChanged();
    }

    public void setSelectItemColor(int color) {
        mSelectItemColor = color;
        notifyDataSetChanged();
    }
}
