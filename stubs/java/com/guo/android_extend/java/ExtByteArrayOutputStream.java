package com.guo.android_extend.java;

import java.io.ByteArrayOutputStream;

/*
 * Stand-in for android_extend's ExtByteArrayOutputStream, which no registry serves. Written from
 * TvFaceSdk.getFaceImage: a byte stream whose written bytes getByteArray() hands back.
 */
public class ExtByteArrayOutputStream extends ByteArrayOutputStream {

    public byte[] getByteArray() {
        return toByteArray();
    }
}
