/*
 * A mutable holder for one detected face: its id, feature bytes, age and gender, each read and
 * written through a plain getter and setter with no checks.
 */
package com.prirazo.jack.facesdk.model;

/**
 * 视频模式下检测到的一个人脸：编号、特征数据、年龄和性别
 */
public class TvFace {
    /**
     * 人脸编号，按加入的先后从0开始
     */
    private long id;
    /**
     * 人脸特征数据
     */
    private byte[] featureData;
    private int age;
    /**
     * 性别：0 男，1 女
     */
    private int gender;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public byte[] getFeatureData() {
        return featureData;
    }

    /**
     * Keeps the caller's array itself, so later writes to that array show through getFeatureData.
     */
    public void setFeatureData(byte[] featureData) {
        this.featureData = featureData;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
