/*
 * Holds error code constants; NO_FACE has the value -1.
 */
package com.prirazo.jack.facesdk.commom;

public class FaceError {
    /**
     * 当前图片未检测到人脸时返回这个异常
     */
    public static final int NO_FACE = -1;
}
