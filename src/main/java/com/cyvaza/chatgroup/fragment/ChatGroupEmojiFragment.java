/*
 * Hosts the chat group's emoji panel. initData finds the expression view in its layout, points it
 * at the bottom bar's edit box id, and attaches an ExpressionItemClickListener bound to this
 * fragment.
 */
package com.cyvaza.chatgroup.fragment;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.chatgroup.R;
import com.cyvaza.framework.beans.emoji.EmojiBean;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.express.JY_ExpressLayoutView;

import java.util.List;

/**
 * 聊天室表情布局
 */
public class ChatGroupEmojiFragment extends JY_Fragment {

    /**
     * 表情viewPager
     **/
    private ViewPager viewPager;

    /**
     * 表情底部布局
     **/
    private LinearLayout bottomLayout;

    /**
     * 表情列表
     **/
    public List<EmojiBean> emojiList;

    public ChatGroupEmojiFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_chat_group_fragment_chat_group_emoji;
    }

    @Override
    protected void initData() {
        JY_ExpressLayoutView expressLayoutView = (JY_ExpressLayoutView) findView(R.id.expressionLayout);
        // Given the id of the EditText in ChatGroupBottomFragment's layout, not a view from this
        // fragment's layout.
        expressLayoutView.setEmojiEditText(R.id.conversation_bottom_edit);
        expressLayoutView.setOnDymExpressionItemClickListener(new ExpressionItemClickListener(this));
    }
}
