package com.renlero.banshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlero.banshou.bean.ResponseBuild;

import java.util.List;

/**
 * LPActivity's estate (楼盘) rows: one name per row.
 */
public class LPAdapter extends BaseAdapter {
    private List<ResponseBuild.BuildingsBean> list;
    private Context context;

    public LPAdapter(List<ResponseBuild.BuildingsBean> list, Context context) {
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
        ((TextView) convertView).setText(list.get(position).building_name);
        return convertView;
    }
}
