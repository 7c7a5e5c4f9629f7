package com.cyvaza.libs.im.chatdetail;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.presenter.ChatConfigPresenter;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.chatdetail.tab.TabItem;
import com.cyvaza.libs.im.chatdetail.view.panel.MorePanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.store.CacheStore;
import syvelio.mage.util.DensityUtil;

/** The chat page's "more" panel: its entries come from the cached tab list of the chat's side. */
@RunWith(RobolectricTestRunner.class)
public class MorePanelTest {

    @Test
    public void baiheChatShowsItsOwnTabsAndAClickHandsOnTheEntry() {
        CacheStore.getInstance().putString(ChatConfigPresenter.TAB_LIST_KEY, "[{\"name\":\"a\"}]");
        CacheStore.getInstance().putString(ChatConfigPresenter.BH_TAB_LIST_KEY,
                "[{\"name\":\"相册\",\"go\":\"cmd_private_chatAlbum\",\"eventId\":\"e1\"},{\"name\":\"b\"}]");
        List<TabItem> clicked = new ArrayList<>();
        MorePanel panel = new MorePanel("baihe", RuntimeEnvironment.getApplication(), clicked::add);
        RecyclerView list = panel.createView().findViewById(R.id.more_recycler);
        assertEquals(2, list.getAdapter().getItemCount());

        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("相册", ((android.widget.TextView) row.itemView.findViewById(R.id.lib_message_more_tv)).getText().toString());
        row.itemView.findViewById(R.id.lib_message_more_linear).performClick();
        assertEquals("cmd_private_chatAlbum", clicked.get(0).getAction());
        assertEquals("e1", clicked.get(0).getTag());
    }

    /** Four tabs fill the grid's one row of four: the panel is that row (95dp) and its 10dp top padding high. */
    @Test
    public void fourTabsMakeAPanelOfOneRow() {
        CacheStore.getInstance().putString(ChatConfigPresenter.TAB_LIST_KEY,
                "[{\"name\":\"a\"},{\"name\":\"b\"},{\"name\":\"c\"},{\"name\":\"d\"}]");
        MorePanel panel = new MorePanel("cyvaza", RuntimeEnvironment.getApplication(), tab -> { });
        assertEquals(DensityUtil.dpToPx(RuntimeEnvironment.getApplication(), 95F) + DensityUtil.dpToPx(RuntimeEnvironment.getApplication(), 10F),
                panel.getPanelHeight());
    }
}
