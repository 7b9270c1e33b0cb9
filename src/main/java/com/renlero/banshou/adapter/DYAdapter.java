/*
 * Fills the name-list rows with each unit's danyuan_name; counting, recycling and inflating are
 * left to NameAdapter.
 */
package com.renlero.banshou.adapter;

import android.content.Context;

import com.renlero.banshou.bean.ResponseDY;

import java.util.List;

/**
 * DYActivity's unit (单元) rows.
 */
public class DYAdapter extends NameAdapter<ResponseDY.DanyuansBean> {
    public DYAdapter(List<ResponseDY.DanyuansBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected String name(ResponseDY.DanyuansBean item) {
        return item.danyuan_name;
    }
}
