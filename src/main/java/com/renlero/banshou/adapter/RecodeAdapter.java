/*
 * Shows wallet recharge records from a list kept by reference, one recode_item row each, with the
 * holder's views filled in by ButterKnife. Every row shows the record's time and amount, plus the
 * stored phone number in the name column.
 */
package com.renlero.banshou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlero.banshou.R;
import com.renlero.banshou.base.BaseApplication;
import com.renlero.banshou.bean.ResponseWallDetail;
import com.renlero.banshou.util.SharePreUtils;

import java.util.List;

public class RecodeAdapter extends RecyclerView.Adapter<RecodeAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, so the row count and bound values follow later changes to the list once
     * the adapter is notified.
     */
    private List<ResponseWallDetail.DetBean> list;

    public RecodeAdapter(Context context, List<ResponseWallDetail.DetBean> list) {

        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.recode_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Fields are read directly from the bean at this position.
        viewHolder.needId.setText(list.get(position).recharge_time);
        // The name column shows the stored phone number, with "NULL" as the default argument, and
        // is identical on every row.
        viewHolder.needName.setText(SharePreUtils.getTel(BaseApplication.getAppContext(), "NULL"));
        viewHolder.needMoney.setText(list.get(position).recharge_money);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, with package-private fields, so the binding class can assign them without an adapter
     * instance.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.needId)
        TextView needId;
        @BindView(R.id.needName)
        TextView needName;
        @BindView(R.id.needMoney)
        TextView needMoney;

        ViewHolder(View view) {
            super(view);
            // Fills needId, needName and needMoney from view; each id must exist in recode_item.
            ButterKnife.bind(this, view);
        }
    }
}
