/*
 * Shows a list fetched for the lpid from the launching intent and returns the tapped row's name
 * and id as the activity result. onCreate sets the layout, binds the views, sets the title, reads
 * lpid and then starts the request. The response builds the adapter and the click handler, which
 * share the list field. A failure or an empty body only logs and shows a toast, and the list stays
 * empty.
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
import com.renlero.banshou.adapter.LHAdapter;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.bean.Responsezhuang;
import com.renlero.banshou.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 楼号
* */
public class LHActivity extends BaseActivity{
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    private LHAdapter adapter;
    private List<Responsezhuang.ZhuangsBean> list;
    /**
     * Taken from the intent before getData runs and passed to the request as it is.
     */
    private String lpid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address);
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which writes to pagerTitle.
        ButterKnife.bind(this);
        initView();
        lpid = getIntent().getStringExtra("lpid");
        getData();
    }

    private void initView() {
        pagerTitle.setText("选择楼号");
    }

    @OnClick(R.id.pager_back)
    public void onViewClicked() {
        finish();
    }

    public void getData(){
        // Runs asynchronously, and on Android Retrofit delivers the callbacks on the main thread,
        // so the views can be updated inside them.
        RetrofitManager.getInstance().create(ResponseInfo.class)
                .zhuang(lpid)
                .enqueue(new Callback<Responsezhuang>() {
                    @Override
                    public void onResponse(Call<Responsezhuang> call, Response<Responsezhuang> response) {
                        if (response.body() == null) {
                            // A response without a body, such as an error status, takes the same
                            // log-and-toast path as a network failure.
                            onFailure(call, new Throwable(response.toString()));
                            return;
                        }
                        // Kept in a field so the click handler reads the same list the adapter
                        // shows; the tapped position indexes it directly.
                        list = response.body().zhuangs;
                        adapter = new LHAdapter(list, LHActivity.this);
                        listview.setAdapter(adapter);
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                intent.putExtra("zhname", list.get(position).zhuang_name);
                                intent.putExtra("zhid", list.get(position).zhuang_id);
                                // Pressing back instead finishes without setResult, so the caller
                                // gets a canceled result.
                                setResult(202, intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<Responsezhuang> call, Throwable e) {
                        com.orhanobut.logger.Logger.d(e.toString());
                        ToastUtil.toast("网络错误");
                    }
                });
    }
}
