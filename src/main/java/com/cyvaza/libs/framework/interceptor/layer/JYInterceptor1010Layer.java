/*
 * Shows a dialog at 93% of screen width with an icon and a rich-text message whose tapped spans
 * launch the link JSON they carry, plus one button that closes it. onCreate binds the views before
 * setupContent fills them from the SheetInfo, and that whole fill runs inside one try block.
 */
package com.cyvaza.libs.framework.interceptor.layer;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import syvelio.app.messageprotocol.richtextmessage.bean.RichTextBean;
import syvelio.app.messageprotocol.richtextmessage.parser.RichTextParser;
import syvelio.interceptor.layer.LibBaseLayer;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.data.SheetInfo;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.view.JYFAEExpressionSpanTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上次登录时间提示弹层
 */
public class JYInterceptor1010Layer extends LibBaseLayer {

    /**
     * 页面需要展示的数据
     */
    private SheetInfo data;

    /**
     * Bottom button, which only dismisses.
     */
    private TextView rightButton;

    /**
     * Set from the single action when there is exactly one; only its text is used here.
     */
    private JYButtonInfo buttonInfo;

    private JYFAEExpressionSpanTextView expressionText;

    private ImageView timeImage;

    /**
     * Keeps the data for onCreate; no views are built until the dialog is created.
     */
    public JYInterceptor1010Layer(Context context, SheetInfo data) {
        super(context, R.style.cr_dialog);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_framework_interceptor_1010_layer);
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.93);    // 宽度设置为屏幕宽度的93%
        getWindow().setAttributes(p);

        bindViews();

        setupContent();
    }

    private void bindViews() {
        timeImage = findViewById(R.id.last_time_img);
        expressionText = findViewById(R.id.last_time_info);
        rightButton = findViewById(R.id.tv_right);

        rightButton.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置内容
     */
    private void setupContent() {
        try {
            // The link JSON of each tapped span is parsed and handed to GoLink. JSON that fails to
            // parse is only logged.
            expressionText.setRichTextMessage(data.msgAttr, new RichTextParser.OnSpanClickListener() {
                @Override
                public void onSpanClick(View view, RichTextBean richTextBean) {
                    try {
                        JSONObject jsonObject = new JSONObject(richTextBean.getLinkJson());
                        GoLink.launch(getContext(), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Without LinkMovementMethod, the text view would not dispatch taps to the clickable
            // spans.
            expressionText.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight means a tapped span gets no colored press background.
            expressionText.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));

            // The same bundled drawable serves as both placeholder and error image, and
            // dontAnimate shows the result without a fade.
            RequestBuilder glideRequestBuilder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(getContext()).load(data.iconUrl).dontAnimate())
                    .placeholder(R.drawable.jy_framework_last_login_time_img))
                    .error(R.drawable.jy_framework_last_login_time_img);
            glideRequestBuilder.into(timeImage);

            //底部按钮
            if(data.actions.size() == 1){
                buttonInfo = data.actions.get(0);
                rightButton.setText(buttonInfo.text);
            }

        }catch (Exception e){
            // Any exception stops the remaining steps. If the rich text fails, the icon and the
            // button text are not set.
            e.printStackTrace();
        }
    }
}
