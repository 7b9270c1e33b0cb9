package com.renlero.banshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlero.banshou.bean.ResponseDY;

import java.util.List;

/**
 * DYActivity's unit (单元) rows: one name per row.
 */
public class DYAdapter extends BaseAdapter {
    private List<ResponseDY.DanyuansBean> list;
    private Context context;

    public DYAdapter(List<ResponseDY.DanyuansBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).danyuan_name);
        return convertView;
    }
}
