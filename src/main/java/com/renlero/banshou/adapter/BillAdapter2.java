/*
 * Binds consumption detail rows (time, person, amount) into a list and lets the user toggle rows
 * as selected. Selection mode is switched from the hosting BillActivity2, which calls back with a
 * flag and the EmptyWrapper to refresh. While the flag is on, each row shows its isclick view with
 * a background taken from checkPositionList. A tap on a row toggles its position in both map and
 * checkPositionList, whether or not the mode is on, and hands map to the registered listener.
 */
package com.renlero.banshou.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import com.renlero.banshou.R;
import com.renlero.banshou.activity.BillActivity2;
import com.renlero.banshou.bean.ResponseCTDetail;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillAdapter2 extends CommonAdapter<ResponseCTDetail.Page.Detail> {
    /**
     * Selection-mode flag, set only by the activity callback; it is false until the first
     * callback, so the marks start hidden.
     */
    private boolean mClick;
    /**
     * Selected positions as keys; the value is always "click", so only key presence matters. This
     * is the map listeners receive.
     */
    private Map<Integer, String> map = new ArrayMap<>();
    public OnClickListener listener;

    /**
     * Mirrors map's keys as a list so convert can restore each row's background after recycling;
     * only the row click handler keeps the two in step.
     */
    public List<Integer> checkPositionList;

    public void setOnClicklistener(OnClickListener listener) {
        this.listener = listener;
    }

    public BillAdapter2(Context context, int layoutId, List<ResponseCTDetail.Page.Detail> data) {
        super(context, layoutId, data);
        // Registers with the activity before any row is bound; the cast requires the context to be
        // a BillActivity2, otherwise construction throws ClassCastException.
        showOrHide();
        checkPositionList = new ArrayList<>();
    }


    private void showOrHide() {
        ((BillActivity2) mContext).setOnClicklistener(new BillActivity2.OnClicklistener() {
            @Override
            public void onClick(EmptyWrapper wrapper, boolean click) {
                mClick = click;
                Logger.d(mClick);
                // Refreshes through the wrapper rather than this adapter, so every visible row is
                // bound again with the new flag.
                wrapper.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, ResponseCTDetail.Page.Detail detail, int position) {
        // Reads mDatas by position instead of using the detail argument; both name the same item.
        holder.setText(R.id.needId, mDatas.get(position).getChengti_time());
        holder.setText(R.id.needName, mDatas.get(position).getChengtiren());
        holder.setText(R.id.needMoney, mDatas.get(position).getConsume_money());
        if (mClick) {
            holder.setTag(R.id.isclick, position);
            holder.setVisible(R.id.isclick, true);
            if (checkPositionList != null) {
                // contains compares boxed values, so position 3 matches a stored Integer 3.
                if (checkPositionList.contains(position)) {
                    holder.setBackgroundRes(R.id.isclick, R.drawable.buttonstate1);
                } else {
                    holder.setBackgroundRes(R.id.isclick, R.drawable.buttonstate2);
                }
            }


        } else {
            holder.setVisible(R.id.isclick, false);
        }
        holder.setOnClickListener(R.id.main, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a second tap on the same position removes it, so tapping row 2 twice
                // leaves map empty.
                if (map.containsKey(position)) {
                    map.remove(position);
                    holder.setBackgroundRes(R.id.isclick, R.drawable.buttonstate2);
                    // Integer.valueOf selects remove(Object); remove(int) would treat the position
                    // as an index into the list.
                    checkPositionList.remove(Integer.valueOf(position));
                } else {
                    map.put(position, "click");
                    holder.setBackgroundRes(R.id.isclick, R.drawable.buttonstate1);
                    checkPositionList.add(position);
                }
                if (listener != null) {
                    // Passes the live map, not a copy, so the listener's reference also reflects
                    // later toggles.
                    listener.click(map);
                }
            }
        });

    }

    public interface OnClickListener {
        void click(Map<Integer, String> map);
    }
}
