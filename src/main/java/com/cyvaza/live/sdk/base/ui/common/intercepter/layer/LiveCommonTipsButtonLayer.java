/*
 * Shows a tip dialog with a title, an optional description and one or two buttons, all filled from
 * TipsData in onCreate. Each button first sends its JSON action string through
 * JsonMessageDispatcher and then closes the dialog; the close icon only closes it. Closing reports
 * the interceptor key to GoCommandMatcher once, then finishes the host activity as well as
 * dismissing the dialog. When the host is a MageActivity, the constructor also registers an
 * ActivityCallback that wraps this dialog.
 */
package com.cyvaza.live.sdk.base.ui.common.intercepter.layer;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.utils.ViewUtils;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomActivity;
import com.cyvaza.live.sdk.base.ui.support.dispatch.JsonMessageDispatcher;
import com.cyvaza.live.sdk.base.ui.support.interceptor.GoCommandMatcher;
import com.cyvaza.live.sdk.base.ui.support.interceptor.data.TipsData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有两个按钮的文字提示弹窗
 */
public class LiveCommonTipsButtonLayer extends AppCompatDialog implements View.OnClickListener {

    /**
     * Host activity, kept so dismiss can finish it together with the dialog.
     */
    private Activity activity;
    // 提示弹窗
    private ImageView closeButton; // 关闭按钮
    private TextView titleView; // 标题文本
    private TextView descView; // 描述文本
    private TextView button1; // 按钮1
    private View splitLine; // 分隔线
    private TextView button2; // 按钮2

    // 提示信息实体
    private TipsData tipsData;

    public LiveCommonTipsButtonLayer(Activity context, TipsData tipsData) {
        super(context);
        this.tipsData = tipsData;
        this.activity = context;
        // Only MageActivity hosts get the ActivityCallback; other activities get no callback.
        if (activity instanceof MageActivity) {
            ((MageActivity) activity).addCallback(new ActivityCallback(this));
        }
    }

    /**
     * Parses the action string as JSON and resolves the activity from titleView, so nothing is
     * dispatched before onCreate has bound titleView or when no AppCompatActivity is found.
     */
    private void openJsonAction(String action) {
        try {
            JSONObject jsonObject = new JSONObject(action);
            if (titleView != null) {
                AppCompatActivity activity = ViewUtils.getActivity(titleView);
                if (activity != null) {
                    // A LiveRoomActivity can veto the action: when shouldDispatchJson returns
                    // false, nothing is dispatched.
                    if (activity != null && activity instanceof LiveRoomActivity) {
                        if (!((LiveRoomActivity) activity).shouldDispatchJson(jsonObject)) {
                            return;
                        }
                    }
                    JsonMessageDispatcher.dispatch(activity, jsonObject);
                }
            }
        } catch (JSONException e) {
            // A malformed action is only printed; onClick still dismisses the dialog afterwards.
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // tipsData is cleared here, so the interceptor key is reported only on the first dismiss
        // call, and later clicks find no actions to run.
        if (tipsData != null) {
            GoCommandMatcher.onLayerDismissed(tipsData.getInterceptorKey());
            tipsData = null;
        }
        // Closing the dialog also finishes its host activity.
        if(activity != null) {
            activity.finish();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.common_tips_button_layer_close) {
            // 关闭页面
            dismiss();
        } else if (view.getId() == R.id.common_tips_button_layer_btn1) {
            // The action must run before dismiss, because dismiss sets tipsData to null; in the
            // other order the action would be skipped.
            if (tipsData != null && !TextUtils.isEmpty(tipsData.getButton1Action())) {
                openJsonAction(tipsData.getButton1Action());
            }
            dismiss();
        } else if (view.getId() == R.id.common_tips_button_layer_btn2) {
            if (tipsData != null && !TextUtils.isEmpty(tipsData.getButton2Action())) {
                openJsonAction(tipsData.getButton2Action());
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.live_ui_base_common_tips_button_layer_dialog);
        closeButton = (ImageView) findViewById(R.id.common_tips_button_layer_close);
        titleView = (TextView) findViewById(R.id.common_tips_button_layer_title);
        descView = (TextView) findViewById(R.id.common_tips_button_layer_desc);
        button1 = (TextView) findViewById(R.id.common_tips_button_layer_btn1);
        splitLine = findViewById(R.id.common_tips_button_layer_split_line2);
        button2 = (TextView) findViewById(R.id.common_tips_button_layer_btn2);

        closeButton.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog spans 90% of the display width, e.g. 1080 px gives 972 px.
        params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);

        getWindow().setAttributes(params);
        // ColorDrawable(0) is fully transparent, so only the layout's own drawing is visible
        // around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // With null tipsData, every view keeps its layout defaults.
        if (tipsData != null) {
            // 显示数据
            if (!StringUtils.isEmpty(tipsData.getTitle()) && !StringUtils.isEmpty(tipsData.getDesc())) {

                // 情况1：标题和描述都存在
                titleView.setText(tipsData.getTitle());
                descView.setText(tipsData.getDesc());
                titleView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);

            } else if (!StringUtils.isEmpty(tipsData.getTitle()) && StringUtils.isEmpty(tipsData.getDesc())) {

                // 情况2：只有标题
                titleView.setText(tipsData.getTitle());
                titleView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.GONE);

            } else if (StringUtils.isEmpty(tipsData.getTitle()) && !StringUtils.isEmpty(tipsData.getDesc())) {
                // 情况3：只有描述
                titleView.setText(tipsData.getDesc());
                // With only a description, the description text goes into titleView and is styled
                // as the title, while descView is hidden.
                titleView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.GONE);
            } else {
                // 情况4：标题和描述都不存在
                titleView.setText("提示");
                // With neither title nor description, the fixed text "提示" is used as the title.
                titleView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.GONE);
            }

            // Only button1Text decides between one and two buttons. If only button2Text is set,
            // the else branch shows button1 with "确定", and tapping it still runs button1Action.
            if (!StringUtils.isEmpty(tipsData.getButton1Text()) && !StringUtils.isEmpty(tipsData.getButton2Text())) {
                // 情况1：两个按钮都存在
                button1.setText(tipsData.getButton1Text());
                button2.setText(tipsData.getButton2Text());
                // With two buttons, button1 takes the 999999 color and button2 the fc6e27 color; a
                // single button always uses fc6e27.
                button1.setTextColor(getContext().getResources().getColor(R.color.live_ui_base_color_999999));
                button2.setTextColor(getContext().getResources().getColor(R.color.live_ui_base_color_fc6e27));
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                splitLine.setVisibility(View.VISIBLE);
            } else if (!StringUtils.isEmpty(tipsData.getButton1Text()) && StringUtils.isEmpty(tipsData.getButton2Text())) {
                // 情况2：只存在一个按钮
                button1.setText(tipsData.getButton1Text());
                button1.setTextColor(getContext().getResources().getColor(R.color.live_ui_base_color_fc6e27));
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.GONE);
                splitLine.setVisibility(View.GONE);
            } else {
                // 其他情况：给一个确定按钮
                button1.setText("确定");
                button1.setTextColor(getContext().getResources().getColor(R.color.live_ui_base_color_fc6e27));
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.GONE);
                splitLine.setVisibility(View.GONE);
            }

        }
    }
}
