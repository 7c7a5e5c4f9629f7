/*
 * Inflates a prompt layout that holds a billboard carousel and a clickable text, then forwards
 * carousel data to the BillBoardLayout. Clicks on the text go to a PromptViewClickHandler built
 * with this view. The PromptClickListener given to setOnClickListener is only stored in the
 * package-visible field listener.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.advert.BillBoardItem;
import com.cyvaza.j_libs.advert.BillBoardLayout;
import com.cyvaza.re.R;

import java.util.ArrayList;

/**
 * 桌面提示
 * 功能：
 * 广告轮播设置 setBillBoards
 */
public class DesktopPromptView extends RelativeLayout {

    PromptClickListener listener;
    private BillBoardLayout billBoardLayout;

    public DesktopPromptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DesktopPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DesktopPromptView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // With this view passed as root, the layout's views become children of this
        // RelativeLayout, so root is this view itself and findViewById searches the inflated
        // content.
        View root = View.inflate(context, R.layout.promp_view_desktop_prompt, this);
        billBoardLayout = (BillBoardLayout) root.findViewById(R.id.billboard_layout);

        TextView tvOpenInter = (TextView) root.findViewById(R.id.tv_openInter);
        // The handler is given this view, not a listener; setOnClickListener below stores its
        // listener only in the field and never touches this TextView.
        tvOpenInter.setOnClickListener(new PromptViewClickHandler(this));
    }

    /**
     * 设置轮播数据
     *
     * @param type        类型
     * @param billBoards  轮播数据
     * @param useCardImgs 传给轮播布局的开关
     */
    public void setBillBoards(int type, ArrayList<BillBoardItem> billBoards, boolean useCardImgs) {
        // Passes the arguments through unchanged; billBoardLayout is assigned only in init.
        billBoardLayout.setBillBoards(type, billBoards, useCardImgs);
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type rather than overriding it;
     * it records the listener and registers nothing on the view.
     */
    public void setOnClickListener(PromptClickListener promptClickListener) {
        listener = promptClickListener;
    }
}
