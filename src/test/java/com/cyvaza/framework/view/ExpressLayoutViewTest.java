package com.cyvaza.framework.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.emoji.EmojiBean;
import com.cyvaza.framework.beans.emoji.ExpressionItemBean;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.framework.cache.EmojiPackageCache;
import com.cyvaza.framework.view.express.JY_ExpressLayoutView;
import com.cyvaza.framework.view.express.listeners.OnExpressionItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.List;

/** The expression panel: emojis and "del" edit the bound text; a package's tab shows its pages. */
@RunWith(RobolectricTestRunner.class)
public class ExpressLayoutViewTest {

    @Test
    public void emojisEditTheTextAndTabsJumpToTheirGroup() throws Exception {
        JY_Activity page = Robolectric.buildActivity(JY_Activity.class).setup().get();
        File pack = new File(page.getCacheDir(), "pack7");
        pack.mkdirs();
        for (int i = 0; i < 17; i++) new File(pack, "e" + i + ".png").createNewFile();
        // only this package is installed (other tests may have installed theirs)
        List<ExpressionPackageInfo> installed = EmojiPackageCache.getInstance().getPackageList();
        EmojiPackageCache.getInstance().getPackages().clear();
        EmojiPackageCache.getInstance().add(pack);
        JY_ExpressLayoutView panel = null;
        try {
            LinearLayout root = new LinearLayout(page);
            EditText edit = new EditText(page);
            panel = new JY_ExpressLayoutView(page);
            root.addView(edit);
            root.addView(panel);
            page.setContentView(root);
            panel.setEmojiEditText(edit);
            final StringBuilder tapped = new StringBuilder();
            panel.setOnDymExpressionItemClickListener(new OnExpressionItemClickListener() {
                @Override
                public void onItemClick(ExpressionItemBean item) {
                    tapped.append(item.name);
                }
            });
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            ViewPager pager = (ViewPager) panel.getChildAt(0);
            LinearLayout dots = (LinearLayout) panel.getChildAt(1);
            LinearLayout tabs = (LinearLayout) ((LinearLayout) panel.getChildAt(2)).getChildAt(0);
            GridView first = gridWith(pager, 21);
            first.performItemClick(null, 0, 0);
            first.performItemClick(null, 1, 1);
            first.performItemClick(null, 20, 20);
            assertEquals("\uD83D\uDE00", edit.getText().toString());
            assertEquals(2, dots.getChildCount());

            tabs.getChildAt(1).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(1).isSelected());
            assertEquals(3, dots.getChildCount());
            pager.setCurrentItem(4);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(com.cyvaza.framework.R.drawable.jy_radio_selected, Shadows.shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
            gridWith(pager, 1).performItemClick(null, 0, 0);
            assertEquals("e9", tapped.toString());
        } finally {
            // the panel hears the event bus until it leaves its window; the page stays, so it leaves now
            org.simple.eventbus.EventBus.getDefault().unregister(panel);
            EmojiPackageCache.getInstance().getPackages().clear();
            EmojiPackageCache.getInstance().getPackages().addAll(installed);
        }
    }

    @Test
    public void anEditTextIdFromTheLayoutIsBoundOnceTheLayoutIsShown() {
        JY_Activity page = Robolectric.buildActivity(JY_Activity.class).setup().get();
        // as inflation builds it: the panel is made before its layout is in the Activity
        JY_ExpressLayoutView panel = new JY_ExpressLayoutView(page, Robolectric.buildAttributeSet()
                .addAttribute(com.cyvaza.framework.R.attr.relativeEditTextId, "@id/conversation_bottom_edit").build());
        try {
            LinearLayout root = new LinearLayout(page);
            EditText edit = new EditText(page);
            edit.setId(com.cyvaza.framework.R.id.conversation_bottom_edit);
            root.addView(edit);
            root.addView(panel);
            page.setContentView(root);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            panel.onEmojiClick(new EmojiBean("1f600"));
            assertEquals("\uD83D\uDE00", edit.getText().toString());
        } finally {
            org.simple.eventbus.EventBus.getDefault().unregister(panel);
        }
    }

    /** The shown page whose grid holds this many cells. */
    private static GridView gridWith(ViewPager pager, int cells) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            if (grid.getAdapter().getCount() == cells) return grid;
        }
        throw new AssertionError("no page of " + cells);
    }
}
