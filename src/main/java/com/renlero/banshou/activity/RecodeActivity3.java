/*
 * Paged list of the signed-in user's recharge records. getDetailList is the only loader:
 * pull-to-refresh resets pagers to 1, the load-more footer advances it, and the retry button
 * repeats it. Each answer replaces or extends detailList and refreshes the chain adapter →
 * LoadMoreWrapper → EmptyWrapper. The loading and end flags are shared by the footer listener and
 * the callbacks. They keep the footer from asking while a request is pending and stop paging after
 * a short page.
 */
package com.renlero.banshou.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlero.banshou.R;
import com.renlero.banshou.adapter.RecodeAdapter3;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseChargeDetail;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.util.DialogUtil;
import com.renlero.banshou.util.SharePreUtils;
import com.renlero.banshou.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值记录: the user's recharge records, ten a page as the list scrolls, with pull to refresh, an
 * empty view and the retry panel, as BillActivity2 does for rides.
 */
public class RecodeActivity3 extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.bu_flash)
    Button buFlash;
    @BindView(R.id.ll_flash)
    LinearLayout llFlash;
    private EmptyWrapper emptyWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    private View loadingView;
    private TextView endText;
    /**
     * Set when a page comes back shorter than limitSize, and cleared again by the next full page.
     */
    private boolean end;
    /**
     * True from the start of a request until either callback runs; only the footer listener reads
     * it.
     */
    private boolean loading;
    private DialogUtil dialogUtil;
    private List<ResponseChargeDetail.Page.Detail> detailList;
    /**
     * 1-based number of the page last asked for; it is not rolled back on failure.
     */
    private int pagers = 1;
    /**
     * The page size sent to the server, and the threshold for end.
     */
    private int limitSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recode3);
        ButterKnife.bind(this);
        // initRv creates dialogUtil and detailList before it fires the first load, which needs
        // both.
        initRv();
        swipe.setColorSchemeColors(getResources().getColor(R.color.welcomeColor));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the answer replace the list instead of appending to it.
                pagers = 1;
                getDetailList(pagers);
            }
        });
    }

    private void initRv() {
        pagerTitle.setText("充值记录");
        dialogUtil = new DialogUtil();
        detailList = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(this));
        RecodeAdapter3 adapter = new RecodeAdapter3(this, R.layout.recode_item, detailList);
        loadMoreWrapper = new LoadMoreWrapper<ResponseChargeDetail.Page.Detail>(adapter);
        loadingView = LayoutInflater.from(this).inflate(R.layout.loadingview, null, false);
        endText = loadingView.findViewById(R.id.end);
        loadMoreWrapper.setLoadMoreView(loadingView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The footer shows: ask for the next page unless one is on its way or all came.
                if (!loading && !end) {
                    pagers++;
                    getDetailList(pagers);
                }
            }
        });
        // EmptyWrapper is outermost, so its empty layout can show when the wrapped adapters report
        // no rows; notifyDataSetChanged is always called on this one.
        emptyWrapper = new EmptyWrapper<ResponseChargeDetail.Page.Detail>(loadMoreWrapper);
        emptyWrapper.setEmptyView(R.layout.empty_bill);
        rv.setAdapter(emptyWrapper);
        getDetailList(pagers);
    }

    /**
     * Page 1 replaces the list, later pages append; a short page is the last one.
     */
    private void getDetailList(final int page) {
        loading = true;
        dialogUtil.showAni(RecodeActivity3.this);
        RetrofitManager.getInstance().create(ResponseInfo.class)
                .getChargeDetail(SharePreUtils.getUserId(this, "NULL"), page, limitSize)
                .enqueue(new Callback<ResponseChargeDetail>() {
                    @Override
                    public void onResponse(Call<ResponseChargeDetail> call, Response<ResponseChargeDetail> response) {
                        loading = false;
                        dialogUtil.hideAni();
                        swipe.setRefreshing(false);
                        // Any answer, even one with no body, hides the retry panel and shows the
                        // list again.
                        llFlash.setVisibility(View.GONE);
                        rv.setVisibility(View.VISIBLE);
                        ResponseChargeDetail result = response.body();
                        // A null body or page changes neither the list nor end, and no message is
                        // shown.
                        if (result != null && result.getPage() != null) {
                            List<ResponseChargeDetail.Page.Detail> list = result.getPage().getList();
                            // With limitSize 10, a page of 7 sets end and shows the end text. A
                            // page of exactly 10 leaves end false, so the footer asks for one more
                            // page; that page comes back empty and then sets end.
                            end = list.size() < limitSize;
                            // The list is cleared only after the answer arrives, so the old rows
                            // stay visible during a refresh.
                            if (page == 1) detailList.clear();
                            detailList.addAll(list);
                            endText.setVisibility(end ? View.VISIBLE : View.GONE);
                            // With no records at all only the empty view shows.
                            loadMoreWrapper.setLoadMoreView(detailList.size() == 0 ? null : loadingView);
                            emptyWrapper.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseChargeDetail> call, Throwable t) {
                        loading = false;
                        Logger.d(t.toString());
                        dialogUtil.hideAni();
                        ToastUtil.toast("网络错误");
                        swipe.setRefreshing(false);
                        // Even rows that were already loaded are hidden; the retry panel replaces
                        // them until a later answer comes.
                        rv.setVisibility(View.GONE);
                        llFlash.setVisibility(View.VISIBLE);
                    }
                });
    }

    @OnClick({R.id.pager_back, R.id.bu_flash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pager_back:
                finish();
                break;
            case R.id.bu_flash:
                // Repeats pagers as it stands: if page 3 failed from the footer, this asks for
                // page 3 again.
                getDetailList(pagers);
                break;
        }
    }
}
