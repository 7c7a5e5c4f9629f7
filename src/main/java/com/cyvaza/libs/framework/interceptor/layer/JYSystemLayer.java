/*
 * Shows a two-button dialog whose title, message and buttons come from a ToastInfo. The
 * constructor reports a display event, and onCreate sizes the window, then wires the views and
 * binds the data. The left button only dismisses. The right one dismisses, parses its button's
 * actionJson and passes the result to InterceptHelper.jump with the host context.
 */
package com.cyvaza.libs.framework.interceptor.layer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import syvelio.interceptor.layer.LibBaseLayer;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.data.ToastInfo;
import com.cyvaza.libs.framework.util.InterceptHelper;
import com.cyvaza.libs.framework.util.SpmReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class JYSystemLayer extends LibBaseLayer
{
    private Context hostContext;

    private TextView titleView;

    private TextView contentView;

    private TextView leftButton;

    private TextView rightButton;

    private ToastInfo dialogInfo;

    private JYButtonInfo leftInfo;

    private JYButtonInfo rightInfo;

    private InterceptHelper actionRouter;

    /**
     * Created lazily on the first call, and every later call reuses the same instance.
     */
    public InterceptHelper getActionRouter()
    {
        if (actionRouter == null)
            actionRouter = new InterceptHelper();
        return actionRouter;
    }

    public JYSystemLayer(Context context, ToastInfo dialogInfo)
    {
        super(context, R.style.cr_dialog);

        this.hostContext = context;
        this.dialogInfo = dialogInfo;

        SpmReporter.reportCustomEvent(getContext(), "JY_29", "灰名单-实名认证弹层展示","");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up views, and initViews must run before
        // bindData, which writes to the fields it assigns.
        setContentView(R.layout.jy_framework_interceptor_system_layer);

        // 动态设置dialog宽高
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is 80% of the display width, e.g. 1080 px gives 864 px.
        lp.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        getWindow().setAttributes(lp);

        // 绑定按钮的点击事件
        initViews();
        // 绑定数据
        bindData();
    }

    /**
     * [初始化VIEW]
     */
    private void initViews()
    {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        leftButton = (TextView) findViewById(R.id.tv_left);
        rightButton = (TextView) findViewById(R.id.tv_right);

        // 左侧按钮（取消）
        leftButton.setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClick(View v)
            {
                dismiss();
            }
        });

        // 右侧按钮（确定、去认证）
        rightButton.setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClick(View v)
            {
                // 首先关闭当前弹层
                dismiss();
                // rightInfo stays null unless exactly two buttons were bound, and then this button
                // only dismisses.
                if (rightInfo == null)
                    return;
                try
                {
                    // A malformed actionJson throws JSONException, which is printed; the dialog is
                    // already gone, so nothing else happens.
                    JSONObject jumpObj = new JSONObject(rightInfo.actionJson);
                    getActionRouter().jump(hostContext, jumpObj);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * [绑定数据]
     */
    private void bindData()
    {
        titleView.setText(dialogInfo.title);
        contentView.setText(dialogInfo.msg);

        // Only a list of exactly two is bound: index 0 goes to the left button and index 1 to the
        // right. Any other count keeps the layout's default texts. buttons must be non-null.
        if (dialogInfo.buttons.size() == 2)
        {
            leftInfo = dialogInfo.buttons.get(0);
            leftButton.setText(leftInfo.text);

            rightInfo = dialogInfo.buttons.get(1);
            rightButton.setText(rightInfo.text);
        }
    }
}
