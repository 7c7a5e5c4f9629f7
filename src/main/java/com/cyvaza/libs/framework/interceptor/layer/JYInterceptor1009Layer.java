/*
 * Shows a dialog at 80% of screen width with a title, a message and two buttons taken from a
 * ToastInfo, and reports a display event as soon as it is constructed. The order is: the
 * constructor reports, onCreate binds the views and then fills the data, and clicks later read the
 * button info that was filled in. The left button and the close view only dismiss; the right
 * button dismisses and then hands its action JSON to InterceptHelper.jump.
 */
package com.cyvaza.libs.framework.interceptor.layer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import syvelio.interceptor.layer.LibBaseLayer;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.data.ToastInfo;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.InterceptHelper;
import com.cyvaza.libs.framework.util.SpmReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 没有实名认证
 */
public class JYInterceptor1009Layer extends LibBaseLayer{

    /**
     * Created on first use by getHelper.
     */
    private InterceptHelper helper;

    private ToastInfo data;

    private TextView titleView;

    private TextView contentView;

    private TextView leftButton;

    private TextView rightButton;

    private Context context;

    /**
     * Creates the helper lazily, so it exists only once a jump is made.
     */
    public InterceptHelper getHelper() {
        if (helper == null){
            helper = new InterceptHelper();
        }
        return helper;
    }

    /**
     * Filled by fillData only when exactly two buttons are given; otherwise both stay null.
     */
    private JYButtonInfo leftInfo;
    private JYButtonInfo rightInfo;

    public JYInterceptor1009Layer(Context context, ToastInfo data) {
        super(context, R.style.cr_dialog);
        this.context = context;
        this.data = data;
        // The event is sent during construction, whether or not the dialog is later shown.
        SpmReporter.reportCustomEvent(getContext(), "JY_29", "灰名单-实名认证弹层展示", "");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_framework_interceptor_system_layer);//jy_framework_interceptor_system_layer.xml
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);    // 宽度设置为屏幕宽度的80%
        getWindow().setAttributes(p);

        // Views must be bound before fillData writes to them.
        bindViews();
        fillData();

    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        leftButton = findViewById(R.id.tv_left);
        rightButton = findViewById(R.id.tv_right);

        leftButton.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });

        // Reads rightInfo at click time, after fillData has run; when it is null, the dialog just
        // closes.
        rightButton.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (rightInfo == null) {
                    return;
                }
                try {
                    // If actionJson fails to parse, the error is logged and no jump happens, with
                    // the dialog already dismissed.
                    JSONObject jsonObject = new JSONObject(rightInfo.actionJson);
                    getHelper().jump(context, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.close_view).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * 按照数据填充内容
     */
    private void fillData() {

        titleView.setText(data.title);
        contentView.setText(data.msg);

        // Only a list of exactly two fills the buttons, first to left and second to right; any
        // other count leaves the layout's own button texts.
        if(data.buttons.size() == 2){
            leftInfo = data.buttons.get(0);
            leftButton.setText(leftInfo.text);
            rightInfo = data.buttons.get(1);
            rightButton.setText(rightInfo.text);
        }
    }


}
