/*
 * Owns one shared set of face engines (detection, tracking, feature recognition, age and gender)
 * and wraps their calls for NV21 frames. Each init method is lazy and returns true at once when
 * its engine already exists; on a nonzero code it drops the engine so a later call can retry, and
 * each release uninits it and sets it back to null. The per-call helpers reuse list fields, so a
 * returned list is cleared and refilled by the next call. For continuous detection,
 * startDetectFaces needs the FR, FT, age and gender engines initialized, hands frames to a
 * FaceThread through pendingFrame, and stopDetectFaces ends the thread and returns the faces
 * merged so far.
 */
package com.prirazo.jack.facesdk.core;

import android.graphics.Rect;
import android.util.Log;

import com.arcsoft.ageestimation.ASAE_FSDKAge;
import com.arcsoft.ageestimation.ASAE_FSDKEngine;
import com.arcsoft.ageestimation.ASAE_FSDKError;
import com.arcsoft.ageestimation.ASAE_FSDKFace;
import com.arcsoft.facedetection.AFD_FSDKEngine;
import com.arcsoft.facedetection.AFD_FSDKError;
import com.arcsoft.facedetection.AFD_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKEngine;
import com.arcsoft.facerecognition.AFR_FSDKError;
import com.arcsoft.facerecognition.AFR_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKMatching;
import com.arcsoft.facetracking.AFT_FSDKEngine;
import com.arcsoft.facetracking.AFT_FSDKError;
import com.arcsoft.facetracking.AFT_FSDKFace;
import com.arcsoft.genderestimation.ASGE_FSDKEngine;
import com.arcsoft.genderestimation.ASGE_FSDKError;
import com.arcsoft.genderestimation.ASGE_FSDKFace;
import com.arcsoft.genderestimation.ASGE_FSDKGender;
import com.guo.android_extend.java.AbsLoop;
import com.prirazo.jack.facesdk.commom.GlobalConfig;
import com.prirazo.jack.facesdk.model.TvFace;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别引擎，初始化后可直接调用其中的方法来检测、跟踪人脸信息
 */
public class FaceEngineManager {
    /**
     * detectFaceCount and scale are read only in initFdEngine and initFtEngine. To apply a
     * change to a running engine, release it and init it again.
     */
    public final int MAX_DETECT_FACE_COUNT = 25;
    /**
     * Default of at most 3 faces per frame; setDetectFaceCount caps it at MAX_DETECT_FACE_COUNT.
     */
    public int detectFaceCount = 3;
    /**
     * Passed as the scale argument of the FD and FT init calls; setScale only accepts values from
     * MIN_SCALE to MAX_SCALE.
     */
    public int scale = 16;
    public final int MAX_SCALE = 32;
    public final int MIN_SCALE = 2;
    /**
     * Returned by getGender when estimation fails or yields no result; FaceThread skips a face
     * with this value.
     */
    private final int GENDER_ERROR = -1;

    /**
     * The single instance, created on the first getInstance call.
     */
    private static FaceEngineManager faceEngineManager;

    /**
     * Each engine field is null until its init succeeds and again after a failed init or a
     * release; startDetectFaces and detectFtFace test these fields for null to decide whether an
     * engine is ready.
     */
    AFR_FSDKEngine frEngine;
    /**
     * Created only when FR init succeeds; getSimilarity has the engine write each match score into
     * it.
     */
    AFR_FSDKMatching frMatching;
    AFR_FSDKError frError;
    AFD_FSDKEngine fdEngine;
    AFD_FSDKError fdError;
    AFT_FSDKEngine ftEngine;
    AFT_FSDKError ftError;
    ASAE_FSDKEngine ageEngine;
    ASGE_FSDKEngine genderEngine;
    ASAE_FSDKError ageError;
    ASGE_FSDKError genderError;
    /**
     * Created by initGenderEngine and set to null by releaseGenderEngine; getGender clears and
     * refills them, so it needs initGenderEngine first.
     */
    List<ASGE_FSDKGender> genderResults;
    List<ASGE_FSDKFace> genderFaces;
    /**
     * Created by initAgeEngine and set to null by releaseAgeEngine; getAge fills them.
     */
    List<ASAE_FSDKAge> ageResults;
    List<ASAE_FSDKFace> ageFaces;

    /**
     * Match threshold for FaceThread: a new face joins a tracked face only when the score is
     * strictly greater than this value.
     */
    public float similarity = 0.6f;

    /**
     * detectFdFace returns this very list, so a caller's list is cleared by the next detection.
     */
    ArrayList<AFD_FSDKFace> fdFaces = new ArrayList<>();
    /**
     * Filled by the worker during a session and emptied by stopDetectFaces.
     */
    List<TvFace> trackedFaces = new ArrayList<>();
    /**
     * Result list handed out by stopDetectFaces; the next stop clears and refills the same list.
     */
    ArrayList<TvFace> stoppedFaces;
    /**
     * Replaced by a new object on each extractFRFeature call, so a feature returned earlier is not
     * overwritten; getFrResult returns the latest object, even after a failed extraction.
     */
    AFR_FSDKFace frFace = new AFR_FSDKFace();
    /**
     * Scratch feature object: the worker loads each tracked face's feature data into it before
     * matching.
     */
    AFR_FSDKFace compareFace;
    /**
     * Same reuse as fdFaces; detectFtFace returns this list itself.
     */
    List<AFT_FSDKFace> ftFaces = new ArrayList<>();


    /**
     * Hand-off slot between startDetectFaces and FaceThread. Non-null means a frame is waiting.
     * The worker sets it back to null when done, which lets the next frame in. Volatile, so the
     * worker sees the frame and the size written before it.
     */
    volatile byte[] pendingFrame;
    /**
     * Written only together with pendingFrame, while the slot is empty, so the worker reads a size
     * that matches its frame.
     */
    int frameWidth;
    int frameHeight;

    /**
     * Started by the first startDetectFaces call; stopDetectFaces shuts it down and sets it to
     * null, so the next start creates a new thread.
     */
    FaceThread faceThread;

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static FaceEngineManager getInstance() {
        if (faceEngineManager == null) {
            synchronized (FaceEngineManager.class) {
                if (faceEngineManager == null) {
                    faceEngineManager = new FaceEngineManager();
                }
            }
        }
        return faceEngineManager;
    }

    private FaceEngineManager() {
    }

    /**
     * On failure the engine is set back to null, so the next call creates and initializes a fresh
     * one; frMatching is made only after success, which getSimilarity relies on.
     */
    public boolean initFrEngine() {
        if (frEngine == null) {
            frEngine = new AFR_FSDKEngine();
            frError = frEngine.AFR_FSDK_InitialEngine(FaceCore.getPermission(), GlobalConfig.FR_KEY);
            if (frError.getCode() != 0) {
                frEngine = null;
                Log.e(GlobalConfig.TAG, "fr initialFaceEngine error=" + frError.getCode());
                return false;
            } else {
                frMatching = new AFR_FSDKMatching();
            }
        }
        return true;
    }

    /**
     * 初始化人脸检测引擎
     *
     * @return true:初始化成功，否则初始化失败
     */
    public boolean initFdEngine() {
        // Uses scale and detectFaceCount as they are at this moment; with the defaults the engine
        // starts with scale 16 and at most 3 faces.
        if (fdEngine == null) {
            fdEngine = new AFD_FSDKEngine();
            fdError = fdEngine.AFD_FSDK_InitialFaceEngine(FaceCore.getPermission(), GlobalConfig.FD_KEY,
                    AFD_FSDKEngine.AFD_OPF_0_HIGHER_EXT, scale, detectFaceCount);
            if (fdError.getCode() == 0) {
                return true;
            } else {
                fdEngine = null;
                Log.e(GlobalConfig.TAG, "fd initialFaceEngine error=" + fdError.getCode());
            }
            return false;
        }
        return true;
    }

    /**
     * Same init and retry rules as initFdEngine, with the same scale and face count.
     */
    public boolean initFtEngine() {
        if (ftEngine == null) {
            ftEngine = new AFT_FSDKEngine();
            ftError = ftEngine.AFT_FSDK_InitialFaceEngine(FaceCore.getPermission(), GlobalConfig.FT_KEY,
                    AFT_FSDKEngine.AFT_OPF_0_HIGHER_EXT, scale, detectFaceCount);
            if (ftError.getCode() == 0) {
                return true;
            } else {
                ftEngine = null;
                Log.e(GlobalConfig.TAG, "ft initialFaceEngine error=" + ftError.getCode());
            }
            return false;
        }
        return true;
    }

    /**
     * 初始化性别识别引擎
     *
     * @return true 初始化成功，否则失败
     */
    public boolean initGenderEngine() {
        // The result lists are created before the engine, so they exist even when engine init
        // fails.
        if (genderResults == null) {
            genderResults = new ArrayList<>();
        }
        if (genderFaces == null) {
            genderFaces = new ArrayList<>();
        }

        if (genderEngine == null) {
            genderEngine = new ASGE_FSDKEngine();
            genderError = genderEngine.ASGE_FSDK_InitgGenderEngine(FaceCore.getPermission(), GlobalConfig.GENDER_KEY);
            if (genderError.getCode() != 0) {
                genderEngine = null;
                Log.e(GlobalConfig.TAG, "genderEngine failed error=" + genderError.getCode());
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化年龄评估引擎
     *
     * @return boolean
     */
    public boolean initAgeEngine() {
        // As in initGenderEngine, the lists are prepared before the engine is created.
        if (ageFaces == null) {
            ageFaces = new ArrayList<>();
        }

        if (ageResults == null) {
            ageResults = new ArrayList<>();
        }

        if (ageEngine == null) {
            ageEngine = new ASAE_FSDKEngine();
            ageError = ageEngine.ASAE_FSDK_InitAgeEngine(FaceCore.getPermission(), GlobalConfig.AGE_KEY);
            if (ageError.getCode() != 0) {
                ageEngine = null;
                Log.e(GlobalConfig.TAG, "ageEngine failed error=" + ageError.getCode());
                return false;
            }
        }
        return true;
    }

    /**
     * 人脸检测
     *
     * @param data   图片数据
     * @param width  图片宽度
     * @param height 图片高度
     * @return 所有的人脸信息
     */
    public List<AFD_FSDKFace> detectFdFace(byte[] data, int width, int height) {
        // Cleared first because the engine adds its results to the list passed in.
        fdFaces.clear();
        // Needs initFdEngine to have succeeded, since fdEngine is used without a null check.
        fdError = fdEngine.AFD_FSDK_StillImageFaceDetection(data, width, height, AFD_FSDKEngine.CP_PAF_NV21, fdFaces);
        // On an error the code is only logged and the list is still returned, which may be empty,
        // so an error looks to the caller like a frame with no faces.
        if (fdError.getCode() != 0) {
            Log.e(GlobalConfig.TAG, "AFD_FSDK_StillImageFaceDetection errorCode=" + fdError.getCode());
        }
        return fdFaces;
    }

    public AFR_FSDKFace extractFRFeature(byte[] data, int width, int height, Rect rect, int degree) {
        // A fresh feature object per call keeps features returned earlier intact.
        frFace = new AFR_FSDKFace();
        frError = frEngine.AFR_FSDK_ExtractFRFeature(data, width, height, AFR_FSDKEngine.CP_PAF_NV21, rect, degree, frFace);
        // Returns null on a nonzero code; FaceThread skips the face in that case.
        if (frError.getCode() != 0) {
            Log.e(GlobalConfig.TAG, "提取人脸特征失败" + "errorCode=" + frError.getCode());
            return null;
        }
        return frFace;
    }

    /**
     * 人脸追踪
     *
     * @param data   原图像数据
     * @param width  原图像宽
     * @param height 原图像高
     * @return 检测到的人脸信息
     */
    public List<AFT_FSDKFace> detectFtFace(byte[] data, int width, int height) {
        ftFaces.clear();
        // With no tracking engine the cleared list comes back empty instead of failing.
        if (ftEngine != null) {
            ftError = ftEngine.AFT_FSDK_FaceFeatureDetect(data, width, height, AFD_FSDKEngine.CP_PAF_NV21, ftFaces);
            if (ftError.getCode() != 0) {
                Log.e(GlobalConfig.TAG, "检测人脸失败,errorCode=" + ftError.getCode());
            }
        }
        return ftFaces;
    }


    /**
     * Wraps one face rectangle and angle in a single-entry list; isVideo selects the engine's
     * video or image estimation call.
     */
    public int getGender(boolean isVideo, byte[] data, int width, int height, Rect rect, int degree) {
        genderResults.clear();
        genderFaces.clear();
        int gender = GENDER_ERROR;
        ASGE_FSDKFace face = new ASGE_FSDKFace(rect, degree);
        genderFaces.add(face);
        if (isVideo) {
            genderError = genderEngine.ASGE_FSDK_GenderEstimation_Video(data, width, height,
                    AFD_FSDKEngine.CP_PAF_NV21, genderFaces, genderResults);
        } else {
            genderError = genderEngine.ASGE_FSDK_GenderEstimation_Image(data, width, height,
                    AFD_FSDKEngine.CP_PAF_NV21, genderFaces, genderResults);
        }
        if (genderError.getCode() != 0) {
            Log.e(GlobalConfig.TAG, "GenderEstimation_Image error=" + genderError.getCode());
        } else {
            // Only the first result is read; for example an empty result list gives GENDER_ERROR
            // (-1) even though the call returned code 0.
            gender = genderResults.size() > 0 ? genderResults.get(0).getGender() : GENDER_ERROR;
        }
        return gender;
    }

    /**
     * 根据图像尺寸大小和人脸尺寸获取年龄信息
     *
     * @param isVideo true: 视频模式
     *                false: 图像模式
     * @param data    图像数据
     * @param width   图像宽
     * @param height  图像高
     * @param rect    人脸信息
     * @param degree  人脸相对于图像的角度
     * @return 年龄，出错时为0
     */
    public int getAge(boolean isVideo, byte[] data, int width, int height, Rect rect, int degree) {
        // Only ageFaces is cleared here before the single face is added.
        ageFaces.clear();
        // 0 serves as the error value, matching the documented return.
        int age = 0;
        ASAE_FSDKFace face = new ASAE_FSDKFace(rect, degree);
        ageFaces.add(face);
        if (isVideo) {
            ageError = ageEngine.ASAE_FSDK_AgeEstimation_Video(data, width, height,
                    AFD_FSDKEngine.CP_PAF_NV21, ageFaces, ageResults);
        } else {
            ageError = ageEngine.ASAE_FSDK_AgeEstimation_Image(data, width, height,
                    AFD_FSDKEngine.CP_PAF_NV21, ageFaces, ageResults);
        }
        if (ageError.getCode() == 0) {
            // age ends as the value of the last entry in ageResults; with no entries it stays 0.
            for (ASAE_FSDKAge ageFsdkAge : ageResults) {
                age = ageFsdkAge.getAge();
            }
        } else {
            Log.e(GlobalConfig.TAG, "ageErr code = " + ageError.getCode());
        }
        return age;
    }

    /**
     * Returns true also when no engine exists; false only if uninit throws. Nulling the lists
     * means getGender needs initGenderEngine again.
     */
    public boolean releaseGenderEngine() {
        try {
            if (genderEngine != null) {
                genderError = genderEngine.ASGE_FSDK_UninitGenderEngine();
                genderEngine = null;
                genderError = null;
                genderResults = null;
                genderFaces = null;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the other release methods, this one has no try and returns nothing; it logs the
     * uninit code.
     */
    public void releaseAgeEngine() {
        if (ageEngine != null) {
            ageError = ageEngine.ASAE_FSDK_UninitAgeEngine();
            Log.d("com.arcsoft", "ASAE_FSDK_UninitAgeEngine =" + ageError.getCode());
            ageEngine = null;
            ageError = null;
            ageResults = null;
            ageFaces = null;
        }
    }

    /**
     * 释放人脸检测引擎
     *
     * @return true 释放成功，否则释放失败
     */
    public boolean releaseFdEngine() {
        // Returns true when there is nothing to release, false only if uninit throws.
        try {
            if (fdEngine != null) {
                fdEngine.AFD_FSDK_UninitialFaceEngine();
                fdEngine = null;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same rules as releaseFdEngine, for the tracking engine.
     */
    public boolean releaseFtEngine() {
        try {
            if (ftEngine != null) {
                ftEngine.AFT_FSDK_UninitialFaceEngine();
                ftEngine = null;
            }
            return true;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Same rules as releaseFdEngine, for the recognition engine; frMatching is kept.
     */
    public boolean releaseFrEngine() {
        try {
            if (frEngine != null) {
                frEngine.AFR_FSDK_UninitialEngine();
                frEngine = null;
            }
            return true;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * 人脸检测的最大人脸数
     *
     * @param count 最大人脸数
     */
    public void setDetectFaceCount(int count) {
        // Example: 40 is capped to 25 and 10 is stored as is; 0 or a negative count is ignored and
        // the previous value stays.
        if (count > MAX_DETECT_FACE_COUNT) {
            detectFaceCount = MAX_DETECT_FACE_COUNT;
        } else if (count > 0 && count <= MAX_DETECT_FACE_COUNT) {
            detectFaceCount = count;
        }
    }

    public int getDetectFaceCount() {
        return detectFaceCount;
    }

    /**
     * 设置人脸检测的尺寸比例
     *
     * @param scale 尺寸比例
     */
    public void setScale(int scale) {
        // Out-of-range values are ignored: setScale(1) or setScale(40) leaves scale at its current
        // value, 16 by default.
        if (scale >= MIN_SCALE && scale <= MAX_SCALE) {
            this.scale = scale;
        }
    }

    public int getScale() {
        return scale;
    }

    public AFR_FSDKFace getFrResult() {
        return frFace;
    }

    public AFR_FSDKEngine getFrEngine() {
        return frEngine;
    }

    public AFR_FSDKError getFrError() {
        return frError;
    }

    /**
     * Needs initFrEngine to have succeeded, since frEngine and frMatching are used directly;
     * returns -1 when matching reports an error.
     */
    public float getSimilarity(AFR_FSDKFace face1, AFR_FSDKFace face2) {
        frError = frEngine.AFR_FSDK_FacePairMatching(face1, face2, frMatching);
        float score = -1;
        if (frError.getCode() == 0) {
            score = frMatching.getScore();
        }
        return score;
    }

    /**
     * 开启人脸图片的检测识别
     *
     * @param data   检测的图片
     * @param width  图片的宽度
     * @param height 图片的高度
     * @return true 开始启动成功，false 启动失败
     */
    public boolean startDetectFaces(byte[] data, int width, int height) {
        // The detection engine is not checked because the worker only uses tracking, age, gender
        // and recognition.
        if (frEngine == null || ftEngine == null || ageEngine == null || genderEngine == null) {
            Log.e(GlobalConfig.TAG, "please ensure init frEngine、ftEngine、ageEngine、genderEngine success");
            return false;
        }
        if (trackedFaces == null) {
            trackedFaces = new ArrayList<>();
        }
        if (compareFace == null) {
            compareFace = new AFR_FSDKFace();
        }
        // Only one worker runs; later calls reuse it.
        if (faceThread == null) {
            faceThread = new FaceThread();
            faceThread.start();
        }
        // The frame is cloned so the caller can reuse its buffer. While a previous frame is still
        // pending, this one and its size are dropped.
        if (pendingFrame == null) {
            frameWidth = width;
            frameHeight = height;
            pendingFrame = data.clone();
        }
        // Returns true even when the frame was dropped because the slot was busy.
        return true;
    }

    /**
     * 停止当前人脸检测
     *
     * @return 人脸检测结果
     */
    public List<TvFace> stopDetectFaces() {
        // The worker is stopped before trackedFaces is read.
        if (faceThread != null) {
            faceThread.shutdown();
            faceThread = null;
        }
        if (stoppedFaces == null) {
            stoppedFaces = new ArrayList<>();
        }
        // Copying and then clearing trackedFaces lets the next session start with no faces and ids
        // from 0 again.
        stoppedFaces.clear();
        for (TvFace face : trackedFaces) {
            stoppedFaces.add(face);
        }
        trackedFaces.clear();
        return stoppedFaces;
    }


    public float getSimilarity() {
        return similarity;
    }

    public void setSimilarity(float similarity) {
        this.similarity = similarity;
    }


    /**
     * Worker that handles the frame in pendingFrame, if any; setup and over do nothing.
     */
    class FaceThread extends AbsLoop {
        @Override
        public void setup() {
        }

        @Override
        public void loop() {
            if (pendingFrame != null) {
                // detectFtFace returns ftFaces itself, so this assignment keeps the same list.
                ftFaces = detectFtFace(pendingFrame, frameWidth, frameHeight);
                for (int i = 0; i < ftFaces.size(); i++) {
                    AFT_FSDKFace ftFace = ftFaces.get(i);
                    int age = getAge(false, pendingFrame, frameWidth, frameHeight, ftFace.getRect(), ftFace.getDegree());
                    int gender = getGender(false, pendingFrame, frameWidth, frameHeight, ftFace.getRect(), ftFace.getDegree());
                    // Faces whose age or gender failed are dropped before the costlier feature
                    // extraction.
                    if (age == 0 || gender == GENDER_ERROR) {
                        continue;
                    }

                    AFR_FSDKFace face = extractFRFeature(pendingFrame, frameWidth, frameHeight, ftFace.getRect(),
                            ftFace.getDegree());
                    if (face == null) {
                        continue;
                    }
                    // The cloned bytes are used only if the face turns out to be new; a matched
                    // face keeps its first feature data.
                    byte[] data = face.getFeatureData().clone();
                    boolean hasFace = false;
                    // With an empty list the face is added at once with id 0, with no matching.
                    if (trackedFaces.size() != 0) {
                        // 与已记录的人脸比对，相似度超过阈值视为同一人
                        for (TvFace tvFace : trackedFaces) {
                            compareFace.setFeatureData(tvFace.getFeatureData());
                            float similarity = getSimilarity(face, compareFace);
                            // Strictly greater: with the default 0.6, a score of exactly 0.6
                            // creates a new face.
                            if (similarity > FaceEngineManager.this.similarity) {
                                // Integer average of stored and new age, e.g. (30 + 35) / 2 = 32;
                                // gender is not updated on a match.
                                tvFace.setAge((tvFace.getAge() + age) / 2);
                                hasFace = true;
                                break;
                            }
                        }
                        if (!hasFace) {
                            TvFace newTvFace = new TvFace();
                            // The id equals the list size before the add, so ids run 0, 1, 2 in
                            // the order faces first appear.
                            newTvFace.setId(trackedFaces.size());
                            newTvFace.setFeatureData(data);
                            newTvFace.setAge(age);
                            newTvFace.setGender(gender);
                            trackedFaces.add(newTvFace);
                        }
                    } else {
                        TvFace newTvFace = new TvFace();
                        newTvFace.setId(0L);
                        newTvFace.setFeatureData(data);
                        newTvFace.setAge(age);
                        newTvFace.setGender(gender);
                        trackedFaces.add(newTvFace);
                    }
                }
                // The slot is cleared only after the whole frame is processed, so frames offered
                // meanwhile are dropped by startDetectFaces.
                pendingFrame = null;
            }
        }

        @Override
        public void over() {
        }
    }
}
