/*
 * Lets the user choose an estate, a building number and a unit through three picker activities and
 * type a floor, then saves that address to the server. On start it asks the server for the user's
 * saved address and fills the fields from it. Picker results come back through onActivityResult as
 * result codes 201 to 203, and changing a higher level clears the lower levels that no longer
 * match. The button is enabled only when all three ids are set, the room field has text and mCheck
 * is set. With no "FROM" extra the save continues registration; with it, a confirmation dialog
 * comes first and the new address is broadcast through RxBus.
 */
package com.renlero.banshou.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.renlero.banshou.util.DialogUtil;
import com.renlero.banshou.util.RxBus;
import com.renlero.banshou.util.SharePreUtils;
import com.renlero.banshou.util.ToastUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 注册地址
 */
public class RegistHMActivity extends BaseActivity {

	/**
	 * Views filled by ButterKnife.bind in onCreate; they are null until then.
	 */
	@BindView(R.id.pager_title)
	TextView pagerTitle;
	@BindView(R.id.re_lp)
	RelativeLayout reLp;
	@BindView(R.id.re_lh)
	RelativeLayout reLh;
	@BindView(R.id.re_dy)
	RelativeLayout reDy;
	@BindView(R.id.next)
	Button next;
	@BindView(R.id.room_tx)
	EditText roomTx;
	@BindView(R.id.build)
	TextView build;
	@BindView(R.id.tvlh)
	TextView tvlh;
	@BindView(R.id.tv_dy)
	TextView tvDy;
	@BindView(R.id.pager_back)
	LinearLayout pagerBack;

	private DialogUtil dialogUtil;
	/**
	 * Id picked in LPActivity (result 201) or loaded from the saved address; it is passed to
	 * LHActivity as "lpid" and must be set before the building-number picker opens.
	 */
	private String buId;
	/**
	 * Id picked in LHActivity (result 202); it is passed to DYActivity and must be set before the
	 * unit picker opens.
	 */
	private String zhid;
	private String dyid;
	/**
	 * Trimmed text of roomTx, refreshed after every change to that field and also set from the
	 * saved address.
	 */
	private String floor;
	private String buname;
	private String zhname;
	private String dyname;
	/**
	 * Becomes true when a picker returns or the room field changes while focused; isEnable
	 * requires it, and nothing sets it back to false.
	 */
	private boolean mCheck;
	/**
	 * The "FROM" extra; when non-null the button saves after a confirmation and uses step 1.
	 */
	private String mFrom;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_hm);
		BaseApplication.AddActivity(this);
		// Binding must come before initView, which reads the bound views.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		pagerTitle.setText("选择地址");
		mFrom = getIntent().getStringExtra("FROM");
		Logger.d(mFrom);
		if (mFrom != null) {
			next.setText("提交");
		}
		// The request runs asynchronously, so its callback can overwrite fields the user has
		// already started to fill.
		getAddress();

		dialogUtil = new DialogUtil();
		roomTx.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Only a change made while the field has focus counts as a user edit; setText from
				// getAddress on an unfocused field leaves mCheck and the button as they are.
				if (roomTx.hasFocus()) {
					mCheck = true;
					isEnable();
				}
			}
			@Override
			public void afterTextChanged(Editable editable) {
				floor = roomTx.getText().toString().trim();
			}
		});
	}

	//判断button是否可以使用
	private void isEnable() {
		// Example: buId "5", zhid "2", dyid null keeps the button disabled until a unit is picked.
		if (buId != null && zhid != null && dyid != null && !TextUtils.isEmpty(roomTx.getText()) && mCheck) {
			next.setEnabled(true);
		} else {
			next.setEnabled(false);
		}
	}

	private void getAddress() {
		ResponseInfo responseInfo = RetrofitManager.getInstance().create(ResponseInfo.class);
		String userId = SharePreUtils.getUserId(this, "NULL");
		Call<ResponseAddress> addressCall = responseInfo.getMyAddress(userId);
		addressCall.enqueue(new retrofit2.Callback<ResponseAddress>() {
			@Override
			public void onResponse(Call<ResponseAddress> call, Response<ResponseAddress> response) {
				ResponseAddress result = response.body();
				Logger.d(response.toString());
				// A response without a body goes through onFailure, so the user sees the same
				// network-error toast.
				if (result == null) {
					onFailure(call, new Throwable(response.toString()));
					return;
				}
				// Only code "200" with an address fills the fields; any other code is ignored
				// without a message.
				if (result.getResultCode().equals("200")) {
					ResponseAddress.Address detail = result.getAddress();
					if (detail != null) {
						buId = detail.getBuilding_id();
						zhid = detail.getZhuang_id();
						dyid = detail.getDanyuan_id();
						buname = detail.getBuilding_name();
						dyname = detail.getDanyuan_name();
						zhname = detail.getZhuang_name();
						floor = detail.getLoucen();
						// isEnable is not called here, so loading the saved address does not by
						// itself change the button.
						build.setText(detail.getBuilding_name());
						tvlh.setText(detail.getZhuang_name());
						tvDy.setText(detail.getDanyuan_name());
						roomTx.setText(detail.getLoucen());
					}
				}
			}
			@Override
			public void onFailure(Call<ResponseAddress> call, Throwable t) {
				ToastUtil.toast("网络错误");
				Logger.d(t.toString());
			}
		});
	}

	@OnClick({R.id.re_lp, R.id.re_lh, R.id.re_dy, R.id.pager_back, R.id.next})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.re_lp:
				Intent lpIntent = new Intent(RegistHMActivity.this, LPActivity.class);
				// Request codes 101 to 103 are sent, but onActivityResult dispatches on the result
				// code instead.
				startActivityForResult(lpIntent, 101);
				break;
			case R.id.re_lh:
				// Each level needs the one above it: the building-number picker needs an estate
				// id, and the unit picker needs a building-number id.
				if (buId != null && !buId.equals("")) {
					Intent lhIntent = new Intent(RegistHMActivity.this, LHActivity.class);
					lhIntent.putExtra("lpid", buId);
					startActivityForResult(lhIntent, 102);
				} else {
					Toast.makeText(BaseApplication.getAppContext(), "请先选择楼盘", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.re_dy:
				if (zhid != null && !zhid.equals("")) {
					Intent dyIntent = new Intent(RegistHMActivity.this, DYActivity.class);
					dyIntent.putExtra("zhid", zhid);
					startActivityForResult(dyIntent, 103);
				} else {
					Toast.makeText(BaseApplication.getAppContext(), "请先选择楼号", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.pager_back:
				finish();
				break;
			case R.id.next:
				if (mFrom == null) {
					nextStep(0);
				} else {
					final Dialog dialog = new Dialog(this, R.style.edit_AlertDialog_style);
					LayoutInflater layoutInflater = LayoutInflater.from(this);
					View v = layoutInflater.inflate(R.layout.update_dialog, null);
					TextView from = v.findViewById(R.id.from);
					Button confirm = v.findViewById(R.id.confirm);
					Button cancel = v.findViewById(R.id.cancel);
					from.setText("30天内只能修改一次地址，是否修改");
					confirm.setText("确定");
					cancel.setText("取消");
					dialog.setContentView(v);
					// Only the two buttons can close the dialog.
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					confirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.cancel();
							nextStep(1);
						}
					});
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.cancel();
						}
					});
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Step 0 continues registration in RegistFActivity. Step 1 returns to MyInfoActivity with the
	 * new address. Only a saved address ("200") takes one of these paths.
	 */
	private void nextStep(final int step) {
		// The loading animation is hidden again in both callbacks.
		dialogUtil.showAni(RegistHMActivity.this);
		ResponseInfo responseInfo = RetrofitManager.getInstance().create(ResponseInfo.class);
		String userId = SharePreUtils.getUserId(BaseApplication.getAppContext(), "null");
		// Sends the picked ids and names, with the room field parsed as an int.
		Call<ResponseAddress> responseAddressCall = responseInfo.address(userId, 1, "b", 1, "d", 1, "f", buId,
				buname, zhid, zhname, dyid, dyname, Integer.parseInt(roomTx.getText().toString()), "");
		responseAddressCall.enqueue(new retrofit2.Callback<ResponseAddress>() {
			@Override
			public void onResponse(Call<ResponseAddress> call, Response<ResponseAddress> response) {
				Logger.d(response.toString());
				dialogUtil.hideAni();
				// A missing body or any code other than "200" shows a failure toast, and the user
				// stays on this screen.
				if (response.body() == null || !"200".equals(response.body().getResultCode())) {
					ToastUtil.toast("提交失败，请重试");
					return;
				}
				if (step == 0) {
					Intent intent = new Intent(RegistHMActivity.this, RegistFActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(RegistHMActivity.this, MyInfoActivity.class);
					// Example: buname "A", zhname "B", dyname "C", floor "5" gives "ABC5层".
					intent.putExtra("BuNameNew", buname.concat(zhname).concat(dyname).concat(floor).concat("层"));
					startActivity(intent);
					Logger.d(buname + "," + "," + zhname + "," + "," + dyname);
					// Carries the same four parts to RxBus subscribers.
					AddressEvent addressEvent = new AddressEvent(buname, zhname, dyname, floor);
					RxBus.getDefault().post(addressEvent);
					ToastUtil.toast("修改成功");
					finish();
				}
			}
			@Override
			public void onFailure(Call<ResponseAddress> call, Throwable t) {
				dialogUtil.hideAni();
				Logger.d(t.toString());
				ToastUtil.toast("网络错误");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode; any other code, including a cancelled picker, changes nothing.
		switch (resultCode) {
			case 201:
				mCheck = true;
				buname = data.getStringExtra("buname");
				// The returned id is compared before buId is overwritten; picking the same estate
				// again keeps the building number and unit.
				if (!data.getStringExtra("buid").equals(buId)) {
					// A building number and unit of another estate no longer fit.
					zhid = null;
					dyid = null;
					tvlh.setText("");
					tvDy.setText("");
				}
				buId = data.getStringExtra("buid");
				build.setText(buname);
				isEnable();
				break;
			case 202:
				mCheck = true;
				zhname = data.getStringExtra("zhname");
				// Picking a different building number clears only the unit; picking the same one
				// keeps it.
				if (!data.getStringExtra("zhid").equals(zhid)) {
					dyid = null;
					tvDy.setText("");
				}
				zhid = data.getStringExtra("zhid");
				tvlh.setText(zhname);
				isEnable();
				break;
			case 203:
				Logger.d("sdsds");
				mCheck = true;
				dyname = data.getStringExtra("dyname");
				// The unit is the lowest level, so nothing below it needs clearing.
				dyid = data.getStringExtra("dyid");
				tvDy.setText(dyname);
				isEnable();
				break;
			default:
				break;
		}
	}
}
