/*
 * Lets the user pick a unit from a list fetched for the id passed in the "zhid" extra, and returns
 * the chosen unit's name and id as the activity result. getData enqueues the request. On success
 * it builds a DYAdapter over the returned list and sets a click listener that sets result code 203
 * and finishes. Failures only log and show a toast, which leaves the list empty.
 */
package com.renlero.banshou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlero.banshou.R;
import com.renlero.banshou.adapter.DYAdapter;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseDY;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DYActivity extends BaseActivity {
    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    @BindView(R.id.listview)
    ListView listview;
    private String zhid;
    private List<ResponseDY.DanyuansBean> units;
    private DYAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address);
        ButterKnife.bind(this);
        initView();
        // Read before getData, which sends it; if the extra is missing, getStringExtra gives null.
        zhid = getIntent().getStringExtra("zhid");
        getData();
    }
    private void initView() {
        pagerTitle.setText("选择楼号");
    }

    /**
     * Finishing without setResult hands the caller a cancelled result.
     */
    @OnClick(R.id.pager_back)
    public void onViewClicked() {
        finish();
    }


    public void getData(){
        RetrofitManager.getInstance().create(ResponseInfo.class)
                .dy(zhid).enqueue(new Callback<ResponseDY>() {
            @Override
            public void onResponse(Call<ResponseDY> call, Response<ResponseDY> response) {
                // A missing body is routed to onFailure, so the list is never filled from it.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }
                // units is replaced on each response, and the click handler indexes this same list
                // by the clicked position.
                units = response.body().danyuans;
                adapter = new DYAdapter(units,DYActivity.this);
                listview.setAdapter(adapter);
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.putExtra("dyname",units.get(position).danyuan_name);
                        intent.putExtra("dyid",units.get(position).danyuan_id);
                        // The caller tells this result apart by code 203 and reads the "dyname"
                        // and "dyid" extras.
                        setResult(203,intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseDY> call, Throwable t) {
                Logger.d(t.toString());
                ToastUtil.toast("网络错误");
            }
        });
    }
}
