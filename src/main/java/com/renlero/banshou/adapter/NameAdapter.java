/*
 * One-line list adapter: each row shows the string that the subclass's name returns for that
 * element, in a recycled simple_list_item_1 row.
 */
package com.renlero.banshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The address pickers' rows: one name per row.
 */
public abstract class NameAdapter<T> extends BaseAdapter {
    private List<T> list;
    private Context context;

    public NameAdapter(List<T> list, Context context) {
        // The list is held, not copied, so changes to it appear after notifyDataSetChanged.
        this.list = list;
        this.context = context;
    }

    protected abstract String name(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(name(list.get(position)));
        return convertView;
    }
}
