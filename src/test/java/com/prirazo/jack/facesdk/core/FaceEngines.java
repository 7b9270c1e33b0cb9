package com.prirazo.jack.facesdk.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.arcsoft.ageestimation.ASAE_FSDKEngine;
import com.arcsoft.facedetection.AFD_FSDKEngine;
import com.arcsoft.facerecognition.AFR_FSDKEngine;
import com.arcsoft.facerecognition.AFR_FSDKMatching;
import com.arcsoft.facetracking.AFT_FSDKEngine;
import com.arcsoft.genderestimation.ASGE_FSDKEngine;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Test helper. The app never passes the face engine's licence check; unlockForTest() puts fresh
 * stand-in engines into FaceEngineManager's fields as if it had, so the screens' init calls answer
 * true. FaceEngineManager is a singleton shared by every test in the sandbox: call lock() in @After.
 */
public final class FaceEngines {

    private FaceEngines() {
    }

    public static void unlockForTest() {
        FaceEngineManager m = FaceEngineManager.getInstance();
        m.fdEngine = new AFD_FSDKEngine();
        m.frEngine = new AFR_FSDKEngine();
        m.frMatching = new AFR_FSDKMatching();
        m.ftEngine = new AFT_FSDKEngine();
        m.ageEngine = new ASAE_FSDKEngine();
        m.ageFaces = new ArrayList<>();
        m.ageResults = new ArrayList<>();
        m.genderEngine = new ASGE_FSDKEngine();
        m.genderFaces = new ArrayList<>();
        m.genderResults = new ArrayList<>();
    }

    /** Stops a running detection session and releases every engine. */
    public static void lock() {
        FaceEngineManager m = FaceEngineManager.getInstance();
        if (m.faceThread != null) {
            m.stopDetectFaces();
        }
        m.releaseFdEngine();
        m.releaseFrEngine();
        m.releaseFtEngine();
        m.releaseAgeEngine();
        m.releaseGenderEngine();
    }

    /**
     * A black ARGB picture with each box {left, top, right, bottom, argb} filled in turn, so a later
     * box paints over an earlier one. The stand-in engines find each bright (luminance above 128)
     * connected region of 16 pixels or more as one face.
     */
    public static Bitmap picture(int width, int height, int[]... boxes) {
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Color.BLACK);
        for (int[] box : boxes) {
            for (int y = box[1]; y < box[3]; y++) {
                Arrays.fill(pixels, y * width + box[0], y * width + box[2], box[4]);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** A 320x240 black picture with n (up to 70) white 24x24 faces, ten to a row, 32 px apart from (8, 8). */
    public static Bitmap faces(int n) {
        int[][] boxes = new int[n][];
        for (int i = 0; i < n; i++) {
            int x = 8 + i % 10 * 32;
            int y = 8 + i / 10 * 32;
            boxes[i] = new int[]{x, y, x + 24, y + 24, Color.WHITE};
        }
        return picture(320, 240, boxes);
    }
}
