/*
 * Gives NameAdapter each building's zhuang_name as the row text; all other list handling is
 * inherited.
 */
package com.renlero.banshou.adapter;

import android.content.Context;

import com.renlero.banshou.bean.Responsezhuang;

import java.util.List;

/**
 * LHActivity's building (楼号) rows.
 */
public class LHAdapter extends NameAdapter<Responsezhuang.ZhuangsBean> {
    public LHAdapter(List<Responsezhuang.ZhuangsBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected String name(Responsezhuang.ZhuangsBean item) {
        return item.zhuang_name;
    }
}
