/*
 * Tests SetActivity, reached through PersonActivity's settings image. It covers the rows a guest
 * or member sees, password change, cache clearing, the path and version, logout, and the avatar
 * path from camera or gallery through crop to upload. Each test starts as a guest with no cached
 * userbitmap. logIn stores a member from the old login API, so activities opened afterwards see
 * that member. The avatar test checks the upload by logging in again and fetching the capture path
 * the server returns.
 */
package com.android.adks.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.adks.app.activitty.KonwWordActivity;
import com.android.adks.app.activitty.SetActivity;
import com.android.adks.app.model.MemberModel;
import com.android.adks.app.utils.ACache;
import com.android.adks.app.utils.AccountUtils;
import com.android.adks.app.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends HostTest {

    @Before
    public void reset() {
        // Removing every account and the cached avatar makes each test start as a guest.
        AccountUtils.removeAll(RuntimeEnvironment.getApplication());
        ACache.get(RuntimeEnvironment.getApplication()).remove("userbitmap");
    }

    static void logIn() throws Exception {
        // Posts credentials through OldLoginTest and saves the parsed MemberModel with
        // AccountUtils.
        String json = OldLoginTest.post("/api/Login1", "uname=libuser&pwd=lib123456");
        AccountUtils.writeLoginMember(RuntimeEnvironment.getApplication(), new Gson().fromJson(json, MemberModel.class));
    }

    static SetActivity open() {
        // Opens settings as a user would, then builds SetActivity from the captured intent.
        PersonActivity p = Robolectric.buildActivity(PersonActivity.class).setup().get();
        p.findViewById(R.id.activity_person_image_set).performClick();
        return Robolectric.buildActivity(SetActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
    }

    /**
     * Asserts the same visibility on all three member-only rows.
     */
    static void rows(Activity a, int visibility) {
        for (int id : new int[] {R.id.login_pass, R.id.set_img, R.id.set_login}) {
            assertEquals(visibility, a.findViewById(id).getVisibility());
        }
    }

    /** Settings rows for a member only, change password, clear the cache, path and version, log out. */
    @Test
    public void settings() throws Exception {
        SetActivity s = open();
        // A guest sees no member rows, but the cache path and version 1.0 still show.
        rows(s, View.GONE);
        assertEquals(FileUtils.getAppCache(), ((TextView) s.findViewById(R.id.set_path)).getText().toString());
        assertEquals("1.0", ((TextView) s.findViewById(R.id.versions_num)).getText().toString());
        logIn();
        // A new instance built after login shows the member rows.
        s = open();
        rows(s, View.VISIBLE);
        s.findViewById(R.id.login_pass).performClick();
        assertEquals(KonwWordActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // An empty file placed in the image cache. Confirming the clear dialog deletes it in the
        // background but keeps the folder.
        File cached = new File(FileUtils.getImageCache(), "x.jpg");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        s.findViewById(R.id.delete_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !cached.exists());
        assertTrue(cached.getParentFile().isDirectory());
        // Logout hides the rows at once and ends the session.
        s.findViewById(R.id.set_login).performClick();
        rows(s, View.GONE);
        assertFalse(AccountUtils.isLogined(s));
    }

    /** An avatar from the camera or the gallery is cropped, uploaded to the server and shown. */
    @Test
    public void avatar() throws Exception {
        logIn();
        SetActivity s = open();
        ShadowActivity sh = shadowOf(s);
        // The avatar opens a popup. Its camera item requests a capture for a result, with an
        // output URI in the extras.
        s.findViewById(R.id.personset_image).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.camere_image).performClick();
        Intent camera = sh.peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An OK result from the camera starts a crop on that same output URI.
        sh.receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), sh.getNextStartedActivityForResult().intent.getData());

        // A small PNG is decoded from Base64 into the cache dir to serve as the gallery pick.
        File png = new File(s.getCacheDir(), "red.png");
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEklEQVR4nGP4z8CAFWEXHbQSACj/P8Fu7N9hAAAAAElFTkSuQmCC"));
        s.findViewById(R.id.personset_image).performClick();
        menu.findViewById(R.id.local_image).performClick();
        Intent pick = sh.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The URI the gallery returns goes straight into the crop request.
        sh.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = sh.getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(png), crop.getData());
        // The crop returns a bitmap in the data extra. The activity saves it as wsbgt.jpg in the
        // photo folder, shows that file, caches it as userbitmap and uploads it.
        sh.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeFile(png.getPath())));
        ImageView head = (ImageView) s.findViewById(R.id.personset_image);
        waitUntil(() -> ACache.get(s).getAsBitmap("userbitmap") != null);
        File sent = new File(FileUtils.getPhotoPath(), "wsbgt.jpg");
        assertEquals(sent.getPath(), shadowOf(((BitmapDrawable) head.getDrawable()).getBitmap()).getCreatedFromPath());
        // A fresh login returns the member's capture path, and the bytes served there must equal
        // the saved file.
        String login = OldLoginTest.post("/api/Login1", "uname=libuser&pwd=lib123456");
        String capture = new Gson().fromJson(login, JsonObject.class).getAsJsonObject("user").get("capture").getAsString();
        try (InputStream in = new URL("http://img.media.example/" + capture).openStream()) {
            assertArrayEquals(Files.readAllBytes(sent.toPath()), in.readAllBytes());
        }
        // The folder is emptied first so that deleting it succeeds.
        for (File x : sent.getParentFile().listFiles()) {
            x.delete();
        }
        assertTrue(sent.getParentFile().delete()); // no photo folder: the avatar cannot be saved, and the screen stays
        // Replaying the crop result with no folder writes no file and leaves the activity open.
        sh.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeFile(png.getPath())));
        waitUntil(() -> true);
        assertFalse(s.isFinishing() || sent.exists());
    }
}
