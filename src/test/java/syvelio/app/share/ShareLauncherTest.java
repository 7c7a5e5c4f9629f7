package syvelio.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvelio.app.share.core.ShareLauncher;
import syvelio.app.share.core.ShareTask;
import syvelio.app.share.listener.ShareListener;
import syvelio.app.share.platform.MageSharePlatform;
import syvelio.app.share.platform.PlatformFactory;
import syvelio.app.share.platform.PlatformItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareLauncherTest {

    @Test
    public void aPagesShareReachesThePlatformWithItsJsonAndReportsTheMissingClient() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(PlatformFactory.createPlatform("fax"));
        MageSharePlatform platform = PlatformFactory.createPlatform("Weibo");
        platform.shareData = "{\"title\":\"hello\"}";
        final StringBuilder heard = new StringBuilder();
        new ShareLauncher().share(activity, new ShareListener() {
            @Override
            public void beforeShare(ShareTask task, PlatformItem item) {
                heard.append("before;");
            }

            @Override
            public void onClientNotInstall(ShareTask task, PlatformItem item) {
                heard.append(item.getName()).append(task.getShareData());
            }
        }, platform);
        assertEquals("before;微博{\"title\":\"hello\"}", heard.toString());
    }
}
