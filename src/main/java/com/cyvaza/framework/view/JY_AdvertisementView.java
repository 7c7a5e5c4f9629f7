/*
 * Extends BillBoardLayout with an optional close strip. The constructor reads two styled booleans,
 * and once inflation finishes, a transparent, clickable view is added on the right edge if
 * rightCloseSupport is set. Tapping that strip hides the whole advertisement view with GONE; other
 * views routed to onClick do nothing.
 */
package com.cyvaza.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.R;

import syvelio.mage.utils.DensityUtils;

public class JY_AdvertisementView extends BillBoardLayout implements View.OnClickListener {

    // 广播支持
    private boolean broadcastSupport;
    // 关闭按钮支持
    private boolean rightCloseSupport;
    // 关闭广告的按钮
    private View closeButton;

    public JY_AdvertisementView(Context context) {
        this(context, null);
    }

    public JY_AdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JY_Advertisement);
        // Defaults apply when an attribute is absent or attrs is null: broadcastSupport is true
        // and rightCloseSupport is false.
        broadcastSupport = typedArray.getBoolean(R.styleable.JY_Advertisement_broadcastSupport, true);
        rightCloseSupport = typedArray.getBoolean(R.styleable.JY_Advertisement_rightCloseSupport, false);
        typedArray.recycle();

    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            setVisibility(GONE);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // onFinishInflate runs only after XML inflation, so a view built with the code-only
        // constructor never gets the close strip. The strip is 75 dp wide, matches the parent
        // height and sits against the right edge.
        if (rightCloseSupport) {
            closeButton = new View(getContext());
            closeButton.setBackgroundResource(R.color.transparent);
            closeButton.setClickable(true);

            int widthDp = DensityUtils.dp2px(getContext(), 75.0F);
            RelativeLayout.LayoutParams closeLP = new RelativeLayout.LayoutParams(widthDp,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            closeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            closeButton.setOnClickListener(JY_AdvertisementView.this);
            addView(closeButton, closeLP);

        }

    }
}
