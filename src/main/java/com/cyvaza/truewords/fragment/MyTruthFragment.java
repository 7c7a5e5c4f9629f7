/*
 * Shows the "my" tab: three clickable rows for asked questions, answers and messages, with a badge
 * dot on the message row. The badge is shown only while preference flag 4 is unset and
 * MessageCountCache reports new messages. initData and onVisibilityChanged apply that rule, while
 * refreshOnShow checks only the flag. Tapping the message row clears the badge, sets flag 4, sends
 * a local broadcast and opens the message list. initData must run before any badge call, since it
 * creates badgeView.
 */
package com.cyvaza.truewords.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.framework.cache.MessageCountCache;
import com.cyvaza.libs.framework.util.PreferenceUtil;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.listener.TrueWordsTabListener;
import com.cyvaza.truewords.activity.answer.MyAnswerListActivity;
import com.cyvaza.truewords.activity.message.MyMessageListActivity;
import com.cyvaza.truewords.activity.question.MyQuestionsListActivity;
import com.cyvaza.utils.StatUtils;

import syvelio.mage.jump.builder.JumpBuilder;
import q.rorbin.badgeview.QBadgeView;

public class MyTruthFragment extends TrueWordsTabBaseFragment implements View.OnClickListener, TrueWordsTabListener {

    private TextView msgTextView;

    /**
     * Created in initData; setBadgeVisible dereferences it, so it must not be called before
     * initData.
     */
    private QBadgeView badgeView;
    private RelativeLayout askLayout;

    private RelativeLayout answerLayout;

    private RelativeLayout msgLayout;

    /**
     * For QBadgeView, a negative number draws a plain dot with no count, and 0 hides the badge.
     */
    public void setBadgeVisible(boolean b) {
        if (b) {
            badgeView.setBadgeNumber(-1);
        } else {
            badgeView.setBadgeNumber(0);
        }
    }

    @Override
    protected void initData() {

        askLayout = (RelativeLayout) findView(R.id.rl_my_ask);
        answerLayout = (RelativeLayout) findView(R.id.rl_my_answer);
        msgLayout = (RelativeLayout) findView(R.id.rl_my_msg);
        msgTextView = (TextView) findView(R.id.tv_msg);

        askLayout.setOnClickListener(this);
        answerLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);


        badgeView = new QBadgeView(getContext());
        // The badge is anchored to the message label's top end, with text size 8 and zero offsets
        // given in dp (the true flags). hide(false) leaves it attached and visible until
        // setBadgeVisible decides.
        badgeView.bindTarget(msgTextView).setBadgeGravity(Gravity.END | Gravity.TOP)
                .setExactMode(false)
                .setBadgeTextSize(8, true)
                .setGravityOffset(0, 0, true)
                .setBadgeBackgroundColor(getContext().getResources().getColor(R.color.badge_color))
                .setBadgeTextColor(getContext().getResources().getColor(R.color.badge_text_color))
                .hide(false);

        // Both conditions must hold for a dot. For example, with flag 4 unset and 2 new messages
        // the dot shows; with flag 4 set or 0 new messages it is hidden.
        if (!PreferenceUtil.getFlag(4) && MessageCountCache.getInstance().getNewMessageCount() > 0) {
            setBadgeVisible(true);
        } else {
            setBadgeVisible(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_truewords_fragment_my;
    }

    @Override
    public void loadTabData() {
    }

    /** The three rows hold no list, so there is nothing to load. */
    @Override
    public void loadData() {
    }

    @Override
    public void onVisibilityChanged(boolean visible, int sourceid){
        if (!PreferenceUtil.getFlag(4) && MessageCountCache.getInstance().getNewMessageCount() > 0) {
            setBadgeVisible(true);
        } else {
            setBadgeVisible(false);
        }
    }

    @Override
    public void refreshOnShow(){
        // Only the flag is checked here, so the dot can appear even when the cache holds no new
        // messages; nothing hides it in this method.
        if (!PreferenceUtil.getFlag(4)) {
            setBadgeVisible(true);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.rl_my_ask) {
            StatUtils.trackEvent(this, R.string.jy_truewords_statistics_tabmy_ask_click);
            new JumpBuilder(MyQuestionsListActivity.class).go(this);
        }

        if (v.getId() == R.id.rl_my_answer) {
            StatUtils.trackEvent(this, R.string.jy_truewords_statistics_tabmy_answer_click);
            new JumpBuilder(MyAnswerListActivity.class).go(this);
        }

        if (v.getId() == R.id.rl_my_msg) {
            StatUtils.trackEvent(this, R.string.jy_truewords_statistics_tabmy_msg_click);

            // The badge is hidden and flag 4 is set before the jump, so later onVisibilityChanged
            // and refreshOnShow calls keep the dot hidden.
            setBadgeVisible(false);
            PreferenceUtil.setFlag(4, true);

            Intent hasReadIntent = new Intent("com.cyvaza.re.action.discovertitle.hide");
            hasReadIntent.putExtra("page_id", "208000");
            // Sent through LocalBroadcastManager, so only receivers registered in this app process
            // see the action and its page_id extra.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(hasReadIntent);

            // The hasNewMessage extra is added only when the cache still counts new messages at
            // tap time.
            if (MessageCountCache.getInstance().getNewMessageCount() > 0) {
                new JumpBuilder(MyMessageListActivity.class).putObject("hasNewMessage", true).go(this);
            } else {
                new JumpBuilder(MyMessageListActivity.class).go(this);
            }
        }
    }
}
