/*
 * Base chat fragment that also hosts the expression panel. It hands the panel a fixed white layout
 * and turns panel clicks into edits of the input field returned by observeViewModel, which
 * subclasses must supply. setChatUser forwards the chat target to the parent's initParams.
 */
package com.cyvaza.libs.im.chatdetail.fragment;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import syvelio.app.effect.expressions.classify.image.ImageExpression;
import syvelio.app.effect.expressions.widget.AEExpressionSpanEditText;

import com.syvelio.ui.chat.expression.classify.ExpressionClassify;
import com.cyvaza.sdk.im.chat.ui.fragment.CmnChatFragment;
import com.cyvaza.sdk.im.chat.ui.panel.ExpressionPanelHost;
import com.cyvaza.sdk.im.chat.ui.panel.expression.CmnExpressionPanel;
import com.cyvaza.sdk.im.chat.ui.style.ExpressionPanelStyle;

public abstract class JYBaseMessageDetailFragment extends CmnChatFragment implements ExpressionPanelHost {

    protected CmnExpressionPanel expressionPanel;

    @Override
    public CmnExpressionPanel getExpressionPanel(){
        return expressionPanel;
    }

    @Override
    public int getColumnCount(){
        return 14;
    }

    @Override
    public void setExpressionTabIcon(ImageView iconView) {
    }

    @Override
    public ExpressionPanelStyle getPanelStyle() {
        // A new style is built on each call: white background, tab and divider, with the divider
        // shown and both the panel's own input row and its classify row hidden.
        return new ExpressionPanelStyle("占位")
            .setBackgroundColor(Color.WHITE)
            .setTabBackgroundColor(Color.WHITE)
            .setDividerColor(Color.WHITE)
            .setInputHidden(true)
            .setDividerHidden(false)
            .setClassifyHidden(true);
    }

    @Override
    public void onExpressionSelected(ImageExpression expression) {
        observeViewModel().insertExpression(expression);
    }

    @Override
    public void onClassifySelected(ExpressionClassify classify) {

    }

    @Override
    public void onInputExpressionDeleteClicked(View v) {
        // Deletion is simulated as a DEL key-down, so the edit text's own key handling removes the
        // character or expression span before the cursor, just as a backspace key would.
        final KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        observeViewModel().onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
    }

    @Override
    public void onTextSent(String text, long requestStamp) {

    }

    public abstract AEExpressionSpanEditText observeViewModel();


    /** The chat user of this page (as {@link #initParams}). */
    public void setChatUser(String userId, String platform, int source) {
        initParams(userId, platform, source);
    }
}
