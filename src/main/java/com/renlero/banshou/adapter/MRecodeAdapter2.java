/*
 * Binds the same recharge rows as MRecodeAdapter but on CommonAdapter, so the base class creates
 * holders from layoutId and calls convert for each row. It has the same title helpers, which read
 * the list this class shares with its base.
 */
package com.renlero.banshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renlero.banshou.R;
import com.renlero.banshou.base.BaseApplication;
import com.renlero.banshou.bean.ResponseDetail;
import com.renlero.banshou.util.SharePreUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MRecodeAdapter2 extends CommonAdapter<ResponseDetail> {
    private List<ResponseDetail> detailList;
    public MRecodeAdapter2(Context context, int layoutId, List<ResponseDetail> datas) {
        super(context, layoutId, datas);
        // Holds the same list object the base class binds from, so positions line up between
        // convert and the title helpers.
        detailList = datas;

    }


    @Override
    protected void convert(ViewHolder holder, ResponseDetail detail, int position) {

        // Reads detailList by position rather than the detail argument; both point at the same
        // element.
        holder.setText(R.id.needId, detailList.get(position).getRecharge_time());
        holder.setText(R.id.needMoney, detailList.get(position).getRecharge_money());
        holder.setText(R.id.needName, SharePreUtils.getTel(BaseApplication.getAppContext(), "NULL"));
    }

    public String getTitleContent(int position) {
        return detailList.get(position).getMouth();
    }

    public View getTitleView(int position, LayoutInflater inflater) {
        View view = null;
        // Gives null for positions past the end, which the caller must handle.
        if (detailList.size() > position) {
            view = inflater.inflate(R.layout.item_province, null, false);
            TextView mouth = view.findViewById(R.id.mouth_title);
            mouth.setText(detailList.get(position).getMouth());
        }
        return view;
    }

}
