/*
 * Runs the home screen: it shows the signed-in phone number and the bound address, lets the user
 * call an elevator up to their floor or down to floor 1, and opens the wallet, bill, friend,
 * settings, deposit and profile screens. The address fields are written from two sources: a server
 * lookup started in onCreate, and AddressEvent posts received from the RxBus while the activity is
 * alive. callElevator later reads the stored floor. On start it also asks the server for the
 * latest version and may offer a download. Pressing back twice within three seconds calls
 * BaseApplication.exit("login") instead of closing only this screen.
 */
package com.renlero.banshou.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlero.banshou.R;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.BaseApplication;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.AddressEvent;
import com.renlero.banshou.bean.ResponseAddress;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.bean.ResponseLogin;
import com.renlero.banshou.bean.ResponseMoney;
import com.renlero.banshou.bean.ResponseUpdate;
import com.renlero.banshou.util.RxBus;
import com.renlero.banshou.util.SharePreUtils;
import com.renlero.banshou.util.ToastUtil;
import com.renlero.banshou.util.UpdateUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zlc.season.rxdownload3.RxDownload;

public class MainActivity extends BaseActivity {
    @BindView(R.id.wallet)//钱包
    LinearLayout wallet;
    @BindView(R.id.friend)
    LinearLayout friend;
    @BindView(R.id.bill)//账单
    LinearLayout bill;
    @BindView(R.id.setting)
    LinearLayout setting;
    @BindView(R.id.up)//登梯
    LinearLayout up;
    @BindView(R.id.down)//登梯
    LinearLayout down;
    @BindView(R.id.username)//用户名
    TextView username;
    @BindView(R.id.open)//推开sidebar
    RelativeLayout open;
    @BindView(R.id.address)//地址
    TextView mAddress;
    @BindView(R.id.recharge)//充值
    RelativeLayout recharge;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_myinfo)
    LinearLayout llMyinfo;


    /**
     * Set on the first back press and cleared by mHandler three seconds later; a second press
     * while it is true leaves the app. It is static, so every instance of this screen shares the
     * flag.
     */
    private static boolean isExit;
    /**
     * Full address text (building, block, unit and floor plus 层), written by getMyAddress and by
     * AddressEvent posts, and passed to MyInfoActivity as the BuName extra; it stays null until
     * one of them succeeds.
     */
    private String building_name;
    /**
     * Wallet balance string, written only by getBalance.
     */
    private String mBalance;
    /**
     * Floor number as text, from the same two address sources; callElevator parses it with
     * Integer.parseInt and refuses to call while it is null or empty.
     */
    private String floor;
    /**
     * Direction from the last up or down tap: true sends the stored floor and false sends floor 1.
     * callElevator reads this field, not the dialog's argument.
     */
    private boolean upOrDown;
    private DrawerLayout drawerLayout;
    private int mCharge = 1;
    /**
     * Current RxBus subscription for AddressEvent, replaced in onResume and released in onDestroy.
     */
    private Disposable addressEvents;
    /**
     * Its only job is to clear isExit when the delayed message sent by exit() arrives; the
     * message's what value is ignored.
     */
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * The layout must be set and ButterKnife bound before username is filled, because the bound
     * fields are null until bind runs. The phone number comes from preferences with "NULL" as the
     * fallback. The version check and the address lookup both run asynchronously, so their results
     * may arrive in either order.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_3);
        ButterKnife.bind(MainActivity.this);
        BaseApplication.AddActivity(MainActivity.this);
        BaseApplication.exit("main");
        drawerLayout = findViewById(R.id.drawerLayout);
        getWindow().setStatusBarColor(getResources().getColor(R.color.welcomeColor));
        username.setText(SharePreUtils.getTel(MainActivity.this, "NULL"));
        checkVersion();//检查版本更新
        getMyAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One subscription at a time; it stays while paused, so a change made on another screen arrives.
        if (addressEvents != null) addressEvents.dispose();
        addressEvents = RxBus.getDefault().toObserverable(AddressEvent.class)
                .subscribe(new Consumer<AddressEvent>() {
                    @Override
                    public void accept(AddressEvent addressEvent) throws Exception {
                        // Builds the same text as getMyAddress: for example, building A, block 3,
                        // unit 2 and floor 15 give A3215层. The short address view shows only the
                        // building name.
                        if (addressEvent != null) {
                            building_name = addressEvent.getLpName()
                                    .concat(addressEvent.getLhName())
                                    .concat(addressEvent.getDyName())
                                    .concat(addressEvent.getFloor())
                                    .concat("层");
                            tvAddress.setText(building_name);
                            mAddress.setText(addressEvent.getLpName());
                            floor = addressEvent.getFloor();
                        }
                    }
                });
    }

    /**
     * Releases the subscription so events that arrive after destruction no longer touch the views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addressEvents != null) addressEvents.dispose();
    }

    /**
     * Fetches the wallet for the stored user id and stores it in mBalance without updating any
     * view. A response without a body is routed into onFailure, so both cases show the same
     * network-error toast and log the reason.
     */
    private void getBalance() {//获取余额
        RetrofitManager.getInstance().create(ResponseInfo.class).getWallet(SharePreUtils.getUserId(MainActivity.this, "NULL"))
                .enqueue(new Callback<ResponseMoney>() {
                    @Override
                    public void onResponse(Call<ResponseMoney> call, Response<ResponseMoney> response) {
                        ResponseMoney result = response.body();
                        if (result == null) {
                            onFailure(call, new Throwable(response.toString()));
                            return;
                        }
                        mBalance = result.getWallet();
                    }

                    @Override
                    public void onFailure(Call<ResponseMoney> call, Throwable t) {
                        ToastUtil.toast("网络错误");
                        Logger.d(t.toString());
                    }
                });
    }

    /**
     * Loads the address bound to the stored user id. A missing body is ignored without a message,
     * and a result code other than "200" leaves the fields as they were. Only a transport failure
     * shows the network-error toast.
     */
    private void getMyAddress() {//获取绑定的地址信息
        RetrofitManager.getInstance().create(ResponseInfo.class).getMyAddress(SharePreUtils.getUserId(MainActivity.this, "NULL"))
                .enqueue(new Callback<ResponseAddress>() {
                    @Override
                    public void onResponse(Call<ResponseAddress> call, Response<ResponseAddress> response) {
                        ResponseAddress result = response.body();
                        Logger.d(response.toString());
                        if (result == null) {
                            return;
                        }
                        if (result.getResultCode().equals("200")) {
                            mAddress.setText(result.getAddress().getBuilding_name());
                            // Concatenates building, block, unit and floor, with 层 appended to the
                            // floor, giving the same text as the RxBus path.
                            String name = result.getAddress().getBuilding_name()
                                    .concat(result.getAddress().getZhuang_name())
                                    .concat(result.getAddress().getDanyuan_name())
                                    .concat(result.getAddress().getLoucen().concat("层"));
                            tvAddress.setText(name);
                            floor = result.getAddress().getLoucen();
                            building_name = name;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseAddress> call, Throwable t) {
                        ToastUtil.toast("网络错误");
                        Logger.d(t.toString());
                    }
                });
    }

    /**
     * One handler serves every clickable view and dispatches by view id, so a new button needs its
     * id both in this annotation and as a case.
     */
    @OnClick({R.id.wallet, R.id.friend, R.id.bill, R.id.setting, R.id.up, R.id.down, R.id.open, R.id.recharge, R.id.ll_myinfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wallet:
                startActivity(new Intent(MainActivity.this, WalletActivity.class));
                break;
            case R.id.friend:
                startActivity(new Intent(MainActivity.this, FriendActivity2.class));
                break;
            case R.id.bill:
                startActivity(new Intent(MainActivity.this, BillActivity2.class));
                break;
            case R.id.setting:
                startActivity(new Intent(MainActivity.this, SetActicity.class));
                break;
            // Both elevator buttons store the direction before opening the dialog, because
            // callElevator, run later from the confirm button, reads the field.
            case R.id.up://呼梯
                upOrDown = true;
                takeDialog(upOrDown);
                break;
            case R.id.down://呼梯
                upOrDown = false;
                takeDialog(upOrDown);
                break;
            case R.id.open://推开sidebar
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.recharge://充值
                // The FROM extra tells DepositActivity that it was opened from this screen.
                Intent intent = new Intent(MainActivity.this, DepositActivity.class);
                intent.putExtra("FROM", "MAIN");
                startActivity(intent);
                break;
            case R.id.ll_myinfo://个人资料
                Intent myInfoIntent = new Intent(MainActivity.this, MyInfoActivity.class);
                // The extra is left out until an address has loaded, and MyInfoActivity then shows
                // an empty address.
                if (building_name != null) {
                    myInfoIntent.putExtra("BuName", building_name);
                }
                startActivity(myInfoIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a confirmation dialog whose label depends on the direction. Touching outside does not
     * close it, so the user must press confirm or cancel. Confirm calls the elevator and then
     * closes the dialog; cancel only closes it. The buttons can be looked up after show because
     * the content view was already set.
     */
    private void takeDialog(boolean upOrDown) {
        final Dialog dialog = new Dialog(MainActivity.this, R.style.edit_AlertDialog_style);
        View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.main_dialog, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        TextView textView = dialogView.findViewById(R.id.from);
        if (upOrDown) {
            textView.setText(R.string.takeup);
        } else {
            textView.setText(R.string.takedowm);
        }
        dialog.show();
        Button confirm = dialogView.findViewById(R.id.confirm);
        Button cancel = dialogView.findViewById(R.id.cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callElevator();
                dialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * Sends one elevator request for the stored user. With floor "15", an up call sends 15 and a
     * down call sends 1. With no floor yet, for instance before getMyAddress has answered, it
     * shows the failure toast and sends nothing.
     */
    private void callElevator() {
        if (TextUtils.isEmpty(floor)) {
            ToastUtil.toast("呼梯失败，请重试");
        } else {
            String targetFloor = upOrDown ? floor : "1";
            RetrofitManager.getInstance().create(ResponseInfo.class).callElevator(SharePreUtils.getUserId(MainActivity.this, "NULL"), Integer.parseInt(targetFloor))
                    .enqueue(new Callback<ResponseLogin>() {
                        @Override
                        public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                            Logger.d(response.toString());
                            ResponseLogin result = response.body();
                            if (result == null) {
                                ToastUtil.toast("网络错误");
                                return;
                            }
                            Logger.d(result.resultCode);
                            // Maps the server result code to a message: 200 is success, -999 a
                            // failed call and 035 an insufficient balance. Any other code, like a
                            // missing body, shows the network-error toast.
                            switch (result.resultCode) {
                                case "200"://成功
                                    ToastUtil.toast("呼梯成功，电梯稍后就来");
                                    break;
                                case "-999":
                                    ToastUtil.toast("呼梯失败，请重试");
                                    break;
                                case "035":
                                    ToastUtil.toast("余额不足");
                                    break;
                                default:
                                    ToastUtil.toast("网络错误");
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseLogin> call, Throwable t) {
                            ToastUtil.toast("网络错误");
                            Logger.d(t.toString());
                        }
                    });
        }
    }

    /**
     * Back is consumed by returning true and handed to exit(), so the default back handling never
     * closes this screen. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*处理手机键盘按下事件*/
        //当点击返回时,退出应用
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * 退出判定
     */
    private void exit() {
        // The first press sets the flag and schedules its reset after 3000 ms; a second press
        // before the reset takes the else branch.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出梯搭", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 3000);//三秒没按恢复原状
        } else {
            // On a second press within the window, the exit is handed to BaseApplication with the
            // "login" tag.
            BaseApplication.exit("login");
        }
    }

    /**
     * Asks the server for the current version and, when UpdateUtil.checkVersion reports an update
     * is due, shows a dialog that touching outside does not close. Confirm starts a download of
     * the update URL through both RxDownload and UpdateUtil, then closes the dialog. Cancel also
     * closes it, but when the force field is "true" it first finishes this activity.
     */
    private void checkVersion() {
        final UpdateUtil updateUtil = new UpdateUtil(MainActivity.this);
        Logger.d(updateUtil);
        RetrofitManager.getInstance().create(ResponseInfo.class).update().enqueue(new Callback<ResponseUpdate>() {
            @Override
            public void onResponse(final Call<ResponseUpdate> call, Response<ResponseUpdate> response) {
                Logger.d(response.toString());
                // An empty body ends here without a message; only transport failures show a toast.
                if (response.body() != null) {
                    final ResponseUpdate update = response.body();
                    boolean updateVersion = updateUtil.checkVersion(update.getVersion());
                    if (updateVersion) {
                        final Dialog dialog = new Dialog(MainActivity.this, R.style.edit_AlertDialog_style);
                        View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.update_dialog, null);
                        dialog.setContentView(dialogView);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        Button confirm = dialogView.findViewById(R.id.confirm);
                        final Button cancel = dialogView.findViewById(R.id.cancel);
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RxDownload.INSTANCE.start(update.getUrl()).subscribe();//下载更新
                                updateUtil.download(update.getUrl());
                                dialog.cancel();
                                ToastUtil.toast("正在下载更新，请稍后");
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String force = update.getForce();
                                if (force.equals("true")) {
                                    finish();//强制更新，点击取消退出app
                                }
                                dialog.cancel();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseUpdate> call, Throwable t) {
                Logger.d(t.toString());
                ToastUtil.toast("网络错误");
            }
        });
    }
}
