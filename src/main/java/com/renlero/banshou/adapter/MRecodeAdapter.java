/*
 * Lists recharge records, each row showing time, amount and the stored phone number. It also
 * offers per-position title text and a title view, both built from getMouth. Neither title helper
 * is called from this class, so whatever groups rows must call them itself.
 */
package com.renlero.banshou.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlero.banshou.R;
import com.renlero.banshou.base.BaseApplication;
import com.renlero.banshou.bean.ResponseDetail;
import com.renlero.banshou.util.SharePreUtils;

import java.util.List;

public class MRecodeAdapter extends RecyclerView.Adapter {
    private List<ResponseDetail> detailList;

    public MRecodeAdapter(List<ResponseDetail> detailList) {
        this.detailList = detailList;
    }

    public String getTitleContent(int position) {
        // No bounds check: a position outside the list throws IndexOutOfBoundsException.
        return detailList.get(position).getMouth();
    }

    public View getTitleView(int position, LayoutInflater inflater) {
        View view = null;
        // Returns null instead of a view when position is past the end, e.g. position 5 with 5
        // items.
        if (detailList.size() > position) {
            // Inflated with no parent, so the root layout params of item_province are not applied.
            view = inflater.inflate(R.layout.item_province, null, false);
            TextView mouth = view.findViewById(R.id.mouth_title);
            mouth.setText(detailList.get(position).getMouth());
        }
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recode_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds because onCreateViewHolder only ever returns CityViewHolder.
        CityViewHolder viewHolder = (CityViewHolder) holder;
        viewHolder.resetView(position);
    }

    @Override
    public int getItemCount() {
        return detailList.size();
    }

    /**
     * Inner rather than static so resetView can read the enclosing adapter's detailList.
     */
    class CityViewHolder extends RecyclerView.ViewHolder {
        private TextView needId;
        private TextView needName;
        private TextView needMoney;

        public CityViewHolder(View itemView) {
            super(itemView);
            needId = itemView.findViewById(R.id.needId);
            needName = itemView.findViewById(R.id.needName);
            needMoney = itemView.findViewById(R.id.needMoney);
        }

        public void resetView(int position) {
            needMoney.setText(detailList.get(position).getRecharge_money());
            needId.setText(detailList.get(position).getRecharge_time());
            // The name column is the same on every row: the stored phone number, looked up with
            // "NULL" as the default argument.
            needName.setText(SharePreUtils.getTel(BaseApplication.getAppContext(), "NULL"));

        }
    }

}
