/*
 * Tests the family list screen: members with photos from the picture host, delete behind a confirm
 * dialog, rename through RemarkActivity, adding a member from the camera or album through the
 * crop, and a screen that has been destroyed. Before each test a media-store provider is
 * registered to answer the scan the camera path sets off; after each test FaceEngines.lock
 * releases the engines, since their manager is shared across tests. addPhoto drives the add flow
 * by feeding results to the screen's started-for-result intents. Server state is checked by
 * fetching its family list over HTTP, apart from the screen.
 */
package com.renlero.banshou.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.prirazo.jack.facesdk.core.FaceEngines;
import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;
import com.renlero.banshou.bean.EventMessage;
import com.renlero.banshou.bean.ResponseFamily;
import com.renlero.banshou.util.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FriendActivity2Test extends AppTestBase {
    /**
     * Set by openList; rows() and waitForPhoto read the list, so openList must run first.
     */
    private FriendActivity2 activity;
    private RecyclerView list;

    /**
     * The device's media store: at targetSdk 23 the system hands a camera's file:// output to its
     * scan (MediaStore.scanFile), which here answers with the file itself.
     */
    @Before
    public void mediaStore() {
        // call() builds its answer from its argument: a file URI of the given path under
        // EXTRA_STREAM; the other methods return empty answers.
        ContentProvider media = new ContentProvider() {
            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        // attachInfo gives the provider its authority; registering under MediaStore.AUTHORITY
        // routes the resolver's media calls here.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(app(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    @After
    public void lockEngines() {
        // Releases engines unlocked in a test so a later test starts with them locked.
        FaceEngines.lock();
    }

    private void openList() {
        signInSample();
        activity = start(FriendActivity2.class);
        list = activity.findViewById(R.id.list);
        // The wait ends once exactly these two rows are bound.
        waitFor(() -> rows().equals(Arrays.asList("我的亲友", "妈妈")));
    }

    private List<String> rows() {
        List<String> names = new ArrayList<>();
        // Reads only bound child views, so rows off screen are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.my_friend)).getText().toString());
        }
        return names;
    }

    /** The sample resident's family as the server holds it, "face_id=name" each. */
    private static List<String> serverFamily() throws IOException {
        // Uses the app's own response type over plain HTTP, so the check doesn't go through the
        // screen.
        URL url = new URL(System.getProperty("banshou.api") + "family?user_id=" + SAMPLE_USER);
        try (Reader in = new InputStreamReader(url.openStream(), UTF_8)) {
            List<String> faces = new ArrayList<>();
            for (ResponseFamily.FamilyBean f : new Gson().fromJson(in, ResponseFamily.class).family) {
                // One face_id=name entry per member, in the server's order.
                faces.add(f.face_id + "=" + f.name);
            }
            return faces;
        }
    }

    /** Waits for Glide to show the row's photo from the picture host (until then, or on failure: the placeholder image). */
    private void waitForPhoto(int row) {
        // Ends only on a Glide-loaded drawable; the placeholder isn't a GlideDrawable.
        waitFor(() -> ((ImageView) list.getChildAt(row).findViewById(R.id.icon)).getDrawable() instanceof GlideDrawable);
    }

    /** 添加亲友 → 拍照 (yes) or 从相册选择 (no); the camera or album, then the system's crop, answer with a photo of one face. */
    private void addPhoto(int button) throws IOException {
        // The right title button opens the add popup, whose button picks the camera or the album.
        activity.findViewById(R.id.pager_title2).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        // The first started-for-result intent is the camera or album request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera is told where to write through EXTRA_OUTPUT; the album path uses a cache file
        // and returns its URI as data.
        File photo = button == R.id.yes ? new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : new File(app().getCacheDir(), "album.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            // One white 120x120 box (260..380 by 180..300) on black: a single bright region, so
            // unlocked engines find exactly one face.
            FaceEngines.picture(640, 480, new int[]{260, 180, 380, 300, Color.WHITE}).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera answers with no data intent, the album with the file's URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, button == R.id.yes ? null : new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getData());
        // The crop's answer is the photo scaled to the outputX by outputY the crop asked for,
        // returned as the data bitmap.
        Bitmap cropped = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(photo.getPath()),
                crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), true);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    @Test
    public void listsFamilyWithPhotosFromThePictureHost() {
        openList();
        waitForPhoto(0);
        waitForPhoto(1);
    }

    @Test
    public void deleteAsksFirstThenRemovesOnServerAndList() throws Exception {
        openList();
        // Row 1 is the sample's one member.
        list.getChildAt(1).findViewById(R.id.tv_del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("亲友删除后不能恢复，确认删除？", ((TextView) dialog.findViewById(R.id.from)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        // Cancel closes the dialog and the list keeps both rows.
        assertFalse(dialog.isShowing());
        // a delete that the server fails keeps the member
        server.fail("family/delete");
        list.getChildAt(1).findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitForToast("网络错误");
        // A failed delete leaves the list as it was.
        assertEquals(Arrays.asList("我的亲友", "妈妈"), rows());
        server.reset();
        list.getChildAt(1).findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitForToast("删除成功");
        waitFor(() -> rows().equals(Arrays.asList("我的亲友")));
        // Only f1 remains on the server.
        assertEquals(Arrays.asList("f1=13800000000"), serverFamily());
    }

    @Test
    public void renameReachesServerAndListAndEmptyNameIsTheDefault() throws Exception {
        openList();
        list.getChildAt(1).findViewById(R.id.remark).performClick();
        // The rename screen is built from the intent the list started, so it opens with the
        // member's name.
        RemarkActivity remark = start(RemarkActivity.class, nextStarted(activity));
        EditText field = remark.findViewById(R.id.friendship);
        assertEquals("妈妈", field.getText().toString());
        remark.findViewById(R.id.bb).performClick();
        assertEquals("爸爸", field.getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's clicks take one tap per frame
        // a rename that the server fails keeps the screen open and the old name
        server.fail("family/name");
        remark.findViewById(R.id.pager_title2).performClick();
        waitForToast("网络错误");
        // After a failed rename the screen stays open.
        assertFalse(remark.isFinishing());
        assertEquals(Arrays.asList("我的亲友", "妈妈"), rows());
        server.reset();
        remark.findViewById(R.id.pager_title2).performClick();
        waitFor(() -> rows().equals(Arrays.asList("我的亲友", "爸爸")));
        assertEquals(Arrays.asList("f1=13800000000", "f2=爸爸"), serverFamily());

        list.getChildAt(1).findViewById(R.id.remark).performClick();
        remark = start(RemarkActivity.class, nextStarted(activity));
        ((EditText) remark.findViewById(R.id.friendship)).setText("");
        remark.findViewById(R.id.pager_title2).performClick();
        waitFor(() -> rows().equals(Arrays.asList("我的亲友", "我的亲友")));
        assertEquals(Arrays.asList("f1=13800000000", "f2=我的亲友"), serverFamily());
    }

    @Test
    public void addFromPhotoStopsAtTheLicenceAndBehindItRegistersTheMember() throws Exception {
        openList();
        // The dialog shown while the list loaded; it is still the latest after the add, so the
        // locked engines stop the add before any new dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        addPhoto(R.id.yes);
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertEquals("添加亲友失败，请重新上传", ShadowToast.getTextOfLatestToast());

        FaceEngines.unlockForTest();
        addPhoto(R.id.no);
        waitFor(() -> rows().equals(Arrays.asList("我的亲友", "妈妈", "我的亲友")));
        // The new member is f1000 with the default name, and exactly one face registration was
        // made.
        assertEquals(Arrays.asList("f1=13800000000", "f2=妈妈", "f1000=我的亲友"), serverFamily());
        assertEquals(Arrays.asList("f1000"), server.registrations());
        waitForPhoto(2);
    }

    @Test
    public void listThatFailsToReloadKeepsTheShownMembers() throws Exception {
        openList();
        FaceEngines.unlockForTest();
        // The add succeeds but the list's reload fails.
        server.fail("GET family");
        addPhoto(R.id.no);
        // Waits for the loading dialog to close.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("f1000"), server.registrations());
        list.getChildAt(1).findViewById(R.id.remark).performClick();
        // The rename intent still carries the old name, so the rows shown were kept.
        assertEquals("妈妈", nextStarted(activity).getStringExtra("name"));
    }

    @Test
    public void closedListTakesNoMoreRenames() {
        signInSample();
        // Kept as a controller so the screen can be taken down later in the test.
        ActivityController<FriendActivity2> screen = Robolectric.buildActivity(FriendActivity2.class).setup();
        RecyclerView rows = screen.get().findViewById(R.id.list);
        waitFor(() -> rows.getChildCount() == 2);
        boolean[] changed = {false};
        // Records any whole-list change.
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        // After destroy, a rename event on the bus must not reach the adapter.
        screen.pause().stop().destroy();
        RxBus.getDefault().post(new EventMessage("爸爸"));
        assertFalse(changed[0]);
    }

    @Test
    public void platformRefusalDeletesTheNewMemberAgain() throws Exception {
        openList();
        FaceEngines.unlockForTest();
        // The server refuses the new face, so the screen deletes the member it just added: server
        // and list return to the two entries.
        server.refuseFaceRegistration(true);
        addPhoto(R.id.yes);
        waitForToast("请重新选择人脸注册");
        assertEquals(Arrays.asList("f1=13800000000", "f2=妈妈"), serverFamily());
        assertEquals(Arrays.asList("我的亲友", "妈妈"), rows());
    }
}
