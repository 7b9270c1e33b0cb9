/*
 * Shows a paged list of charge records with pull-to-refresh and load-more, plus a complaint mode
 * for submitting selected records. getDetailList fetches one page into detailList, which is handed
 * to the adapter. That adapter sits inside a LoadMoreWrapper, which sits inside an EmptyWrapper,
 * and updates are sent to the outer wrapper. Paging state lives in pagers and end: refresh resets
 * to page 1, and load-more moves ahead while end is false. The right title toggles complaint mode,
 * and tapping it while the mode is on posts the ids collected from the adapter's selection.
 */
package com.renlero.banshou.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlero.banshou.R;
import com.renlero.banshou.adapter.BillAdapter2;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseCTDetail;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.util.DialogUtil;
import com.renlero.banshou.util.SharePreUtils;
import com.renlero.banshou.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillActivity2 extends BaseActivity{
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    @BindView(R.id.pager_title2)
    TextView pagerTitle2;
    @BindView(R.id.none)
    LinearLayout none;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.bu_flash)
    Button buFlash;
    @BindView(R.id.ll_flash)
    LinearLayout llFlash;
    private EmptyWrapper emptyWrapper;
    private LoadMoreWrapper loadMoreWrapper;

    private int page;
    /**
     * Set when a page comes back with fewer than limitSize items; load-more then shows the end
     * text instead of fetching.
     */
    private boolean end;
    private DialogUtil dialogUtil;
    private List<ResponseCTDetail.Page.Detail> detailList;
    private List<String> stringList;
    private BillAdapter2 adapter;
    private boolean isEmpty;
    /**
     * Number of the last page requested; it starts at 1 to match the first getDetailList(1).
     */
    private int pagers = 1;
    /**
     * Page size sent to the server, and also the threshold that decides end.
     */
    private int limitSize= 10;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill);
        ButterKnife.bind(this);
        initRv();
        initSwipe();
    }

    private void initSwipe() {
        swipe.setColorSchemeColors(getResources().getColor(R.color.welcomeColor));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the response handler clear detailList rather than append to it.
                pagers = 1;
                getDetailList(pagers);
            }
        });
    }

    private TextView endText;
    private View loadingView;
    private void initRv() {
        stringList = new ArrayList<>();
        detailList = new ArrayList<>();
        pagerTitle.setText("乘梯明细");
        pagerTitle2.setText("扣费申诉");
        dialogUtil = new DialogUtil();
        pagerTitle2.setVisibility(View.VISIBLE);
        // A one-column staggered grid lays out as a plain vertical list.
        rv.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        // detailList is passed in here and later changed in place with clear and addAll, never
        // replaced.
        adapter = new BillAdapter2(this,R.layout.bill_item,detailList);
        loadMoreWrapper = new LoadMoreWrapper<ResponseCTDetail.Page.Detail>(adapter);
        loadingView = LayoutInflater.from(this).inflate(R.layout.loadingview,null,false);
        endText = loadingView.findViewById(R.id.end);
        loadMoreWrapper.setLoadMoreView(loadingView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When end is set, only the end text is shown. Otherwise pagers goes up before the
                // request, so if the request fails the retry button asks for that same page again.
                if(!isEmpty){
                if(end){
                    endText.setVisibility(View.VISIBLE);
                    }

                else{
                    pagers  ++ ;
                    getDetailList(pagers);
                    }
                }
            }
        });
        // EmptyWrapper is outermost, so it is the one given to the RecyclerView and the one
        // notified.
        emptyWrapper = new EmptyWrapper<ResponseCTDetail.Page.Detail>(loadMoreWrapper);
        emptyWrapper.setEmptyView(R.layout.empty_bill);
        rv.setAdapter(emptyWrapper);
        adapter.setOnClicklistener(clickListener);
        getDetailList(1);
    }

    /**
     * The parameter shadows the field, so the callback acts on the page this request asked for;
     * only page 1 clears the list.
     */
    private void getDetailList(final int pagers){
        dialogUtil.showAni(BillActivity2.this);
        RetrofitManager.getInstance().create(ResponseInfo.class)
                .getctDetail(SharePreUtils.getUserId(this,"NULL"),pagers,limitSize)
                .enqueue(new Callback<ResponseCTDetail>() {
                             @Override
                             public void onResponse(Call<ResponseCTDetail> call, Response<ResponseCTDetail> response) {
                                 // end is reset on every response and then recomputed. With
                                 // limitSize 10, a page of 7 sets it to true; a full page of 10
                                 // leaves it false, so the next load-more asks for another page
                                 // even if it turns out empty.
                                 end = false;
                                 endText.setVisibility(View.GONE);
                                 llFlash.setVisibility(View.GONE);
                                 rv.setVisibility(View.VISIBLE);
                                 dialogUtil.hideAni();
                                 ResponseCTDetail responseCTDetail = response.body();
                                 // A response with no body, such as a non-2xx reply, goes through
                                 // onFailure, so both paths hide the dialog and the refresh
                                 // spinner.
                                 if (responseCTDetail!=null) {
                                     if (responseCTDetail.getPage().getList().size() < limitSize)
                                         end = true;
                                     if (pagers == 1) detailList.clear();
                                     detailList.addAll(responseCTDetail.getPage().getList());
                                     // With no items at all, the load-more footer is removed so
                                     // that only the empty view shows; items bring it back.
                                     loadMoreWrapper.setLoadMoreView(detailList.size() == 0 ? null : loadingView);
                                     if (swipe.isRefreshing())
                                         swipe.setRefreshing(false);
                                     // Notifying the outer wrapper lets the empty view and the
                                     // footer be worked out again along with the items.
                                     emptyWrapper.notifyDataSetChanged();
                                 } else {
                                     onFailure(call, new Throwable(response.toString()));
                                 }
                             }

                             @Override
                             public void onFailure(Call<ResponseCTDetail> call, Throwable t) {
                                 Logger.d(t.toString());
                                 dialogUtil.hideAni();
                                 ToastUtil.toast("网络错误");
                                 if (swipe.isRefreshing())
                                     swipe.setRefreshing(false);
                                 // The list is hidden and the retry layout shown; its button calls
                                 // getDetailList with the current pagers.
                                 rv.setVisibility(View.GONE);
                                 llFlash.setVisibility(View.VISIBLE);
                             }
                         });
    }

    /**
     * Told about each complaint-mode toggle, together with the empty wrapper, when one is
     * registered.
     */
    public interface  OnClicklistener{
        void onClick(EmptyWrapper emptyWrapper, boolean click);
    }
    public void setOnClicklistener(OnClicklistener listener){
        this.listener = listener;
    }
    public OnClicklistener listener;
    /**
     * The adapter reports its selection as a map whose keys are positions in detailList.
     * stringList is rebuilt from scratch on every report, holding each selected record's chengti
     * id.
     */
    public BillAdapter2.OnClickListener clickListener = new BillAdapter2.OnClickListener() {
        @Override
        public void click(Map<Integer, String> list) {
            stringList.clear();
            for (Integer i : list.keySet()){
                stringList.add(detailList.get(i).getChengti_id());
            }
        }
    };
    /**
     * pager_title2 toggles complaint mode, and bu_flash retries the current page.
     */
    @OnClick({R.id.pager_back,R.id.pager_title2, R.id.bu_flash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pager_back:
                finish();
                break;
            case R.id.bu_flash:
                getDetailList(pagers);
                break;
            case R.id.pager_title2:
                changeRightTitle();
                break;
        }
    }

    /**
     * True while complaint mode is on.
     */
    private boolean click;
    private void changeRightTitle() {
        // A submit happens only when tapped while the mode is already on. With nothing selected,
        // the early return also skips the toggle below, so the mode stays on.
        if(click){
            Logger.d(stringList.size());
            if(stringList.size() == 0){
                ToastUtil.toast("请选择需要申诉的记录");
                return;
            }
            // The request is only enqueued here; the mode is toggled off right below without
            // waiting for the result.
            dialogUtil.showAni(BillActivity2.this);
            RetrofitManager.getInstance().create(ResponseInfo.class)
                    .complain(SharePreUtils.getUserId(this,"NULL"),stringList)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Logger.d(response.toString());
                            // A missing body is handled as a failure, and onFailure hides the
                            // dialog.
                            if (response.body() == null) {
                                onFailure(call, new Throwable(response.toString()));
                                return;
                            }
                            dialogUtil.hideAni();
                            ToastUtil.toast("申诉提交，我们将尽快为您审核");
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            dialogUtil.hideAni();
                            Logger.d(t.toString());
                            ToastUtil.toast("网络错误");
                        }
                    });
        }
        // Off to on relabels the right title as the submit button; on to off restores both
        // original titles.
        click = !click;
        if(!click) {
            pagerTitle.setText("乘梯明细");
            pagerTitle2.setText("扣费申诉");
        }else{
            pagerTitle.setText("扣费申诉");
            pagerTitle2.setText("提交");
        }
        if(listener!=null&& emptyWrapper!=null) listener.onClick(emptyWrapper,click);
    }
}
