/*
 * Tests the face-capture registration step. The face engine is unlocked only where a test calls
 * unlockForTest and is locked again after each test. jpeg() renders a 640x480 picture containing
 * the given face regions through FaceEngines and compresses it, and tests pass it straight to
 * onPictureTaken. They check that one face registers and leads to the result screen and home, and
 * that a locked engine, two faces or none register nothing. They also check that a failed upload
 * keeps the screen open for another try.
 */
package com.renlero.banshou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.widget.ImageView;

import com.prirazo.jack.facesdk.core.FaceEngines;
import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Robolectric's camera hands takePicture's callback no bytes, so behind the licence the test plays
 * the camera hardware and delivers the JPEG of a 640x480 frame (the size the screen sets) itself.
 */
public class RegisterImageCameraActivityTest extends AppTestBase {
    /**
     * A single white face region, used wherever a test needs exactly one face in the frame.
     */
    private static final int[] FACE = {280, 200, 360, 280, Color.WHITE};

    @After
    public void lock() {
        FaceEngines.lock();
    }

    private static byte[] jpeg(int[]... faces) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is compressed to JPEG at quality 90, the form takePicture would deliver.
        FaceEngines.picture(640, 480, faces).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void facePhotoIsRegisteredAndShownBehindTheLicence() {
        signInSample();
        RegistFActivity step = start(RegistFActivity.class);
        step.findViewById(R.id.next).performClick();
        Intent intent = nextStarted(step);
        assertEquals(RegisterImageCameraActivity.class.getName(), intent.getComponent().getClassName());
        FaceEngines.unlockForTest();
        RegisterImageCameraActivity camera = start(RegisterImageCameraActivity.class, intent);
        camera.onPictureTaken(jpeg(FACE), Camera.open(1));
        assertStarted(camera, RegistResultActivity.class);
        // Exactly one registration reached the server.
        assertEquals(1, server.registrations().size());

        RegistResultActivity result = start(RegistResultActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.profile_image)).getDrawable()).getBitmap();
        // Width and height are swapped relative to the 640x480 capture, so the result screen shows
        // the photo in portrait.
        assertEquals(480, shown.getWidth());
        assertEquals(640, shown.getHeight());
        result.findViewById(R.id.next).performClick();
        assertStarted(result, MainActivity.class);
        start(MainActivity.class);
        // Once home is started, both the registration step and the camera screen are finishing.
        assertTrue(step.isFinishing() && camera.isFinishing());
        waitFor(() -> ShadowDialog.getLatestDialog() != null); // home's update offer, see LoginPhoneActivityTest
    }

    @Test
    public void refusedLicenceOrNotOneFaceRegistersNothing() {
        signInSample();
        RegisterImageCameraActivity camera = start(RegisterImageCameraActivity.class);
        // With the engine still locked, tapping next only shows a toast asking for an update.
        camera.findViewById(R.id.next).performClick();
        assertEquals("人脸识别功能失效，请更新版本", ShadowToast.getTextOfLatestToast());

        FaceEngines.unlockForTest();
        camera = start(RegisterImageCameraActivity.class);
        // A second face region alongside FACE makes two faces, which is refused.
        camera.onPictureTaken(jpeg(FACE, new int[]{40, 40, 120, 120, Color.WHITE}), Camera.open(1));
        assertEquals("请一个人位于屏幕中", ShadowToast.getTextOfLatestToast());
        // the capture stopped the preview; the screen starts it again for the next try
        Camera hardware = Camera.open(1);
        // No regions gives a picture with no face.
        camera.onPictureTaken(jpeg(), hardware);
        assertEquals("未识别出人脸", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(hardware).isPreviewing());
        assertNull(nextStarted(camera));
        assertTrue(server.registrations().isEmpty());
    }

    @Test
    public void failedRegistrationStaysForAnotherTry() {
        FaceEngines.unlockForTest();
        RegisterImageCameraActivity camera = start(RegisterImageCameraActivity.class);
        // No user is stored yet, so this attempt ends with the network toast and a closed loading
        // dialog.
        camera.onPictureTaken(jpeg(FACE), Camera.open(1));
        assertEquals("网络不给力，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        signInSample();
        // Signed in now, but with the server refusing, the attempt gets a different toast and the
        // screen neither starts anything nor finishes.
        server.refuseFaceRegistration(true);
        camera.onPictureTaken(jpeg(FACE), Camera.open(1));
        waitForToast("面容录入失败，请重试");
        assertNull(nextStarted(camera));
        assertFalse(camera.isFinishing());
    }

    @Test
    public void resultWithoutAPhotoShowsNone() {
        // Removing any saved face photo leaves the result screen's drawable without a bitmap.
        new File(Environment.getExternalStorageDirectory(), "face.jpg").delete();
        RegistResultActivity result = start(RegistResultActivity.class);
        assertNull(((BitmapDrawable) ((ImageView) result.findViewById(R.id.profile_image)).getDrawable()).getBitmap());
    }
}
