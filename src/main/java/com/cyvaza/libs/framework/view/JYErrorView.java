/*
 * Builds an error panel entirely in code: a vertical, centered stack of a 120dp icon, a message
 * line and a row holding two fixed-size buttons, each with default text. Both constructors store
 * the context and then run initView, which creates every child once, so the setters and getters
 * below act on those same views. Each button forwards its click to its own optional listener. The
 * second button also reports a tracking event chosen by its current label. Hiding the first button
 * through setButtonVisible also widens the second.
 */
package com.cyvaza.libs.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.match.ui.widget.cardstackview.internal.DisplayUtil;

/**
 * 自定义错误界面
 */
public class JYErrorView extends LinearLayout {

    private ImageView iconView;
    private TextView textView;
    private TextView button;
    private TextView button2;
    private Context context;
    private ButtonClickListener buttonClickListener;
    private Button2ClickListener button2ClickListener;

    public JYErrorView(Context context) {
        super(context);
        // Must come before initView, which reads this field for every child view and every dp
        // conversion.
        this.context = context;
        initView();
    }

    public JYErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Same ordering as the one-argument constructor: the field is read inside initView.
        this.context = context;
        initView();
    }

    private void initView() {
        // 初始化布局参数
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dp2px(context,120), DisplayUtil.dp2px(context,120)));
        iconView.setImageResource(R.drawable.jy_match_ui_error_icon);
        addView(iconView);

        textView = new TextView(context);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setText("当前网络不可用，请检查您的网络设置");
        addView(textView);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        button = new TextView(context);
        button.setTextSize(14);
        // The first button has 10dp side margins and the second has none, so the row reads 10 +
        // 125 + 10 + 125 = 270dp, with a 10dp gap between the buttons.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(context,125), DisplayUtil.dp2px(context,40));
        buttonParams.topMargin = DisplayUtil.dp2px(context,20);
        buttonParams.rightMargin = DisplayUtil.dp2px(context,10);
        buttonParams.leftMargin = DisplayUtil.dp2px(context,10);
        buttonParams.bottomMargin = DisplayUtil.dp2px(context,10);
        button.setLayoutParams(buttonParams);
        button.setGravity(Gravity.CENTER);
        // Only vertical padding of 5dp is applied; the label is centered horizontally by gravity
        // instead.
        button.setPadding(DisplayUtil.dp2px(context,0), DisplayUtil.dp2px(context,5), DisplayUtil.dp2px(context,0), DisplayUtil.dp2px(context,5));
        button.setBackgroundResource(R.drawable.jy_match_btnl_style_1_c23);
        button.setTextColor(Color.parseColor("#F8487F"));
        button.setText("去检查");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, a tap does nothing.
                if(buttonClickListener!=null){
                    buttonClickListener.onButtonClick();
                }
            }
        });
        buttonLayout.addView(button);

        button2 = new TextView(context);
        button2.setTextSize(14);
        LinearLayout.LayoutParams button2Params = new LinearLayout.LayoutParams(DisplayUtil.dp2px(context,125), DisplayUtil.dp2px(context,40));
        button2Params.topMargin = DisplayUtil.dp2px(context,20);
        button2.setLayoutParams(button2Params);
        button2.setGravity(Gravity.CENTER);
        button2.setPadding(DisplayUtil.dp2px(context,0), DisplayUtil.dp2px(context,5), DisplayUtil.dp2px(context,0), DisplayUtil.dp2px(context,5));
        button2.setBackgroundResource(R.drawable.jy_match_btnl_style_1_c22);
        button2.setTextColor(Color.parseColor("#ffffff"));
        button2.setText("重试");
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is sent only when a listener exists, and only after it has run. The
                // check compares the label at tap time, so only the two literal labels produce an
                // event, and renaming the button through setButton2String or getButton2 changes
                // which event is sent, or stops it.
                if(button2ClickListener!=null){
                    button2ClickListener.onButton2Click();
                    if(button2.getText().toString().equals("重试")){
                        SpmReporter.reportClick(context, "73.319", "产品错误状态服务器异常-点击重试");
                    }
                    if(button2.getText().toString().equals("去搜索")){
                        SpmReporter.reportClick(context, "74.320", "产品错误状态推荐无数据-点击搜索");
                    }
                }
            }
        });
        buttonLayout.addView(button2);
        buttonLayout.setGravity(Gravity.CENTER);

        // The row spans the full width with centered gravity, so the buttons sit in the horizontal
        // middle of the panel.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.CENTER;
        buttonLayout.setLayoutParams(buttonLayoutParams);

        addView(buttonLayout);

    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTextString(String text) {
        textView.setText(text);
    }

    public void setButtonString(String text) {
        button.setText(text);
    }

    public void setButton2String(String text) {
        button2.setText(text);
    }

    /**
     * Showing the first button sets the second to 125dp wide, and hiding it widens the second to
     * 225dp. Both branches give the second button fresh params with a 20dp top and 10dp bottom
     * margin, while the first button's params stay as initView set them.
     */
    public void setButtonVisible(boolean visible) {
        if (visible) {
            button.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(context, 125), DisplayUtil.dp2px(context, 40));
            buttonParams.topMargin = DisplayUtil.dp2px(context, 20);
            buttonParams.bottomMargin = DisplayUtil.dp2px(context, 10);
            button2.setLayoutParams(buttonParams);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space and the remaining
            // one is centered alone.
            button.setVisibility(View.GONE);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(context, 225), DisplayUtil.dp2px(context, 40));
            buttonParams.topMargin = DisplayUtil.dp2px(context, 20);
            buttonParams.bottomMargin = DisplayUtil.dp2px(context, 10);
            button2.setLayoutParams(buttonParams);
        }
    }

    public void setButton2Visible(boolean visible) {
        if (visible) {
            button2.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the button from the row's layout, so the first button ends up centered
            // by itself.
            button2.setVisibility(View.GONE);
        }
    }

    // 按钮1点击回调
    public interface ButtonClickListener {
        void onButtonClick();
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and passing null turns
     * forwarding off.
     */
    public void setButtonClick(ButtonClickListener listener) {
        buttonClickListener = listener;

    }

    // 按钮2点击回调
    public interface Button2ClickListener {
        void onButton2Click();
    }

    /**
     * Replacing or clearing this listener also decides whether tracking is reported, since the
     * report only runs when a listener exists.
     */
    public void setButton2Click(Button2ClickListener listener) {
        button2ClickListener = listener;
    }
    /**
     * The getters hand out the live child views, so callers can restyle them directly. Changing
     * the second button's text this way affects its tracking report.
     */
    public TextView getTextView(){
        return textView;
    }
    public TextView getButton(){
        return button;
    }
    public TextView getButton2(){
        return button2;
    }
    public ImageView getIcon(){
        return iconView;
    }

    /** The retry button (the second one) shown or not, under the name the v1 moment detail calls. */
    public void showRetryButton(boolean visible) {
        setButton2Visible(visible);
    }
}
