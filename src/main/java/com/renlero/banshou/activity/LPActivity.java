/*
 * Fetches a list with a fixed argument and returns the tapped entry's name and id as the activity
 * result. onCreate sets the layout, binds the views and sets the title, then starts the
 * asynchronous request. Its response fills the buildings field, installs the adapter and adds a
 * click handler that reads the same field. A missing body or a network error logs and shows a
 * toast, and the list stays empty.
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
import com.renlero.banshou.adapter.LPAdapter;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseBuild;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 楼盘
* */
public class LPActivity extends BaseActivity{
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    private LPAdapter adapter;
    /**
     * Written in onResponse and read by the item click handler. Both run on the main thread once
     * the response has arrived.
     */
    private List<ResponseBuild.BuildingsBean> buildings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address);
        ButterKnife.bind(this);
        initView();
        // Until the request answers, the list has no adapter and shows nothing.
        getData();
    }

    private void initView() {
        pagerTitle.setText("选择楼盘");
    }

    @OnClick(R.id.pager_back)
    public void onViewClicked() {
        finish();
    }

    public void getData(){
        RetrofitManager.getInstance().create(ResponseInfo.class)
                .build("2080")
                .enqueue(new Callback<ResponseBuild>() {
                    @Override
                    public void onResponse(Call<ResponseBuild> call, Response<ResponseBuild> response) {
                        if (response.body() == null) {
                            // Routing a missing body through onFailure makes both failure kinds
                            // share one log-and-toast path.
                            onFailure(call, new Throwable(response.toString()));
                            return;
                        }
                        buildings = response.body().buildings;
                        adapter = new LPAdapter(buildings, LPActivity.this);
                        listview.setAdapter(adapter);
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                intent.putExtra("buname", buildings.get(position).building_name);
                                intent.putExtra("buid", buildings.get(position).building_id);
                                // Returns the entry under code 201 and then closes. Pressing back
                                // instead finishes without a result, which the caller sees as
                                // canceled.
                                setResult(201, intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ResponseBuild> call, Throwable e) {
                        com.orhanobut.logger.Logger.d(e.toString());
                        ToastUtil.toast("网络错误");
                    }
                });
    }
}
