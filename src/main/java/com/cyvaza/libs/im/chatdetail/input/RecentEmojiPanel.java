/*
 * Shows up to seven recently used emojis in a seven-column grid inside the chat input panel and
 * keeps them in most-recent-first order. Tapping one inserts it into the controller's input field
 * and moves it to the front of the list stored under "JyLastUseEmj"/"LastUseEmj", the same entry
 * ChatInputController reads at startup to seed this panel. The controller must call
 * setRecentEmojis before recordRecentEmoji is used, because the list starts out null.
 */
package com.cyvaza.libs.im.chatdetail.input;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.expressions.classify.bean.AEExpressionClassify;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.listener.ClassifySelectListener;
import com.cyvaza.libs.im.chatdetail.adapter.JYOftenUserEmjAdapter;
import com.cyvaza.sdk.im.chat.ui.fragment.CmnChatFragment;
import com.cyvaza.sdk.im.chat.ui.panel.expression.view.ExpressionViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最近表情面板
 */
public class RecentEmojiPanel implements ClassifySelectListener {

    /**
     * Gives access to the input field and to the JSON parser that is also used for the startup
     * seeding.
     */
    private ChatInputController chatPanel;

    private JYOftenUserEmjAdapter emojiAdapter;
    /**
     * Working list shown by the adapter, null until setRecentEmojis runs.
     */
    private List<AEExpressionClassify> recentEmojis;

    private CmnChatFragment chatFragment;
    private View rootView;

    private RecyclerView emojiRecycler;

    public RecentEmojiPanel(CmnChatFragment chatFragment, View rootView, ChatInputController chatPanel) {
        this.chatFragment = chatFragment;
        this.rootView = rootView;
        this.chatPanel = chatPanel;
        initView();
    }
    private void initView() {
        emojiRecycler = (RecyclerView) rootView.findViewById(R.id.emoji_recycleer);
        GridLayoutManager manager = new GridLayoutManager(chatFragment.getActivity(), 7);
        emojiRecycler.setLayoutManager(manager);
        // The adapter is built while the list is still null; setRecentEmojis hands it the real
        // items afterwards.
        emojiAdapter = new JYOftenUserEmjAdapter(chatFragment, recentEmojis, this);
        emojiRecycler.setAdapter(emojiAdapter);
    }

    public void setRecentEmojis(List<AEExpressionClassify> recentEmojis) {
        // A null list becomes an empty one. A non-empty list makes the grid visible, but nothing
        // here hides it.
        if (recentEmojis == null) {
            this.recentEmojis = new ArrayList<>();
        } else {
            this.recentEmojis = recentEmojis;
        }
        if (this.recentEmojis.size() > 0) {
            emojiRecycler.setVisibility(View.VISIBLE);
        }
        emojiAdapter.setItems(this.recentEmojis);
    }

    /**
     * 记录下最近发表的表情
     */
    public void recordRecentEmoji(AEExpressionClassify recentExpression) {
        // Entries are matched by mappingText, and if several match, the last index is the one
        // removed. For example, [a, b, c] with b recorded becomes [b, a, c], and a new d gives [d,
        // a, b, c].
        int currentItemIndex = -1;
        for (int i = 0; i < recentEmojis.size(); i++) {
            if (recentEmojis.get(i).getMappingText().equals(recentExpression.getMappingText())) {
                currentItemIndex = i;
            }
        }
        if (currentItemIndex != -1) {
            recentEmojis.remove(currentItemIndex);
        }
        recentEmojis.add(0, recentExpression);
        // Capped by keeping the first seven entries after the insertion.
        if (recentEmojis.size() > 7) {
            recentEmojis = recentEmojis.subList(0, 7);
        }
        emojiAdapter.setItems(recentEmojis);

        // Also passes the emoji to ExpressionViewFactory. The list stored in CacheStore is not
        // touched here.
        ExpressionViewFactory.getInstance().addRecentExpression(recentExpression);
    }

    @Override
    public void onClassifySelected(AEExpressionClassify classify) {
        chatPanel.getInputEdit().insertExpression(classify);

        // 推荐表情点击
        SpmReporter.reportClick(chatFragment.getActivity(), "18.76.687", "推荐表情点击");
        //表情最近使用缓存
        try {
            // Only the stored list changes here. It is read, reordered the same way as in
            // recordRecentEmoji (matched by mappingText, moved to the front, seven kept) and
            // written back, while the on-screen grid keeps its order.
            String data = CacheStore.getInstance().getString("JyLastUseEmj", "LastUseEmj");
            List<AEExpressionClassify> oftenUseEmoji = chatPanel.parseEmojiList(data);
            int currentItemIndex = -1;
            for (int i = 0; i < oftenUseEmoji.size(); i++) {
                if (oftenUseEmoji.get(i)
                        .getMappingText()
                        .equals(classify.getMappingText())) {
                    currentItemIndex = i;
                }
            }

            if (currentItemIndex != -1) {
                oftenUseEmoji.remove(currentItemIndex);
            }
            oftenUseEmoji.add(0, classify);

            if (oftenUseEmoji.size() > 7) {
                oftenUseEmoji = oftenUseEmoji.subList(0, 7);
            }

            // Writes the same five fields that parseEmojiList reads, so the next startup restores
            // these entries.
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < oftenUseEmoji.size(); i++) {
                JSONObject json = new JSONObject();
                json.put("fileUri", oftenUseEmoji.get(i).getFileUri());
                json.put("resourceId", oftenUseEmoji.get(i).getResourceId());
                json.put("mappingText", oftenUseEmoji.get(i).getMappingText());
                json.put("classifyName", oftenUseEmoji.get(i).getClassifyName());
                json.put("pattern", oftenUseEmoji.get(i).getPattern());
                jsonArray.put(json);
            }
            CacheStore.getInstance()
                    .put("JyLastUseEmj", "LastUseEmj", jsonArray.toString());
        } catch (Exception e) {
            // A failure is printed and the stored list is not written. The emoji has already been
            // inserted by then.
            e.printStackTrace();
        }
    }

    public RecyclerView getRecyclerView() {
        return emojiRecycler;
    }
}
