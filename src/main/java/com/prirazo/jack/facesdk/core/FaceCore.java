/*
 * Native entry points; getPermission supplies the first argument of every engine init.
 */
package com.prirazo.jack.facesdk.core;

public class FaceCore {
    /**
     * 获取初始化引擎所用的授权信息
     */
    public static native String getPermission();

    public static native String activePermission(String filePath);
}
