/*
 * Uses each estate's building_name as the row text in LPAdapter's list; the rest of the adapter's
 * behaviour comes from NameAdapter.
 */
package com.renlero.banshou.adapter;

import android.content.Context;

import com.renlero.banshou.bean.ResponseBuild;

import java.util.List;

/**
 * LPActivity's estate (楼盘) rows.
 */
public class LPAdapter extends NameAdapter<ResponseBuild.BuildingsBean> {
    public LPAdapter(List<ResponseBuild.BuildingsBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected String name(ResponseBuild.BuildingsBean item) {
        return item.building_name;
    }
}
