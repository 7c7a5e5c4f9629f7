package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.profile.R;
import com.cyvaza.profile.data.LifePhotoStore;
import com.cyvaza.profile.data.RecommendUsersCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

/** The photo pages: one's own (like, delete kept by the backend) and another user's (match, the recommended users). */
@RunWith(RobolectricTestRunner.class)
public class PhotoPagesTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<?> controller;

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        LifePhotoStore.getInstance().clear();
        RecommendUsersCache.getInstance().clear();
        RecommendUsersCache.getInstance().reset();
        UserCache.clear();
        LoginCache.clearLoginInfo();
    }

    private static ArrayList<LifePhotoBean> photos(String... pids) {
        ArrayList<LifePhotoBean> list = new ArrayList<>();
        for (String pid : pids) {
            LifePhotoBean photo = new LifePhotoBean();
            photo.pid = pid;
            photo.photoId = "http://127.0.0.1:1/" + pid + ".jpg";
            photo.desc = "photo " + pid;
            list.add(photo);
        }
        return list;
    }

    /** Uploads a life photo of the logged-in user 100001 as the app's uploader does; returns its pid. */
    private static String upload(String host) throws Exception {
        String boundary = "b0undary";
        HttpURLConnection connection = (HttpURLConnection) new URL(host + "/Api/Userinfo/uploadPhoto?token=token-100001&type=photo").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"upload_file\"; filename=\"a.jpg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\nJPEGDATA\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("pid");
        }
    }

    @Test
    public void ownPhotoIsLikedAndItsDeletionKept() throws Exception {
        String host = PageTests.startBackend(backend);
        PageTests.logIn(100001L);
        String pid = upload(host);
        assertEquals("1", backend.getProfile("100001").getString("123"));

        Intent intent = new Intent().putExtra(MyPhotoActivity.EXTRA_PHOTO_LIST, photos("x9", pid))
                .putExtra(MyPhotoActivity.EXTRA_SELECTED_INDEX, 1);
        ActivityController<MyPhotoActivity> page = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup();
        controller = page;
        MyPhotoActivity activity = page.get();
        TextView index = activity.findViewById(R.id.tv_index);
        TextView like = activity.findViewById(R.id.tv_like);
        assertEquals("2/2", index.getText().toString());
        assertEquals("photo " + pid, ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());

        Thread.sleep(600);
        activity.findViewById(R.id.like_layout).performClick();
        PageTests.await(() -> "1".equals(like.getText().toString()));
        assertEquals("1", like.getText().toString());

        Thread.sleep(600);
        activity.findViewById(R.id.delete_layout).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PageTests.await(() -> "1/1".equals(index.getText().toString()));
        assertEquals("1/1", index.getText().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.photo_pager)).getAdapter().getCount());
        assertEquals("0", backend.getProfile("100001").getString("123"));
    }

    @Test
    public void ownVideoHidesItsPlayButtonAgainWhenThePageComesBack() throws Exception {
        String url = "http://127.0.0.1/files/v1.mp4";
        ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(8000, 0);
        video.scheduleInfoAtOffset(10, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)), video);
        ArrayList<LifePhotoBean> list = photos("v1");
        list.get(0).videoUrl = url;
        Intent intent = new Intent().putExtra(MyPhotoActivity.EXTRA_PHOTO_LIST, list).putExtra(MyPhotoActivity.EXTRA_HAS_VIDEO, true);
        ActivityController<MyPhotoActivity> page = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup();
        controller = page;
        View playState = page.get().findViewById(R.id.iv_playstate);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, playState.getVisibility());
        // the app goes to the background and comes back: the video starts again, and its first frame hides the button
        page.pause().stop().restart().start().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, playState.getVisibility());
    }

    @Test
    public void otherUsersPhotoSendsTheMatchAndEndsWithRecommendedUsers() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001L);
        ArrayList<LifePhotoBean> list = photos("p1", "p2");
        Intent intent = new Intent().putExtra("lifePhotoList", list).putExtra("uid", 100002L)
                .putExtra("sex", "m").putExtra("src", 14).putExtra("tag_view", "photo");
        ActivityController<ProfilePhotoActivity> page = Robolectric.buildActivity(ProfilePhotoActivity.class, intent).setup();
        controller = page;
        ProfilePhotoActivity activity = page.get();
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.tv_index)).getText().toString());
        assertTrue(activity.matchLayout.isEnabled());

        Thread.sleep(600);
        activity.matchLayout.performClick();
        PageTests.await(() -> !activity.matchLayout.isEnabled());
        assertFalse(activity.matchText.isEnabled());
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.endsWith("/Api/Match/send")
                && "100002".equals(call.param("uid")) && "14".equals(call.param("source"))));

        ViewPager pager = activity.findViewById(R.id.photo_pager);
        // swiped page by page: the recommended users' page is made beside the last photo
        pager.setCurrentItem(1);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        pager.setCurrentItem(2);
        PageTests.await(() -> RecommendUsersCache.getInstance().size() > 0);
        assertEquals(100002L, RecommendUsersCache.getInstance().get(0).uid);
        assertFalse(RecommendUsersCache.getInstance().get(0).visible);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
