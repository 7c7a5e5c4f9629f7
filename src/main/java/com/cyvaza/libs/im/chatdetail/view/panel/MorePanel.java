/*
 * Builds a four-column grid of tab entries from a JSON array cached in CacheStore. The identity
 * chosen at construction decides which cache key is read. The tabs are parsed once in the
 * constructor and never reloaded. createView hands that same list to JYChatTabAdapter together
 * with the listener, and getPanelHeight sizes the panel from the list's length.
 */
package com.cyvaza.libs.im.chatdetail.view.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.JsonUtil;

import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.presenter.ChatConfigPresenter;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.listener.ChatDetailSelectListener;
import com.cyvaza.libs.im.chatdetail.adapter.JYChatTabAdapter;
import com.cyvaza.libs.im.chatdetail.tab.TabItem;
import com.cyvaza.sdk.im.chat.ui.panel.ChatPanel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 跟随tab配置  变化
 */

public class MorePanel extends ChatPanel {

    private View contentView;
    private RecyclerView recyclerView;
    private JYChatTabAdapter adapter;
    /**
     * The adapter and getPanelHeight both read this one list instance, so they always agree on the
     * tab count.
     */
    private List<TabItem> chatTabs = new ArrayList<>();
    private ChatDetailSelectListener presenter;

    /**
     * Only the exact string "baihe" selects BH_TAB_LIST_KEY, and every other value uses
     * TAB_LIST_KEY. A null identity throws inside the try block, which leaves the panel with no
     * tabs.
     */
    public MorePanel(String identity, @NotNull Context context, ChatDetailSelectListener presenter) {
        super(context);
        this.presenter = presenter;
        chatTabs.clear();
        try {
            if (identity.equals("baihe")){
                chatTabs.addAll(parseTabs(CacheStore.getInstance().getString( ChatConfigPresenter.BH_TAB_LIST_KEY )));
            }else {
                chatTabs.addAll(parseTabs(CacheStore.getInstance().getString( ChatConfigPresenter.TAB_LIST_KEY )));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NotNull
    @Override
    public View createView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.chat_panel_more, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.more_recycler);
        // The presenter passed to the constructor is given to the adapter, so tab clicks are
        // handled there.
        adapter = new JYChatTabAdapter(getContext(),chatTabs,presenter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        return contentView;
    }

    @Override
    public int getPanelHeight(){
        // Each row is 95dp, plus 10dp extra. (size+3)/4 gives just the rows the grid fills.
        // For example, 5 tabs give 2 rows (200dp), 4 tabs give 1 row (105dp), and 0
        // tabs give no rows (10dp). The divisor 4 matches the grid span count.
        return ((chatTabs.size() + 3)/4) * DensityUtil.dpToPx(getContext(),95F)+DensityUtil.dpToPx(getContext(),10F);
    }

    /**
     * Parses the string as a JSON array and turns each element into a TabItem by copying named
     * keys. A string that isn't a JSON array yields an empty list. A non-object element stops the
     * loop but keeps the earlier tabs, so [obj, obj, 5] gives two tabs.
     */
    private List<TabItem> parseTabs( String jsonArrayStringResult ) {
        List<TabItem> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray( jsonArrayStringResult );
            for( int x = 0 ; x < jsonArray.length() ; x++ ){
                JSONObject object = jsonArray.getJSONObject( x );
                TabItem tab = new TabItem();
                tab.setName(JsonUtil.getString("name",object));
                // The whole element is kept as raw JSON, so keys that aren't copied into fields
                // are still available.
                tab.setRawJson( object.toString() );
                tab.setIcon(JsonUtil.getString("icon",object));
                tab.setEventId(JsonUtil.getString("eventId",object));
                tab.setGo(JsonUtil.getString("go",object));
                tab.setLink(JsonUtil.getString("link",object));
                tab.setExtend(JsonUtil.getString("extend",object));
                list.add( tab );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
