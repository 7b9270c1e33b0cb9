/*
 * Stand-in for the native library face_core behind com.prirazo.jack.facesdk.core.FaceCore, which
 * no registry serves. It grants no permission: getPermission() and activePermission() answer an
 * empty string, so the face engine's licence check refuses every init.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_prirazo_jack_facesdk_core_FaceCore_getPermission(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_prirazo_jack_facesdk_core_FaceCore_activePermission(JNIEnv *env, jclass cls, jstring filePath)
{
    return (*env)->NewStringUTF(env, "");
}
