/*
 * Captures one photo from camera id 1, analyses it on the device with the TvFaceSdk detection,
 * age, gender and feature engines, and registers the face with two network services in sequence.
 * onCreate binds the header views, starts the engines, opens and configures the camera and wires
 * the button to takePicture; surfaceCreated starts the preview, and onPictureTaken runs the
 * analysis. Results pass through the fields photoPath, age, gender and faceFeature into
 * registNature, which uploads them. On an accepted reply, registNet sends the JPEG to a second
 * service. Success opens RegistResultActivity, while a rejection there calls deleteUser with the
 * returned face id. onDestroy releases the camera and the engines.
 */
package com.renlero.banshou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arcsoft.facedetection.AFD_FSDKFace;
import com.renlero.banshou.R;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.BaseApplication;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseFace;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.bean.ResponseRegistNet;
import com.renlero.banshou.util.DialogUtil;
import com.renlero.banshou.util.SharePreUtils;
import com.renlero.banshou.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.prirazo.jack.facesdk.admin.TvFaceSdk;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

/**
 * Implements PictureCallback to receive the JPEG taken by the button, and SurfaceHolder.Callback
 * so the preview follows the life of the preview surface.
 */
public class RegisterImageCameraActivity extends BaseActivity implements Camera.PictureCallback, SurfaceHolder.Callback {
    /**
     * These flags hold the results of engine initialisation; of them, only fdEngine is checked, in
     * onPictureTaken.
     */
    private boolean fdEngine;
    private boolean ftEngine;
    private boolean frEngine;
    private boolean ageEngine;
    private boolean genderEngine;
    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    private SurfaceView surfaceView;
    /**
     * Opened in showCamera, null when opening fails, and released in onDestroy.
     */
    private Camera camera;
    private SurfaceHolder holder;
    private Button button;
    private int width;
    private int height;
    private DialogUtil dialogUtil;
    /**
     * photoPath, faceFeature, age and gender are written by onPictureTaken just before
     * registNature reads them, so they always reflect the latest capture that showed exactly one
     * face.
     */
    private String photoPath;
    private String faceFeature;
    private String age;
    private String gender;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_cface);
        // Binding has to come before initView, because initEngine writes to the bound header
        // views.
        ButterKnife.bind(this);
        BaseApplication.AddActivity(this);
        initView();
    }

    /**
     * Keeps each engine's init result in its flag, then hides the header back control and sets the
     * header title for this screen.
     */
    private void initEngine() {
        fdEngine = TvFaceSdk.getInstance().initFdEngine();
        Logger.d(fdEngine);
        ageEngine = TvFaceSdk.getInstance().initAgeEngine();
        frEngine = TvFaceSdk.getInstance().initFrEngine();
        genderEngine = TvFaceSdk.getInstance().initGenderEngine();
        pagerBack.setVisibility(View.INVISIBLE);
        pagerTitle.setText("面容录入");
    }

    private void initView() {
        surfaceView = findViewById(R.id.surfaceview);
        button = findViewById(R.id.next);
        dialogUtil = new DialogUtil();
        initEngine();
        showCamera();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shutter and raw callbacks are null, so only the JPEG callback fires and
                // onPictureTaken receives compressed JPEG bytes.
                camera.takePicture(null,null,RegisterImageCameraActivity.this);
            }
        });

    }

    private void showCamera() {
        camera = getCameraInstance();
        // A null camera means getCameraInstance swallowed the open failure, so the screen reports
        // it and closes.
        if (camera == null) {
            ToastUtil.toast("无法打开摄像头");
            finish();
            return;
        }
        holder = surfaceView.getHolder();
        // This rotates only the on-screen preview; the captured JPEG bytes are not rotated by it.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        // Preview and picture sizes are both 640x480; onPictureTaken reads them back from the
        // parameters as the NV21 dimensions.
        parameters.setPreviewSize(640,480);
        parameters.setPictureSize(640,480);
        parameters.setPictureFormat(ImageFormat.JPEG);

        camera.setParameters(parameters);

        // The preview is not started here but in surfaceCreated, because setPreviewDisplay needs a
        // surface that exists.
        holder.addCallback(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){//当surfaceView 被完全创建了后再获取宽高
            width = surfaceView.getWidth();
            height = surfaceView.getHeight();
        }
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        }catch (IOException e){
            e.printStackTrace();
        }
    }



    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.holder.getSurface() == null){
            return;
        }
        camera.stopPreview();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is released here so that it can be opened again; the engines are released
        // after it.
        if (camera != null) camera.release();
        releaseEngine();
    }
    public Camera getCameraInstance(){
        Camera c = null;
        try {
            // Camera.open throws a RuntimeException when it cannot open the camera; catching it
            // turns that failure into a null return.
            c = Camera.open(1);
        }catch (Exception e){

        }
        return c;
    }
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Taking a picture stops the preview; the next try needs it running again.
        camera.startPreview();
        // Without a working detection engine, the capture is not analysed; initialisation is
        // retried so that a later tap can succeed.
        if (fdEngine){
            // The progress dialog stays up across the chained network calls, and the callback that
            // ends the flow hides it.
            dialogUtil.showAni(RegisterImageCameraActivity.this);
            // The file name is fixed, so each capture overwrites the previous one; registNature
            // later uploads this same file.
            photoPath = Environment.getExternalStorageDirectory()+"/"+ "face" + ".jpg";
            // Writing and then decoding the file gives a Bitmap for NV21 conversion and leaves the
            // JPEG on disk for the upload.
            getFileFromBytes(data, photoPath);
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            byte[] input = TvFaceSdk.getInstance().convertToNv21Data(bitmap);//bitmap转nv21格式
            // Both sizes were set to 640x480 in showCamera, so this passes width 640 and height
            // 480 to the detector.
            int nv21Width = camera.getParameters().getPreviewSize().width;
            int nv21Height = camera.getParameters().getPictureSize().height;
            List<AFD_FSDKFace> result =TvFaceSdk.getInstance().detectFdFace(input,nv21Width,nv21Height);
            // Only a single face continues to registration; two or more faces, or none, end the
            // attempt with a message.
            if (result.size()==1){
                AFD_FSDKFace face = result.get(0);
                age = TvFaceSdk.getInstance().getAge(false, input, nv21Width, nv21Height, face.getRect(), face.getDegree())+"";
                int sex = TvFaceSdk.getInstance().getGender(false,input, nv21Width, nv21Height, face.getRect(), face.getDegree());
                // Gender code 0 maps to "M"; any other value maps to "F".
                if (sex==0){
                    gender = "M";
                }else {
                    gender = "F";
                }

                byte[] feature = TvFaceSdk.getInstance().extractFRFeature(input, nv21Width, nv21Height, face.getRect(), face.getDegree()).getFeatureData();
                // The feature bytes are Base64-encoded without trailing '=' padding and sent as
                // text by registNature.
                faceFeature = Base64.encodeToString(feature, Base64.NO_PADDING);
                // This passes the original JPEG bytes, not the NV21 buffer; registNet encodes them
                // later.
                registNature(data);
            }else if (result.size() > 1){
                dialogUtil.hideAni();
                ToastUtil.toast("请一个人位于屏幕中");
            }else {
                Logger.d("NULL");
                dialogUtil.hideAni();
                ToastUtil.toast("未识别出人脸");
            }

        }else {
            fdEngine = TvFaceSdk.getInstance().initFdEngine();
            ToastUtil.toast("人脸识别功能失效，请更新版本");
        }

    }

    /**
     * Write errors are only printed, so the caller goes on to decode whatever file is at the path;
     * closing the buffered stream flushes it and closes the file stream.
     */
    public void getFileFromBytes(byte[] b, String outputFile) {
        BufferedOutputStream stream = null;
        File file = null;
        try {
            file = new File(outputFile);
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    private void releaseEngine() {
        TvFaceSdk.getInstance().releaseFdEngine();
        TvFaceSdk.getInstance().releaseFrEngine();
        TvFaceSdk.getInstance().releaseFtEngine();
        TvFaceSdk.getInstance().releaseAgeEngine();
        TvFaceSdk.getInstance().releaseGenderEngine();
    }

    /**
     * First registration step: it uploads the photo, user id, phone number, fixed relation
     * "MASTER", operator "ANDROID", age, gender and feature as multipart parts. An accepted reply
     * hands the JPEG bytes and the returned face id to registNet.
     */
    private void registNature(final byte[] input) {
        ResponseInfo responseInfo = RetrofitManager.getInstance().create(ResponseInfo.class);
        final String userId = SharePreUtils.getUserId(BaseApplication.getAppContext(),"NULL");
        // "NULL" is the default meaning that no user id is stored; in that case no request is
        // sent.
        if (userId.equals("NULL")){
            dialogUtil.hideAni();
            Toast.makeText(BaseApplication.getAppContext(),"网络不给力，请重试",Toast.LENGTH_SHORT).show();
        }else {
            File file = new File(photoPath);
            RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"),file);
            RequestBody uid = RequestBody.create(MediaType.parse("multipart/form-data"),userId);
            // If no phone number is stored, the literal "NULL" is sent.
            String tel = SharePreUtils.getTel(BaseApplication.getAppContext(),"NULL");
            RequestBody bodytel = RequestBody.create(MediaType.parse("multipart/form-data"),tel);
            RequestBody friendship = RequestBody.create(MediaType.parse("multipart/form-data"),"MASTER");
            RequestBody operator = RequestBody.create(MediaType.parse("multipart/form-data"),"ANDROID");
            RequestBody bage = RequestBody.create(MediaType.parse("multipart/form-data"),age);
            // A missing or blank gender is sent as "X".
            if (gender==null||gender.trim().equals("")){
                gender = "X";
            }
            RequestBody bgender = RequestBody.create(MediaType.parse("multipart/form-data"),gender);
            RequestBody fdata = RequestBody.create(MediaType.parse("multipart/form-data"),faceFeature);
            // The photo goes in the form field "user_face_pic" under the file's own name,
            // face.jpg.
            Call<ResponseFace> call = responseInfo.reface(uid, MultipartBody.Part.createFormData("user_face_pic",file.getName(),photo), bodytel,
                    friendship, operator,bage,bgender,fdata );
            call.enqueue(new Callback<ResponseFace>() {
                @Override
                public void onResponse(Call<ResponseFace> call, Response<ResponseFace> response) {
                    Logger.d(response.toString());
                    ResponseFace responseFace = response.body();
                    // The reply is accepted only when the body is present and resultCode equals
                    // "200"; even then, face_id and floor must both be non-null to continue.
                    if (responseFace == null || responseFace.getResultCode() == null || !responseFace.getResultCode().equals("200")){
                        ToastUtil.toast("网络错误");
                        dialogUtil.hideAni();
                    }else {
                        if (responseFace.getFace_id() != null && responseFace.getFloor()!=null){
                            registNet(input,responseFace.getFace_id(),responseFace.getFloor());
                        }else {
                            ToastUtil.toast("网络错误");
                            dialogUtil.hideAni();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseFace> call, Throwable t) {
                    dialogUtil.hideAni();
                    Logger.d(t.toString());
                    ToastUtil.toast("网络错误");
                }
            });
        }


    }


    /**
     * Second registration step: it sends the whole JPEG as Base64 to a separate service whose base
     * URL comes from the system property "banshou.facenet", with Gson parsing the reply.
     */
    private void registNet(byte[] input, final String faceId,String floor) {
        String fdata = Base64.encodeToString(input, Base64.NO_PADDING);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("banshou.facenet", "http://203.0.113.1:7000"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ResponseInfo responseInfo = retrofit.create(ResponseInfo.class);
        Call<ResponseRegistNet> call = responseInfo.registNetNew("examplegroup",fdata,faceId);
        call.enqueue(new Callback<ResponseRegistNet>() {
            @Override
            public void onResponse(Call<ResponseRegistNet> call, Response<ResponseRegistNet> response) {
                Logger.d(response.toString());
                ResponseRegistNet responseRegistNet = response.body();
                // A missing body or info only shows an error; deleteUser is not called on this
                // path.
                if (responseRegistNet == null || responseRegistNet.getInfo() == null){
                    ToastUtil.toast("网络错误");
                    dialogUtil.hideAni();

                }else {
                    // Only the exact value "success" completes registration and leaves for the
                    // result screen.
                    if (responseRegistNet.getInfo().equals("success")){
                        dialogUtil.hideAni();
                        Intent intent = new Intent(RegisterImageCameraActivity.this,RegistResultActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        // Any other info value asks the first service to delete the face id it
                        // returned.
                        deleteUser(faceId);

                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseRegistNet> call, Throwable t) {
                Logger.d(t.toString());
                deleteUser(faceId);
            }
        });


    }

    /**
     * Sends a delete for the face id under the stored user id, which defaults here to a lowercase
     * "null". The response code is not inspected: any response shows the retry message.
     */
    private void deleteUser(String faceId) {
        ResponseInfo responseInfo = RetrofitManager.getInstance().create(ResponseInfo.class);
        Call<ResponseBody> call = responseInfo.delFamily(SharePreUtils.getUserId(BaseApplication.getAppContext(),"null"),faceId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d(response.toString());

                dialogUtil.hideAni();
                // The platform did not take the face, so the user tries again.
                ToastUtil.toast("面容录入失败，请重试");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure, only the dialog is hidden and no message is shown.
                Logger.d(t.toString());
                dialogUtil.hideAni();
            }
        });
    }

}
