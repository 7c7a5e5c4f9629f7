/*
 * Supplies a chat panel that inflates the expression layout with a white background. When the
 * owning fragment implements ExpressionPanelHost, the panel is given the fragment as its settings
 * host, and then it is initialized. The panel asks for a fixed height of 300dp.
 */
package com.cyvaza.libs.im.chatdetail.view.panel;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import syvelio.app.effect.expressions.widget.AEExpressionSpanEditText;
import syvelio.mage.util.DensityUtil;

import com.cyvaza.libs.im.R;
import com.cyvaza.sdk.im.chat.ui.panel.ChatPanel;
import com.cyvaza.sdk.im.chat.ui.panel.ExpressionPanelHost;
import com.cyvaza.sdk.im.chat.ui.panel.expression.CmnExpressionPanel;

import org.jetbrains.annotations.NotNull;

public class ExpressionPanel extends ChatPanel{
    private Fragment fragment;
    private CmnExpressionPanel expressionPanel;
    private AEExpressionSpanEditText editText;

    public ExpressionPanel(AEExpressionSpanEditText editText,Fragment fragment){
        super(fragment.getActivity());
        this.fragment = fragment;
        this.editText = editText;
    }

    @NotNull
    @Override
    public View createView() {
        // With a null parent, layout_ attributes on the layout's root are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cim_chat_panel_expression,null);
        view.setBackground(getContext().getDrawable(R.color.cmn_color_ffffff));
        // The layout's root must be a CmnExpressionPanel, because the setPanelSettings and init
        // calls below use expressionPanel without a null check.
        if (view instanceof CmnExpressionPanel){
            expressionPanel = (CmnExpressionPanel)view;
        }
        if( fragment instanceof ExpressionPanelHost ){
            ExpressionPanelHost expressionPanelHost = (ExpressionPanelHost) fragment;
            expressionPanel.setPanelSettings(expressionPanelHost);
        }
        expressionPanel.init();
        return view;
    }

    @Override
    public int getPanelHeight(){
        // The height is converted with the device density, so a 3x screen gets 900px.
        return DensityUtil.dpToPx(getContext(),300F);
    }
}
