/*
 * Drives a one-row strip of quick emoji under a comment input. On construction it sizes emoji
 * spans in the edit text, attaches a seven-column grid adapter, and fills it with the user's
 * often-used emojis topped up from a cached recommended list, at most seven in all. A tap inserts
 * the expression into the edit text, records it through EmojiCache unless it is the delete entry,
 * and then notifies the optional listener. The strip is loaded only at construction, so taps
 * reorder the stored list without reordering the visible row.
 */
package com.cyvaza.lib.square.v2.fastcomment;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.app.effect.expressions.widget.AEExpressionSpanEditText;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.f.SmileyParser;
import com.cyvaza.libs.framework.presenter.ChatConfigPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FastEmojiPresenter implements JYFastEmojiAdapter.OnEmojiClickListener {

    private ABUniversalActivity activity;
    private RecyclerView recyclerView;
    private AEExpressionSpanEditText editText;
    private List<Expression> emojis;
    private JYFastEmojiAdapter adapter;
    private OnEmojiSelectedListener listener;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public FastEmojiPresenter(ABUniversalActivity activity, RecyclerView recyclerView, AEExpressionSpanEditText editText) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.editText = editText;
        // Emoji spans are sized at 1.2 times the text size, converted to dp, so inserted images
        // stand slightly taller than the surrounding text.
        this.editText.setSpanSizeDP(DensityUtil.pxToDp(activity, editText.getTextSize() * 1.2F));
        // This order is required: loadOftenEmojis ends in setEmojis, which calls
        // adapter.updateEmojis, so the adapter must exist first; it is built while emojis is still
        // null and shows nothing until the load completes.
        setupRecyclerView();
        loadOftenEmojis();
    }

    /** {@link #setListener} under the panels' names. */
    public void setOnEmojiSelectedListener(OnEmojiSelectedListener listener) {
        setListener(listener);
    }

    /**
     * Same as setListener but returns this for chaining; it shares its name with the adapter's
     * click callback below and differs only in parameter type.
     */
    public FastEmojiPresenter onEmojiClick(OnEmojiSelectedListener listener) {
        setListener(listener);
        return this;
    }

    public void setListener(OnEmojiSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiSelectedListener {
        void onClickEmojiListener(Expression expression);
    }

    /**
     * 加载常用表情
     */
    private void loadOftenEmojis() {
        try {
            List<Expression> allLists = new ArrayList<>();
            allLists.clear();
            String userId = LoginCache.getCurrentUser().userId;
            String emojiStr = CacheStore.getInstance().getString(EmojiCache.ALL_EMOJI_KEY, userId + EmojiCache.OFTEN_EMOJI_KEY);
            allLists.addAll(EmojiCache.parseEmojis(emojiStr));
            // Example: three often-used [A,B,C] and recommended [B,X,Y,Z,W,V] gives B removed,
            // [X,Y,Z,W,V] appended, eight in total, and the cut below keeps A,B,C,X,Y,Z,W.
            if (allLists.size() < 7) {
                String recommendEmoji = CacheStore.getInstance().getString(ChatConfigPresenter.EMOJI_KEY);
                // A missing or empty stored value is parsed as "[]", so no recommendations are
                // added; the stored array holds mapping strings resolved through SmileyParser.
                JSONArray emojiJsonArray = new JSONArray(TextUtils.isEmpty(recommendEmoji) ? "[]" : recommendEmoji);
                List<Expression> recommendList = new ArrayList<>();
                for (int i = 0; i < emojiJsonArray.length(); i++) {
                    String mapping = emojiJsonArray.getString(i);
                    Expression expression = SmileyParser.getInstance().findExpression(mapping);
                    recommendList.add(expression);
                }
                //添加之前需要过滤一次重复
                List<Expression> fastList = new ArrayList<>();
                fastList.addAll(recommendList);
                // Walking backwards keeps index i valid in recommendList after earlier removals,
                // since fastList is an unmodified copy with the same order.
                for (int i = fastList.size() - 1; i >= 0; i--) {
                    Expression otherEmojiFast = fastList.get(i);
                    for (int j = 0; j < allLists.size(); j++) {
                        if (TextUtils.equals(otherEmojiFast.getMappingText(), allLists.get(j).getMappingText())) {
                            recommendList.remove(i);
                        }
                    }
                }
                allLists.addAll(recommendList);
            }
            // Seven matches the grid's column count, so the strip never wraps to a second row.
            if (allLists.size() > 7) {
                List<Expression> fastComment = allLists.subList(0, 7);
                setEmojis(fastComment);
            } else {
                setEmojis(allLists);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(activity, 7);
        recyclerView.setLayoutManager(manager);
        adapter = new JYFastEmojiAdapter(activity, emojis, this);
        recyclerView.setAdapter(adapter);
    }

    public void setEmojis(List<Expression> emojis) {
        // A null argument stores an empty list here, but the adapter is given the argument as
        // passed; its item count treats null as zero.
        if (emojis == null) {
            this.emojis = new ArrayList<>();
        } else {
            this.emojis = emojis;
        }
        adapter.updateEmojis(emojis);
    }

    @Override
    public void onEmojiClick(Expression expression) {
        editText.insertExpression(expression);
        // The "[DELETE]" entry is inserted like any other expression but is not recorded as
        // often-used.
        if (!TextUtils.equals(expression.getMappingText(), "[DELETE]")) {
            EmojiCache.saveOftenEmoji(expression);
        }
        if (listener != null) {
            listener.onClickEmojiListener(expression);
        }
    }
}
