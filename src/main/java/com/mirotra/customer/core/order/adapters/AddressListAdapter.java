/*
 * Copies the visible items once, in the constructor, and serves that fixed list to the sheet's
 * list view. Each row is inflated fresh from its item type's layout, and its TextViews are
 * collected by a depth-first walk, so which text gets the title or subtitle depends only on their
 * order in the layout. Items that are not enabled still show but report false from isEnabled.
 */
package com.mirotra.customer.core.order.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirotra.customer.core.common.misc.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the chooser sheet: each item in its type's row layout, the title in the row's first
 * text and the subtitle in the second. Hidden items are left out.
 */
public class AddressListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A private copy, so later changes to the caller's list do not show here.
     */
    private final List<ListItem> items = new ArrayList<>();

    public AddressListAdapter(Context context, List<ListItem> items) {
        this.context = context;
        // A null list gives an empty adapter.
        if (items != null) {
            for (ListItem item : items) {
                if (item.visible) this.items.add(item);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it stays the same only while the list is unchanged.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = items.get(position);
        // convertView is not reused; every call inflates a new row.
        View row = LayoutInflater.from(context).inflate(item.getType().layoutRes, parent, false);
        List<TextView> texts = new ArrayList<>();
        collectTexts(row, texts);
        if (texts.size() > 0) texts.get(0).setText(item.getTitle());
        // An icon value of 0 means none; otherwise it sits at the first text's start edge, left in
        // left-to-right layouts and right in right-to-left ones.
        if (texts.size() > 0 && item.getIcon() != 0) texts.get(0).setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        if (texts.size() > 1) texts.get(1).setText(item.getSubtitle());
        return row;
    }

    private static void collectTexts(View view, List<TextView> texts) {
        // A Button or any other TextView subclass also counts as a text and takes a slot in the
        // order.
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
