package com.cyvaza.expression;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.expression.data.ExpressionPackManager;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.framework.cache.EmojiPackageCache;
import com.cyvaza.framework.services.DownExpressionService;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The expression shop: the backend's packages, a package's page, its author's, a download shown in the own list. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionShopTest {

    private static final BackendServer BACKEND = new BackendServer();

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        controllers.forEach(ActivityController::destroy);
        while (!EmojiPackageCache.getInstance().getPackages().isEmpty()) {
            EmojiPackageCache.getInstance().removePackage(0);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static View row(Activity page, int position) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(position);
    }

    @Test
    public void theShopListsThePackagesAndACellOpensItsPage() throws InterruptedException {
        ExpressionMainActivity shop = open(ExpressionMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpressionMainActivity.class));
        await(() -> ExpressionPackManager.getInstance().getCount() == 3);
        View cell = row(shop, 1);
        assertEquals("橘猫", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("6元", ((TextView) cell.findViewById(R.id.tv_cost)).getText().toString());
        cell.findViewById(R.id.layout_expression).performClick();
        Intent next = Shadows.shadowOf(shop).getNextStartedActivity();
        assertEquals(ExpressionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cat02", next.getStringExtra("emotPackId"));
    }

    @Test
    public void theAuthorPageListsTheAuthorsPackages() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorDetailActivity.class)
                .putExtra("author", "Momo").putExtra("content", "Momo 画的日常小表情");
        AuthorDetailActivity author = open(AuthorDetailActivity.class, intent);
        await(() -> ((RecyclerView) author.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 3);
        assertEquals("Momo", ((TextView) row(author, 0).findViewById(R.id.tv_author)).getText().toString());
        assertEquals("小兔子", ((TextView) row(author, 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("橘猫", ((TextView) row(author, 2).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aDownloadedPackageStandsInTheOwnListAndIsDeletedThere() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpressionDetailActivity.class)
                .putExtra("emotPackId", "rabbit01");
        ExpressionDetailActivity detail = open(ExpressionDetailActivity.class, intent);
        await(() -> ((RecyclerView) detail.findViewById(R.id.recyclerview)).getAdapter() != null);
        View header = row(detail, 0);
        assertEquals("小兔子", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        header.findViewById(R.id.rl_download).performClick();
        Intent download = Shadows.shadowOf(detail).getNextStartedService();
        assertEquals(DownExpressionService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownExpressionService.class, download).create().startCommand(0, 1);
        await(() -> !EmojiPackageCache.getInstance().getPackages().isEmpty());
        ExpressionPackageInfo kept = EmojiPackageCache.getInstance().getPackages().get(0);
        assertEquals("rabbit01", kept.packId);
        assertEquals(3, kept.expressions.size());

        MyExpressionListActivity mine = open(MyExpressionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyExpressionListActivity.class));
        View own = row(mine, 0);
        assertEquals("小兔子", ((TextView) own.findViewById(R.id.tv_name)).getText().toString());
        // edit: the delete shows; a delete leaves the list
        mine.findViewById(R.id.banner_text_right1).performClick();
        own = row(mine, 0);
        assertEquals(View.VISIBLE, own.findViewById(R.id.iv_delete).getVisibility());
        own.findViewById(R.id.iv_delete).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) mine.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
