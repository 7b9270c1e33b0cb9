/*
 * Lists the user's registered family faces from the server and adds new ones through a chain of
 * callbacks. Adding runs a camera or gallery pick, a square crop, local face detection,
 * compression, an upload to the app's own server, and then registration of the same image with a
 * separate face service; if that last step fails, the new server record is deleted again. The
 * fields age, gender and faceFeature carry detection results to the upload, and mDialogUtil's
 * spinner, shown before compression, is hidden where the chain ends. familyList is the adapter's
 * backing list, refreshed by getList and edited by rename events and deletes.
 */
package com.renlero.banshou.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arcsoft.facedetection.AFD_FSDKFace;
import com.renlero.banshou.R;
import com.renlero.banshou.View.MyPupView;
import com.renlero.banshou.adapter.FriendAdapter;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.BaseApplication;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.EventMessage;
import com.renlero.banshou.bean.ResponseFace;
import com.renlero.banshou.bean.ResponseFamily;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.bean.ResponseRegistNet;
import com.renlero.banshou.util.DialogUtil;
import com.renlero.banshou.util.RxBus;
import com.renlero.banshou.util.SharePreUtils;
import com.renlero.banshou.util.StringUtils;
import com.renlero.banshou.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.prirazo.jack.facesdk.admin.TvFaceSdk;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FriendActivity2 extends BaseActivity implements MyPupView.OnItemClickListener {

    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    @BindView(R.id.pager_title2)
    TextView pagerTitle2;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.bu_flash)
    Button buFlash;
    @BindView(R.id.ll_flash)
    LinearLayout llFlash;
    @BindView(R.id.none)
    LinearLayout none;
    private FriendAdapter adapter;
    private MyPupView pupView;
    /**
     * Shared by the camera and the crop: the camera writes its photo here, and saveCropPic later
     * overwrites it with the cropped PNG that face detection reads.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), "output.jpg");
    private File fileName;
    private File outputImage;
    private Uri imageUri;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private Bitmap bm;
    private DialogUtil mDialogUtil;
    private boolean fdEngine, frEngine, ftEngine, ageEngine, genderEngine;
    private String age, gender, faceFeature, userid;
    /**
     * The same list instance is handed to FriendAdapter, so every clear, addAll, remove or rename
     * here must be followed by notifyDataSetChanged for the list on screen to match.
     */
    private List<ResponseFamily.FamilyBean> familyList;
    /**
     * Set when a row's rename click opens RemarkActivity, and read later by the RxBus subscription
     * to know which entry gets the new name.
     */
    private int renamePosition;
    private Disposable renames;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend);
        ButterKnife.bind(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        initReView();

        // 初始化引擎
        initEngine();

        // 设置输出照片的存储地址
        getImageUri();
        // The request is asynchronous, so the layout manager set on the next line is in place
        // before any result arrives.
        getList();
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Stores each engine's init result in its flag. Detection, age, recognition and gender engines
     * must be ready before trackFace calls into TvFaceSdk.
     */
    private void initEngine() {
        fdEngine = TvFaceSdk.getInstance().initFdEngine();
        ageEngine = TvFaceSdk.getInstance().initAgeEngine();
        frEngine = TvFaceSdk.getInstance().initFrEngine();
        genderEngine = TvFaceSdk.getInstance().initGenderEngine();
    }

    private void initReView() {

        pagerTitle.setText("我的亲友");
        pagerTitle2.setText("添加亲友");
        pagerTitle2.setVisibility(View.VISIBLE);
        pupView = new MyPupView(this, 2);
        pupView.setOnItemClickListener(this);
        // Falls back to the literal "NULL" when no user id is stored; registNature checks for that
        // same value before uploading.
        userid = SharePreUtils.getUserId(BaseApplication.getAppContext(), "NULL");
        familyList = new ArrayList<>();
        mDialogUtil = new DialogUtil();
        adapter = new FriendAdapter(this, familyList);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new FriendAdapter.onClickListener() {
            @Override
            public void click(String faceId, int position) {
                renamePosition = position;
                Intent intent = new Intent(BaseApplication.getAppContext(), RemarkActivity.class);
                intent.putExtra("name", familyList.get(position).name);
                intent.putExtra("faceId", faceId);
                startActivity(intent);
            }
        });
        adapter.setDelOnClickListener(delClickListener);

        // Receives the name saved in RemarkActivity and writes it into the row chosen at click
        // time; the subscription is disposed in onDestroy.
        renames = RxBus.getDefault().toObserverable(EventMessage.class).subscribe(new Consumer<EventMessage>() {
            @Override
            public void accept(EventMessage eventMessage) throws Exception {
                familyList.get(renamePosition).name = eventMessage.getName();
                adapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick({R.id.pager_back, R.id.pager_title2, R.id.bu_flash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pager_back:
                finish();
                break;
            case R.id.pager_title2:
                // Opens the popup whose yes and no buttons come back through setItemClick as the
                // camera and gallery choices.
                pupView.showAtLocation((View) findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.bu_flash:
                // The retry button only shows after a failed list load, and it reloads the list.
                getList();
                break;
        }
    }

    @Override
    public void setItemClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");//跳转到系统拍照程序
                // The camera is told to write its full photo to tempFile rather than return a
                // thumbnail; request code 1 routes the result in onActivityResult.
                cameraIntent.putExtra("camerasensortype", 2);
                cameraIntent.putExtra("autofocus", true);//自动对焦
                cameraIntent.putExtra("fullScreen", false);//全屏
                cameraIntent.putExtra("showActionIcons", false);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                //Uri.fromFile(tempFile)是把拍摄的照片存储的uri传递到intent中
                startActivityForResult(cameraIntent, 1);
                pupView.dismiss();
                break;
            case R.id.no:
                // Gallery pick of any image type, answered under request code 2 with the chosen
                // image's URI in the returned data.
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                startActivityForResult(albumIntent, 2);
                pupView.dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1 and 2 both lead to the crop screen with a 300 px output; code 3 is the crop
        // result, which starts detection and upload.
        switch (requestCode) {
            case 1:
                // A result code of 0 is Activity.RESULT_CANCELED, meaning the user backed out of
                // the camera.
                if (resultCode == 0) {
                    Toast.makeText(this, "取消了拍照", Toast.LENGTH_LONG).show();
                    return;
                }
                // Because EXTRA_OUTPUT was given, the camera usually returns no data and the photo
                // sits in tempFile, so the crop starts only in that case.
                if (data == null) {
                    startPhotoZoom(Uri.fromFile(tempFile), 300); // 画面大小300
                }
                break;
            case 2:
                if (data != null) {
                    startPhotoZoom(data.getData(), 300);
                }
                break;
            case 3:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // The crop was asked for return-data, so the cropped bitmap comes back in the
                    // "data" extra and not as a file.
                    bm = bundle.getParcelable("data");
                    saveCropPic(bm);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 人脸跟踪
     */
    private void trackFace(File file) {
        try {
            Bitmap bm = BitmapFactory.decodeFile(file.getPath());
            // The SDK works on NV21 frames, so the bitmap is converted first, and its width and
            // height are passed with the bytes on every later call.
            byte[] nv21 = TvFaceSdk.getInstance().convertToNv21Data(bm);
            List<AFD_FSDKFace> faces = TvFaceSdk.getInstance().detectFdFace(nv21, bm.getWidth(), bm.getHeight());

            // Only a single face is accepted, since age, gender and feature are stored per family
            // member. Several faces or none show a toast and stop without an upload.
            if (faces.size() == 1) {
                AFD_FSDKFace face = faces.get(0);
                age = TvFaceSdk.getInstance().getAge(false, nv21, bm.getWidth(), bm.getHeight(), face.getRect(), face.getDegree()) + "";
                // A gender result of 0 maps to "M" and any other value to "F".
                gender = TvFaceSdk.getInstance().getGender(false, nv21, bm.getWidth(), bm.getHeight(), face.getRect(), face.getDegree()) == 0 ? "M" : "F";
                byte[] feature = TvFaceSdk.getInstance().extractFRFeature(nv21, bm.getWidth(), bm.getHeight(), face.getRect(), face.getDegree()).getFeatureData();
                // NO_PADDING drops trailing '=' signs, so a 5-byte feature encodes to 7 characters
                // instead of 8.
                faceFeature = Base64.encodeToString(feature, Base64.NO_PADDING);
                Logger.d(age + "......+" + gender + "......" + faceFeature);
                push(file);
            } else if (faces.size() > 1) {
                ToastUtil.toast("请选择一个人的图片");
            } else {
                ToastUtil.toast("未识别到人脸");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast("添加亲友失败，请重新上传");
        }
    }

    /**
     * 进行压缩处理
     *
     * @param file
     */
    private void push(File file) {
        // The spinner shown here stays up through the network steps; each failure branch below and
        // the list reload at the end hide it.
        mDialogUtil.showAni(FriendActivity2.this);

        Luban.with(this)
                // 传人要压缩的图片
                .load(file)
                .setTargetDir(Environment.getExternalStorageDirectory().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        registNature(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDialogUtil.hideAni();
                        ToastUtil.toast("添加亲友失败，请重新上传");
                    }
                })
                .launch();  // 启动压缩
    }

    /**
     * 自有平台
     */
    private void registNature(final File file) {

        ResponseInfo responseInfo = RetrofitManager.getInstance().create(ResponseInfo.class);
        String storedUserId = SharePreUtils.getUserId(BaseApplication.getAppContext(), "NULL");
        // "NULL" is the default returned when no user id is stored, so the upload is refused and
        // the spinner cleared.
        if (storedUserId.equals("NULL")) {
            mDialogUtil.hideAni();
            Toast.makeText(BaseApplication.getAppContext(), "网络不给力，请重试", Toast.LENGTH_SHORT).show();
        } else {
            // Each text value is sent as its own multipart part, next to the image part named
            // "user_face_pic".
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"), storedUserId);
            RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "我的亲友");
            RequestBody familyType = RequestBody.create(MediaType.parse("multipart/form-data"), "FAMILY");
            RequestBody deviceType = RequestBody.create(MediaType.parse("multipart/form-data"), "ANDROID");
            RequestBody ageBody = RequestBody.create(MediaType.parse("multipart/form-data"), age);
            // An empty gender is sent as "X". trackFace only sets "M" or "F", so this applies just
            // when gender was left empty some other way.
            if (gender.equals("")) {
                gender = "X";
            }
            RequestBody genderBody = RequestBody.create(MediaType.parse("multipart/form-data"), gender);
            RequestBody featureBody = RequestBody.create(MediaType.parse("multipart/form-data"), faceFeature);

            Call<ResponseFace> call = responseInfo.reface(userId, MultipartBody.Part.createFormData("user_face_pic",
                    file.getName(), requestFile), type, familyType, deviceType, ageBody, genderBody, featureBody);
            call.enqueue(new Callback<ResponseFace>() {
                @Override
                public void onResponse(Call<ResponseFace> call, Response<ResponseFace> response) {
                    Logger.d(response.toString());
                    ResponseFace responseFace = response.body();
                    // A success needs a body whose resultCode is the string "200"; any other
                    // reply, or a null body from a non-2xx response, counts as a network error.
                    if (responseFace != null && responseFace.getResultCode() != null && responseFace.getResultCode().equals("200")) {
                        // Both the new face_id and floor are required before moving on, because
                        // registNet deletes by face_id if the external registration fails.
                        if (responseFace.getFace_id() != null && responseFace.getFloor() != null) {
                            registNet(file, responseFace.getFace_id(), responseFace.getFloor());
                        } else {
                            mDialogUtil.hideAni();
                            ToastUtil.toast("网络错误");
                        }
                    } else {
                        mDialogUtil.hideAni();
                        ToastUtil.toast("网络错误");
                    }
                }

                @Override
                public void onFailure(Call<ResponseFace> call, Throwable t) {
                    Logger.d(t.toString());
                    mDialogUtil.hideAni();
                    ToastUtil.toast("网络错误");
                }
            });
        }

    }

    /**
     * Called from onDestroy so the SDK engines set up in initEngine are freed with the activity.
     */
    private void releaseEngine() {
        TvFaceSdk.getInstance().releaseFdEngine();
        TvFaceSdk.getInstance().releaseFrEngine();
        TvFaceSdk.getInstance().releaseFtEngine();
        TvFaceSdk.getInstance().releaseAgeEngine();
        TvFaceSdk.getInstance().releaseGenderEngine();
    }


    public FriendAdapter.onDelClickListener delClickListener = new FriendAdapter.onDelClickListener() {
        @Override
        public void del(final int position) {

            // Confirmation dialog built from update_dialog; touches outside do not close it, so
            // only the two buttons end it.
            final Dialog dialog = new Dialog(FriendActivity2.this, R.style.edit_AlertDialog_style);
            View view = LayoutInflater.from(FriendActivity2.this).inflate(R.layout.update_dialog, null);
            TextView from = view.findViewById(R.id.from);
            Button confirm = view.findViewById(R.id.confirm);
            Button cancel = view.findViewById(R.id.cancel);
            from.setText("亲友删除后不能恢复，确认删除？");
            confirm.setText("确定");
            cancel.setText("取消");
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request is sent before the dialog closes, and its result arrives
                    // later on the callback.
                    confirmDel(position);
                    dialog.cancel();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    };

    private void confirmDel(final int position) {
        // Uses its own DialogUtil instance, so this spinner is separate from the one the add flow
        // and getList use.
        final DialogUtil dialog = new DialogUtil();
        dialog.showAni(FriendActivity2.this);
        ResponseInfo responseInfo = RetrofitManager.getInstance().create(ResponseInfo.class);
        Call<ResponseBody> call = responseInfo.delFamily(SharePreUtils.getUserId(BaseApplication.getAppContext(), "null"), familyList.get(position).face_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any non-null body counts as a successful delete; the row at the position
                // captured when the dialog opened is removed.
                if (response.body() == null) {
                    dialog.hideAni();
                    ToastUtil.toast("网络错误");
                    return;
                }
                familyList.remove(position);
                adapter.notifyDataSetChanged();
                ToastUtil.toast("删除成功");
                dialog.hideAni();
                Logger.d(System.currentTimeMillis());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d(t.toString());
                dialog.hideAni();
            }
        });
    }

    public void getList() {
        // Shows a spinner only when none exists yet, so a reload started at the end of
        // registration reuses the one already up instead of stacking a second.
        if (mDialogUtil.dialogAni == null)
            mDialogUtil.showAni(FriendActivity2.this);
        ResponseInfo responseInfo = RetrofitManager.getInstance().create(ResponseInfo.class);
        Call<ResponseFamily> call = responseInfo.getFamily(userid);
        call.enqueue(new Callback<ResponseFamily>() {
            @Override
            public void onResponse(Call<ResponseFamily> call, Response<ResponseFamily> response) {
                // On a "200" reply the list is replaced and the retry panel hidden; the empty view
                // shows instead of the list when the family array has no entries. Other replies
                // leave the old list as it is.
                if (response.body() != null && response.body().resultCode.equals("200")) {
                    familyList.clear();
                    llFlash.setVisibility(View.GONE);
                    if (response.body().family.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        none.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        none.setVisibility(View.GONE);
                    }
                    familyList.addAll(response.body().family);
                    adapter.notifyDataSetChanged();
                }
                mDialogUtil.hideAni();
            }

            @Override
            public void onFailure(Call<ResponseFamily> call, Throwable t) {
                Logger.d(t.toString());
                ToastUtil.toast("网络错误");
                mDialogUtil.hideAni();
                // A failed load hides the list and shows the retry panel whose button calls this
                // method again.
                recyclerView.setVisibility(View.GONE);
                llFlash.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * create file
     */
    public Uri getImageUri() {
        outputImage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(outputImage);
        return imageUri;
    }

    /**
     * 外部人脸平台注册
     */
    private void registNet(final File file, final String faceid, String floor) {

        // The compressed image is sent as a Base64 string, together with the face_id the app's own
        // server just issued.
        String base64String = StringUtils.encodeBase64File(file);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("banshou.facenet", "http://203.0.113.1:7000"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ResponseInfo responseInfo = retrofit.create(ResponseInfo.class);
        Call<ResponseRegistNet> call = responseInfo.registNetNew("APP_ID_PLACEHOLDER", base64String, faceid);
        call.enqueue(new Callback<ResponseRegistNet>() {
            @Override
            public void onResponse(Call<ResponseRegistNet> call, Response<ResponseRegistNet> response) {
                Logger.d(response.toString());
                ResponseRegistNet body = response.body();
                if (body != null && body.getInfo() != null) {
                    // Only an info of "success" completes the add, and the list reload also hides
                    // the spinner. Any other info rolls back the server record through deleteUser.
                    if (body.getInfo().equals("success")) {
                        getList();
                    } else {
                        deleteUser(faceid);
                    }
                } else {
                    // With no body or info, the outcome is unknown, so no rollback is made; the
                    // spinner is just cleared.
                    ToastUtil.toast("网络错误");
                    mDialogUtil.hideAni();
                }
            }

            @Override
            public void onFailure(Call<ResponseRegistNet> call, Throwable t) {
                Logger.d(t.toString());
                // A transport failure is treated as a failed registration, and the record created
                // by registNature is deleted.
                deleteUser(faceid);
            }
        });
    }

    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", true);
        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private void saveCropPic(Bitmap bm) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] png = bos.toByteArray();
        FileOutputStream fos = null;
        try {
            // Writing to tempFile replaces the camera's full photo with the cropped square, so
            // detection only sees the cropped region.
            fos = new FileOutputStream(tempFile);
            fos.write(png);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs after the finally block, so both streams are closed before detection reads the file
        // back.
        trackFace(tempFile);
    }

    /**
     * Rollback for a face the external service did not accept. Whatever the server replies, the
     * user is asked to pick a face again and the spinner is cleared.
     */
    private void deleteUser(String faceid) {
        ResponseInfo responseInfo = RetrofitManager.getInstance().create(ResponseInfo.class);
        Call<ResponseBody> call = responseInfo.delFamily(SharePreUtils.getUserId(BaseApplication.getAppContext(), "null"), faceid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d(response.toString());
                ToastUtil.toast("请重新选择人脸注册");
                mDialogUtil.hideAni();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtil.toast("网络错误");
                mDialogUtil.hideAni();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the rename subscription stops RxBus from calling into a destroyed activity and
        // its adapter.
        renames.dispose();
        releaseEngine();
    }
}
