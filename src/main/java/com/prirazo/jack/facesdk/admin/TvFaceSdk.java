package com.prirazo.jack.facesdk.admin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.arcsoft.facedetection.AFD_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKFace;
import com.arcsoft.facetracking.AFT_FSDKFace;
import com.guo.android_extend.java.ExtByteArrayOutputStream;
import com.prirazo.jack.facesdk.core.FaceEngineManager;
import com.prirazo.jack.facesdk.model.TvFace;
import com.prirazo.jack.facesdk.utils.FaceUtils;

import java.io.IOException;
import java.util.List;

/**
 * 人脸识别服务管理类
 */
public class TvFaceSdk {
    /**
     * Lazily created singleton. Every method hands off to the single FaceEngineManager, so all
     * callers share one set of engines and settings.
     */
    private static TvFaceSdk ourInstance = null;
    public float similarity = 0.6f;

    static {
        // Loads the native library behind FaceCore's native methods. Engine init calls
        // FaceCore.getPermission(), so this class must be loaded before any engine is initialised.
        System.loadLibrary("face_core");
    }

    private TvFaceSdk() {
    }

    /**
     * 获取人脸SDK实例
     *
     * @return TvFaceSdk
     */
    public static TvFaceSdk getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads from each creating one.
        if (ourInstance == null) {
            synchronized (TvFaceSdk.class) {
                if (ourInstance == null) {
                    ourInstance = new TvFaceSdk();
                }
            }
        }
        return ourInstance;
    }


    /**
     * 初始化人脸检测服务
     *
     * @return true:初始化成功，否则初始化失败
     */
    public boolean initFdEngine() {
        return FaceEngineManager.getInstance().initFdEngine();
    }

    /**
     * 初始化人脸识别服务
     *
     * @return 是否初始化成功，true:成功，否则失败
     */
    public boolean initFrEngine() {
        return FaceEngineManager.getInstance().initFrEngine();
    }

    /**
     * 释放人脸检测服务
     */
    public void releaseFdEngine() {
        FaceEngineManager.getInstance().releaseFdEngine();
    }

    public boolean initFtEngine() {
        return FaceEngineManager.getInstance().initFtEngine();
    }

    public void releaseFtEngine() {
        FaceEngineManager.getInstance().releaseFtEngine();
    }

    /**
     * 获取年龄前调用此方法
     *
     * @return boolean true:成功，否则失败
     */
    public boolean initAgeEngine() {
        return FaceEngineManager.getInstance().initAgeEngine();
    }

    /**
     * 获取性别前调用此方法
     *
     * @return boolean
     */
    public boolean initGenderEngine() {
        return FaceEngineManager.getInstance().initGenderEngine();
    }

    /**
     * 释放识别年龄引擎
     */
    public void releaseAgeEngine() {
        FaceEngineManager.getInstance().releaseAgeEngine();
    }

    /**
     * 释放识别性别引擎
     */
    public void releaseGenderEngine() {
        FaceEngineManager.getInstance().releaseGenderEngine();
    }

    /**
     * 释放人脸信息比对服务
     */
    public void releaseFrEngine() {
        FaceEngineManager.getInstance().releaseFrEngine();
    }

    /**
     * 图片中人脸的检测
     *
     * @param data   图片数据, 支持NV21数据
     * @param width  图片宽度
     * @param height 图片高度
     * @return List<AFD_FSDKFace >
     */
    public List<AFD_FSDKFace> detectFdFace(byte[] data, int width, int height) {
        // Call only after initFdEngine() has returned true. The returned list is reused and
        // refilled on the next call.
        return FaceEngineManager.getInstance().detectFdFace(data, width, height);
    }

    public List<AFT_FSDKFace> detectFtFace(byte[] data, int width, int height) {
        // Returns an empty list if the tracking engine is not initialised. The same list instance
        // is cleared on every call.
        return FaceEngineManager.getInstance().detectFtFace(data, width, height);
    }

    /**
     * 根据图像尺寸大小和人脸尺寸获取年龄信息
     *
     * @param isVideo 图像是否为视频模式
     *                true: 视频模式
     *                false: 图像模式
     * @param data    图像数据, 支持NV21数据
     * @param width   图像宽
     * @param height  图像高
     * @param rect    人脸信息
     * @param degree  人脸相对于图像的角度
     * @return 年龄，出错时为0
     */
    public int getAge(boolean isVideo, byte[] data, int width, int height, Rect rect, int degree) {
        // Call only after initAgeEngine() has returned true. Returns 0 on error.
        return FaceEngineManager.getInstance().getAge(isVideo, data, width, height, rect, degree);
    }

    public int getGender(boolean isVideo, byte[] data, int width, int height, Rect rect, int degree) {
        // Call only after initGenderEngine() has returned true. Returns -1 on error or when no
        // result comes back.
        return FaceEngineManager.getInstance().getGender(isVideo, data, width, height, rect, degree);
    }

    /**
     * 将Bitmap对象转为为NV21数据
     *
     * @param bitmap bitmap对象
     * @return NV21数据
     */
    public byte[] convertToNv21Data(Bitmap bitmap) {
        return FaceUtils.convertNv21(bitmap);
    }

    /**
     * 设置人脸检测的最大人脸数
     *
     * @param count 最大人脸数
     */
    public void setMaxFaceCount(int count) {
        // Counts above 25 are clamped to 25, and zero or negative counts are ignored. The count is
        // read only when an engine is initialised, so it affects engines initialised after this
        // call.
        FaceEngineManager.getInstance().setDetectFaceCount(count);
    }

    public int getMaxFaceCount() {
        return FaceEngineManager.getInstance().getDetectFaceCount();
    }

    public void setFaceScale(int scale) {
        // Out-of-range values are ignored. Like the face count, scale is read only at detection
        // and tracking engine init.
        FaceEngineManager.getInstance().setScale(scale);
    }

    public int getFaceScale() {
        return FaceEngineManager.getInstance().getScale();
    }

    /**
     * 提取人脸特征 AFR_FSDKFace 为一个人脸特征类，该类最重要的是记录人脸特征信息的数据类型为byte[]的getFeatureData方法
     *
     * @param data      图像数据, 支持NV21数据
     * @param width     图像宽
     * @param height    图像高
     * @param faceRect  人脸信息
     * @param faceOrient 人脸相对于图像的角度
     * @return AFR_FSDKFace，失败时为null
     */
    public AFR_FSDKFace extractFRFeature(byte[] data, int width, int height, Rect faceRect, int faceOrient) {
        // Call only after initFrEngine() has returned true. Returns null when extraction fails.
        return FaceEngineManager.getInstance().extractFRFeature(data, width, height, faceRect, faceOrient);
    }

    /**
     * 用于人脸信息1:1对比，返回两个人脸信息的相似度
     *
     * @param face1 AFR_FSDKFace
     * @param face2 AFR_FSDKFace
     * @return 人脸信息的匹配值，出错时为-1
     */
    public float getSimilarity(AFR_FSDKFace face1, AFR_FSDKFace face2) {
        // Returns -1 when matching fails.
        return FaceEngineManager.getInstance().getSimilarity(face1, face2);
    }

    /**
     * 开始检测人脸
     *
     * @param data   图像数据, 支持NV21数据
     * @param width  图像宽
     * @param height 图像高
     * @return true 成功启动检测，false 出错了
     */
    public boolean startDetectFaces(byte[] data, int width, int height) {
        // Returns false unless the recognition, tracking, age and gender engines are all
        // initialised. While the worker is still busy with a frame, a new frame is dropped.
        return FaceEngineManager.getInstance().startDetectFaces(data, width, height);

    }

    /**
     * 停止人脸检测
     *
     * @return 获取所有检测到的人脸信息
     */
    public List<TvFace> stopDetectFaces() {
        // Stops the worker and returns the faces gathered so far. Call only after
        // startDetectFaces() has returned true. The returned list is reused by the next stop.
        return FaceEngineManager.getInstance().stopDetectFaces();
    }

    /**
     * 设置相似度阈值，用于合并检测到的同一人脸
     *
     * @param similarity 相似度阈值
     */
    public void setSimilarity(float similarity) {
        // Two faces whose match score is strictly greater than this value are merged into one
        // TvFace.
        FaceEngineManager.getInstance().setSimilarity(similarity);
    }

    /**
     * 获取相似度阈值
     *
     * @return 相似度阈值
     */
    public float getSimilarity(float similarity) {
        return FaceEngineManager.getInstance().getSimilarity();
    }

    /**
     * 根据人脸信息的边框从数据中获取人脸照片位图,然后可通过调用 @sketchingFace(Bitmap bitmap) 将图像进行素描处理
     *
     * @param data    图像数据, 支持NV21数据
     * @param width   图像宽
     * @param height  图像高
     * @param srcRect 人脸框
     * @return Bitmap
     */
    public Bitmap getFaceImage(byte[] data, int width, int height, Rect srcRect) {
        // Data must be NV21. With null strides, rows are taken as tightly packed at the given
        // width.
        YuvImage img = new YuvImage(data, ImageFormat.NV21, width, height, null);
        // 人脸位图
        ExtByteArrayOutputStream ops = new ExtByteArrayOutputStream();
        // Only srcRect is encoded, at JPEG quality 80, so the decoded bitmap has the rect's size.
        // The rect must lie inside the image.
        img.compressToJpeg(srcRect, 80, ops);
        Bitmap bitmap = BitmapFactory.decodeByteArray(ops.getByteArray(), 0, ops.getByteArray().length);
        try {
            // A close failure is only logged, because the bitmap is already decoded by then.
            ops.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 素描化图像
     *
     * @param bitmap 原始图像
     * @return 素描化的图像
     */
    public Bitmap sketchingFace(Bitmap bitmap) {
        // A null input gives a null result.
        if (bitmap == null) {
            return null;
        }
        return FaceUtils.createSketching(bitmap);
    }

}
