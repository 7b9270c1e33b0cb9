/*
 * Binds recharge detail rows from a paged response on CommonAdapter, which creates the holders
 * from layoutId and calls convert per row. Each row shows time, amount and the stored phone
 * number.
 */
package com.renlero.banshou.adapter;

import android.content.Context;

import com.renlero.banshou.R;
import com.renlero.banshou.bean.ResponseChargeDetail;
import com.renlero.banshou.util.SharePreUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RecodeAdapter3 extends CommonAdapter<ResponseChargeDetail.Page.Detail> {
    public RecodeAdapter3(Context context, int layoutId, List<ResponseChargeDetail.Page.Detail> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ResponseChargeDetail.Page.Detail detail, int position) {
        // Reads mDatas by position rather than the detail argument; both refer to the same item.
        holder.setText(R.id.needId, mDatas.get(position).getRecharge_time());
        holder.setText(R.id.needMoney, mDatas.get(position).getRecharge_money());
        // Uses the base class's mContext for the lookup, with "NULL" as the default argument, so
        // the name column is the same on every row.
        holder.setText(R.id.needName, SharePreUtils.getTel(mContext, "NULL"));
    }
}
