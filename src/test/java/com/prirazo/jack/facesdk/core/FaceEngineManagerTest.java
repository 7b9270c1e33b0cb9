/*
 * Runs the face SDK wrapper under Robolectric on synthetic pictures: FaceEngines.picture draws
 * coloured boxes, and FaceUtils.convertNv21 turns them into the byte frames that the detection,
 * age, gender and feature calls take. Every test starts with the engines locked, so only tests
 * that call unlockForTest get working detection; tearDown locks them again and puts the manager's
 * count, scale and similarity back. The worker tests hand frames in through startDetectFaces, wait
 * on pendingFrame, then read the collected faces from stopDetectFaces.
 */
package com.prirazo.jack.facesdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;

import com.arcsoft.facedetection.AFD_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKFace;
import com.arcsoft.facetracking.AFT_FSDKFace;
import com.prirazo.jack.facesdk.admin.TvFaceSdk;
import com.prirazo.jack.facesdk.model.TvFace;
import com.prirazo.jack.facesdk.utils.FaceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceEngineManagerTest {
    private static final int W = 96;
    private static final int H = 64;
    // face A: a white 32x32 square; A_GREY: the same face darker; face B: a 32x40 white ring
    private static final int[] A = {8, 8, 40, 40, Color.WHITE};
    private static final int[] A_GREY = {8, 8, 40, 40, Color.rgb(200, 200, 200)};
    private static final int[] B = {56, 8, 88, 48, Color.WHITE};
    private static final int[] B_HOLE = {60, 13, 84, 43, Color.BLACK};
    /**
     * Each box array is left, top, right, bottom, colour; RECT_A and RECT_B are the outer bounds
     * of A and B, the rectangles the detectors must report.
     */
    private static final Rect RECT_A = new Rect(8, 8, 40, 40);
    private static final Rect RECT_B = new Rect(56, 8, 88, 48);

    private final TvFaceSdk sdk = TvFaceSdk.getInstance();
    private final FaceEngineManager manager = FaceEngineManager.getInstance();

    @Before
    public void setUp() {
        FaceEngines.lock();
    }

    @After
    public void tearDown() {
        FaceEngines.lock();
        // The manager's settings carry over between tests, so they go back to these values after
        // each one.
        manager.detectFaceCount = 3;
        manager.scale = 16;
        manager.similarity = 0.6f;
    }

    @Test
    public void licenceRefusesEveryInit() {
        assertFalse(sdk.initFdEngine());
        assertFalse(sdk.initFrEngine());
        assertFalse(sdk.initFtEngine());
        assertFalse(sdk.initAgeEngine());
        assertFalse(sdk.initGenderEngine());
        assertFalse(sdk.startDetectFaces(frame(A), W, H));
    }

    @Test
    public void findsDrawnFacesAndScoresFeatures() {
        FaceEngines.unlockForTest();
        byte[] frame = frame(A, B, B_HOLE);
        List<AFD_FSDKFace> found = sdk.detectFdFace(frame, W, H);
        // B_HOLE makes no face of its own: only A and B are found, A first.
        assertEquals(2, found.size());
        assertEquals(RECT_A, found.get(0).getRect());
        assertEquals(RECT_B, found.get(1).getRect());
        List<AFT_FSDKFace> tracked = sdk.detectFtFace(frame, W, H);
        assertEquals(2, tracked.size());
        assertEquals(RECT_B, tracked.get(1).getRect());
        assertTrue(sdk.getAge(false, frame, W, H, RECT_A, 0) > 0);
        assertTrue(sdk.getAge(true, frame, W, H, RECT_B, 0) > 0);
        assertEquals(0, sdk.getGender(false, frame, W, H, RECT_A, 0));
        assertEquals(1, sdk.getGender(true, frame, W, H, RECT_B, 0));

        AFR_FSDKFace a = sdk.extractFRFeature(frame, W, H, RECT_A, 0);
        AFR_FSDKFace b = sdk.extractFRFeature(frame, W, H, RECT_B, 0);
        AFR_FSDKFace aAgain = sdk.extractFRFeature(frame(A), W, H, RECT_A, 0);
        // 0.6 is the similarity that tearDown restores: the same face drawn again scores above it,
        // a different face below.
        assertTrue(sdk.getSimilarity(a, aAgain) > 0.6f);
        assertTrue(sdk.getSimilarity(a, b) < 0.6f);
        // a bad frame finds nothing and gives no feature
        assertTrue(sdk.detectFdFace(new byte[10], W, H).isEmpty());
        assertNull(sdk.extractFRFeature(new byte[10], W, H, RECT_A, 0));
    }

    @Test
    public void workerMergesAFaceSeenAgain() throws InterruptedException {
        FaceEngines.unlockForTest();
        byte[] first = frame(A);
        byte[] second = frame(A_GREY, B, B_HOLE);
        int age1 = manager.getAge(false, first, W, H, RECT_A, 0);
        int age2 = manager.getAge(false, second, W, H, RECT_A, 0);
        // The darker copy must give a different age, or the averaging checked below would pass
        // unnoticed.
        assertNotEquals(age1, age2);

        feed(first);
        feed(second);
        List<TvFace> faces = new ArrayList<>(sdk.stopDetectFaces());
        // The grey A of the second frame is matched to the face seen first, so it keeps id 0 and B
        // gets id 1.
        assertEquals(2, faces.size());
        assertEquals(0, faces.get(0).getId());
        // Integer mean of both ages, e.g. 30 and 35 give 32.
        assertEquals((age1 + age2) / 2, faces.get(0).getAge());
        assertEquals(1, faces.get(1).getId());
        assertEquals(1, faces.get(1).getGender());

        // the next session starts empty: B is its first face
        feed(frame(B, B_HOLE));
        faces = sdk.stopDetectFaces();
        assertEquals(1, faces.size());
        assertEquals(0, faces.get(0).getId());
    }

    @Test
    public void stopBeforeAnyStartFindsNoFaces() throws Exception {
        // the manager as the app first gets it: no detection has started yet
        Constructor<FaceEngineManager> create = FaceEngineManager.class.getDeclaredConstructor();
        // Calling the constructor directly gives a fresh manager that no other test has fed.
        create.setAccessible(true);
        assertTrue(create.newInstance().stopDetectFaces().isEmpty());
    }

    @Test
    public void convertsArgbToNv21() {
        // Red fills columns 0 and 1, blue columns 2 and 3; each 2x2 block gives one V,U pair, so 8
        // luma bytes are followed by 4 chroma bytes, and a 3x3 picture needs 2 by 2 blocks, 17
        // bytes.
        byte[] nv21 = FaceUtils.convertNv21(FaceEngines.picture(4, 2,
                new int[]{0, 0, 2, 2, Color.RED}, new int[]{2, 0, 4, 2, Color.BLUE}));
        // Y: red 82, blue 41; then V, U per 2x2 block: red (240, 90), blue (110, 240)
        assertArrayEquals(new byte[]{82, 82, 41, 41, 82, 82, 41, 41, (byte) 240, 90, 110, (byte) 240}, nv21);
        // odd sizes round the chroma plane up
        assertEquals(9 + 2 * 2 * 2, FaceUtils.convertNv21(FaceEngines.picture(3, 3)).length);
    }

    @Test
    public void settingsKeepTheirRange() {
        // 30 is capped to 25, and 0 leaves the earlier 10 in place; a scale of 33 likewise leaves
        // 8.
        sdk.setMaxFaceCount(30);
        assertEquals(25, sdk.getMaxFaceCount());
        sdk.setMaxFaceCount(10);
        sdk.setMaxFaceCount(0);
        assertEquals(10, sdk.getMaxFaceCount());
        sdk.setFaceScale(8);
        sdk.setFaceScale(33);
        assertEquals(8, sdk.getFaceScale());
        sdk.setSimilarity(0.7f);
        assertEquals(0.7f, sdk.getSimilarity(0f), 0f);
    }

    private static byte[] frame(int[]... boxes) {
        return FaceUtils.convertNv21(FaceEngines.picture(W, H, boxes));
    }

    /** Hands a frame to the worker and waits until it has been handled. */
    private void feed(byte[] frame) throws InterruptedException {
        assertTrue(sdk.startDetectFaces(frame, W, H));
        // Polls every 10 ms for up to 5 seconds until the worker has taken the frame; the assert
        // after it fails the test if it never does.
        for (int i = 0; i < 500 && manager.pendingFrame != null; i++) {
            Thread.sleep(10);
        }
        assertNull(manager.pendingFrame);
    }
}
