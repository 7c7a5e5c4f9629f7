package com.cyvaza.youplus.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.manager.LifePhotoManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import syvelio.mage.token.TokenManager;

/** The life photo page: its like count, a like and a match sent to the photo's owner. */
@RunWith(RobolectricTestRunner.class)
public class UPlusLifePhotoActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        PageTests.await(done);
    }

    private static LifePhotoBean photo(String id, int likes) {
        LifePhotoBean photo = new LifePhotoBean();
        photo.photoId = id;
        photo.photoCode = "code-" + id;
        photo.likeCount = likes;
        return photo;
    }

    @Test
    public void likeAndMatchGoToTheOwner() throws InterruptedException {
        UserInfo me = new UserInfo();
        me.uid = 100001;
        me.sex = "m";
        UserCache.saveUser(me);
        UserCache.saveToken("token-100001");
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        ArrayList<LifePhotoBean> photos = new ArrayList<>();
        photos.add(photo("p1", 0));
        photos.add(photo("p2", 1500));
        LifePhotoManager.getInstance().clear();
        // the page gets copies (the extra goes through a parcel in the app)
        LifePhotoManager.getInstance().add(photo("p1", 0));
        LifePhotoManager.getInstance().add(photo("p2", 1500));
        Intent intent = new Intent().putExtra("lifePhotoList", photos).putExtra("index", 1)
                .putExtra("uid", 100002L).putExtra("sex", "f");
        UPlusLifePhotoActivity page = Robolectric.buildActivity(UPlusLifePhotoActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView likes = page.findViewById(R.id.tv_like);
        assertEquals("1.5k", likes.getText().toString());

        page.findViewById(R.id.like_layout).performClick();
        await(() -> likes.isSelected());
        assertEquals("1501", likes.getText().toString());
        assertTrue(LifePhotoManager.getInstance().get(1).liked);

        TextView match = page.findViewById(R.id.tv_send_match);
        page.findViewById(R.id.match_layout).performClick();
        await(() -> !match.isEnabled());
        assertFalse(match.isEnabled());
        assertTrue(BACKEND.getReceived().stream().anyMatch(c -> c.path.endsWith("Api/Match/send") && "100002".equals(c.param("uid"))));
    }
}
