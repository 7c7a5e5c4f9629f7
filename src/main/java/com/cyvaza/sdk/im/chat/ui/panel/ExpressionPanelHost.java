/*
 * Callback contract between the expression panel and its host. CmnExpressionPanel reads
 * getPanelStyle for its background and divider colors and passes the host to its helpers.
 * ExpressionViewFactory checks whether an activity implements this type to hide the delete button.
 */
package com.cyvaza.sdk.im.chat.ui.panel;

import android.view.View;
import android.widget.ImageView;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.effect.expressions.classify.image.ImageExpression;

import com.syvelio.ui.chat.expression.classify.ExpressionClassify;
import com.cyvaza.sdk.im.chat.ui.panel.expression.CmnExpressionPanel;
import com.cyvaza.sdk.im.chat.ui.style.ExpressionPanelStyle;

public interface ExpressionPanelHost {

    void setExpressionTabIcon(ImageView imageView);

    void onExpressionSelected(ImageExpression expression);

    void onClassifySelected(ExpressionClassify classify);

    void onTextSent(String sendText, long ignoreIntervalTime);

    void onInputExpressionDeleteClicked(View view);

    ABUniversalActivity getHostActivity();

    CmnExpressionPanel getExpressionPanel();

    ExpressionPanelStyle getPanelStyle();

    int getColumnCount();
}
