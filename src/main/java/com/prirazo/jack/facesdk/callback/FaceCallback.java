package com.prirazo.jack.facesdk.callback;

import com.prirazo.jack.facesdk.model.TvFace;

import java.util.List;

/**
 * Receives detection results per frame, or an error message.
 */
public interface FaceCallback {
    /**
     * 一帧数据中检测到人脸时调用这个方法返回信息
     *
     * @param faceList 在这一帧中检测到的人脸信息
     */
    void detectFacesSuccess(List<TvFace> faceList);

    /**
     * 检测过程中遇到异常调用此方法提示
     *
     * @param errMessage 错误信息
     */
    void detectFaceError(String errMessage);
}
