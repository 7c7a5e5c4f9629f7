/*
 * Builds the question-publishing screen from three parts, each inflated in its own layout
 * callback. The title bar holds a back arrow and a publish button. The content area is driven by
 * PublishBodyController. The bottom toolbar is driven by PublishToolbar, and its emoji button is
 * paired with an expression panel. The controllers are assigned in those callbacks and shared
 * through lazy getters. The getters depend on the callbacks having run first. Pressing publish
 * checks the title length and the vote options, shows loading, and hands title, content, images
 * and votes to QuestionImageUploader. Images chosen in the media selector reach the content
 * controller through onActivityResult.
 */
package com.cyvaza.lib.square.common.question.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.app.effect.expressions.panels.AEPagerInputExpressionPanel;
import syvelio.app.effect.expressions.widget.AEExpressionSpanEditText;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.api.QuestionImageUploader;
import com.cyvaza.lib.square.common.question.publish.PublishBodyController;
import com.cyvaza.lib.square.common.question.publish.PublishToolbar;
import com.cyvaza.lib.square.common.question.bean.QuestionImageBean;
import com.cyvaza.lib.square.common.question.callback.QuestionActionView;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityKPSTitleContent;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 发布问题的Activity
 */

public class PublishQuestionActivity extends JYFActivityKPSTitleContent implements QuestionActionView {

    /**
     * 发布问题内容部分的布局
     */
    private PublishBodyController contentPresenter;
    private View contentView;

    /**
     * Built lazily from contentView, which is set only in onCreateContentLayout(FrameLayout). Calling this before that
     * passes a null view; after it, the controller created there is returned.
     */
    public PublishBodyController getPublishHelper() {
        return getContentPresenter();
    }

    /**
     * Every content accessor in this class, including getPublishHelper and getBodyController,
     * returns this one instance. That is why submitQuestion and onActivityResult read the same
     * title edit, vote list and image list that onCreateContentLayout set up.
     */
    public PublishBodyController getContentPresenter() {
        if (contentPresenter == null) {
            contentPresenter = new PublishBodyController(this, contentView);
        }
        return contentPresenter;
    }

    /**
     * 发布问题底部工具栏部分的布局
     */
    private PublishToolbar bottomToolsPresenter;
    private View bottomToolsView;

    public PublishBodyController getBodyController() {
        return getContentPresenter();
    }

    public PublishToolbar getToolbar() {
        return getBottomToolsPresenter();
    }

    /**
     * Built lazily from bottomToolsView, which is set only in onCreateBottomLayout(FrameLayout). Before that, the
     * toolbar would get a null view.
     */
    public PublishToolbar getBottomToolsPresenter() {
        if (bottomToolsPresenter == null) {
            bottomToolsPresenter = new PublishToolbar(this, bottomToolsView);
        }
        return bottomToolsPresenter;
    }


    /**
     * Only sets a white status bar. The title, content and bottom parts are built in the
     * onCreate...Layout overrides below.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar();

        setStatusBarColor(getResColor(R.color.whiteColor));
    }

    @Override
    public void onCreateBottomLayout(FrameLayout bottomLayer) {
        // Inflating with the parent but attachToRoot false lets the XML root's layout params
        // apply. The explicit addView on the next line is what actually attaches the view.
        this.bottomToolsView = LayoutInflater.from(this)
                .inflate(R.layout.lib_square_question_publish_bottom_tools, bottomLayer, false);
        bottomLayer.addView(this.bottomToolsView);
        // createSubPanels() reads emojiButton from this toolbar, so it must exist before the panels are
        // requested.
        this.bottomToolsPresenter = new PublishToolbar(this, this.bottomToolsView);
    }

    @Override
    public ArrayList<EditText> getInputEditTexts() {
        ArrayList<EditText> inputs = new ArrayList<>();
        // Reads the field directly, not through the getter, so onCreateContentLayout(FrameLayout) must have run. The
        // order is title input, then content input.
        inputs.add(contentPresenter.titleEdit);
        inputs.add(contentPresenter.contentEdit);
        return inputs;
    }

    @Override
    public ArrayList<syvelio.app.base.template.comment.SubPanel> createSubPanels() {
        // Returns a single sub-panel: the inflated expression panel paired with the toolbar's
        // emojiButton as its icon. onSubPanelShow and onSubPanelHide receive such an icon and
        // toggle its selected state.
        ArrayList<syvelio.app.base.template.comment.SubPanel> panels = new ArrayList<>();

        // 表情按钮
        AEPagerInputExpressionPanel emojiPanel = (AEPagerInputExpressionPanel) LayoutInflater
                .from(this).inflate(R.layout.lib_square_question_publish_panel_emoji, null);
        panels.add(new syvelio.app.base.template.comment.SubPanel(emojiPanel, bottomToolsPresenter.emojiButton));

        // 当表情被点击，监听函数
        emojiPanel.setOnExpressionClickedListener(new AEPagerInputExpressionPanel.OnExpressionClickedListener() {
            @Override
            public void onExpressionClicked(Expression expressionBean) {
                // The expression goes into whichever view currently has focus. If nothing has
                // focus, or the focused view is not an AEExpressionSpanEditText, the click is
                // ignored.
                View view = getCurrentFocus();
                if (null != view && view instanceof AEExpressionSpanEditText) {
                    ((AEExpressionSpanEditText) view).insertExpression(expressionBean);
                }
            }
        });

        return panels;
    }

    public boolean panelOpen = false;

    @Override
    public void onKeyboardVisibilityChanged(boolean isOpen) {
        // Keeps the keyboard's latest open state, reported through onKeyboardVisibilityChanged(boolean).
        this.panelOpen = isOpen;
    }

    @Override
    public void onSubPanelShow(View subPanelIcon) {
        subPanelIcon.setSelected(true);
    }

    @Override
    public void onSubPanelHide(View subPanelIcon) {
        subPanelIcon.setSelected(false);
    }

    @Override
    public void onCreateContentLayout(FrameLayout contentLayer) {
        this.contentView = LayoutInflater
                .from(this)
                .inflate(R.layout.lib_square_question_publish_content_layout, contentLayer, false);

        contentLayer.addView(this.contentView);
        // Assigned here, so later getContentPresenter calls reuse this controller instead of
        // building one lazily.
        this.contentPresenter = new PublishBodyController(this, this.contentView);
    }

    /**
     * 标题栏右侧按钮
     */
    private TextView publishButton;

    @Override
    public void onCreateTitleLayout(FrameLayout titleLayer) {
        titleLayer.addView(
                LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout_right, titleLayer, false));

        // The back arrow and the publish button share clickListener, which dispatches on the
        // clicked view's id.
        findViewById(R.id.banner_title_left_arrow).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.banner_title)).setText("\u53d1\u8d77\u95ee\u7b54");

        publishButton = (TextView) findViewById(R.id.banner_right_txt);
        publishButton.setText("\u53d1\u5e03");
        // The publish button starts disabled, and in this class only setPublishEnabled can turn it
        // on. A disabled view receives no clicks, so submitQuestion cannot run until some caller
        // enables it.
        publishButton.setEnabled(false);
        publishButton.setOnClickListener(clickListener);
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
    }

    /**
     * A field initializer runs at construction, before onCreate, so the listener already exists
     * when onCreateTitleLayout attaches it.
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.banner_title_left_arrow) {
                finish();
            } else if (viewId == R.id.banner_right_txt) {
                // 提交问题
                submitQuestion();
            }
        }
    };

    public void setPublishEnabled(boolean enabled) {
        // Needs onCreateTitleLayout(FrameLayout) to have run first, because publishButton is assigned there.
        publishButton.setEnabled(enabled);
    }

    /**
     * 发布问题
     */
    private void submitQuestion() {
        // length() counts chars as typed, spaces included. So a one-char title stops at the check
        // below, while a two-space title passes.
        String title = getContentPresenter().titleEdit.getEditableText().toString();

        // 问题少于两个字
        if (title.length() < 2) {
            showToastRes(R.string.lib_square_question_publish_tips_2, Toast.LENGTH_SHORT);
            return;
        }

        // Stays the empty string when voteData has no items, and that empty string is what the
        // uploader then receives.
        String voteDatas = "";
        // 填写了投票内容
        if (getContentPresenter().voteData.size() > 0) {
            JSONArray voteJsonArray = new JSONArray();
            int validVoteCount = 0;
            for (int i = 0; i < getContentPresenter().voteData.size(); i++) {
                // An item counts only when its index is 0 and its text does not satisfy StringUtil2.isEmpty. Other
                // items are skipped silently.
                if (getContentPresenter().voteData.get(i).index == 0
                        && !StringUtil2.isEmpty(getContentPresenter().voteData.get(i).text)) {
                    validVoteCount++;
                    voteJsonArray.put(getContentPresenter().voteData.get(i).text);
                }
            }

            // 投票内容为空
            if (validVoteCount == 0) {
                showToastRes(R.string.lib_square_question_complete_vote_info_tips_1, Toast.LENGTH_SHORT);
                return;
            }

            // 只有一个有效的投票内容
            if (validVoteCount == 1) {
                showToastRes(R.string.lib_square_question_complete_vote_info_tips_2, Toast.LENGTH_SHORT);
                return;
            }

            // Example: index-0 items with texts "A", "" and "B" give validVoteCount 2 and the
            // string ["A","B"]. If only "A" had text, the count would be 1 and the tips_2 toast
            // would stop the submit.
            voteDatas = voteJsonArray.toString();
        }

        // Content has no length check, so an empty body is sent as it stands.
        String content = getContentPresenter().contentEdit.getEditableText().toString();

        // 显示加载
        showLoading();


        // The result comes back through onActionSuccess or onActionFail. Both call hideLoading() after the
        // showLoading() above.
        new QuestionImageUploader(this, this).start(title, content, getContentPresenter().imageData, voteDatas);

    }

    @Override
    public boolean isKeyboardPanelEnabled() {
        return true;
    }

    @Override
    public boolean isTitleOverlay() {
        return false;
    }

    @Override
    public void resetPanelSelection() {

    }

    @Override
    public void onPanelsReady() {

    }

    /**
     * Loading is hidden before the broadcast and finish. Screens registered for the publish action
     * can then react to the new question.
     */
    @Override
    public void onActionSuccess(String message) {
        showToast(message, Toast.LENGTH_SHORT);
        hideLoading();

        // 发送广播，通知问题发布成功
        sendLocalBroadcast(new Intent("com.cyvaza.re.action.publish.question"));

        finish();
    }

    @Override
    public void onActionFail(String message) {
        showToast(message, Toast.LENGTH_SHORT);
        hideLoading();
    }

    /**
     * Handles only a result whose request and result codes both match those held by the
     * MediaSelectorConfig instance. Each selected Media becomes a QuestionImageBean with just
     * thumbUrl set to its path, and is added to the content controller one at a time.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MediaSelectorConfig.getInstance().requestCode
                && resultCode == MediaSelectorConfig.getInstance().resultCode) {
            ArrayList<QuestionImageBean> images = new ArrayList<>();
            for (Media m : MediaSelectorConfig.getInstance().selectedMedia) {
                QuestionImageBean newImage = new QuestionImageBean();
                newImage.thumbUrl = m.path;
                getContentPresenter().addImages(newImage);
            }
        }
    }
}
