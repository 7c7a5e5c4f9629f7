/*
 * Shows the task promotion as a dialog over an ABUniversalActivity, built from the NewbieTaskData2
 * given to the constructor. onCreate stretches the window to the full display, registers
 * countdownReceiver on the host activity, and then builds the views and binds the data, with one
 * inflated item per recommended user. Confirm opens the task's GoLink, broadcasts the "next"
 * action and dismisses. Close broadcasts the "close" action and dismisses. dismiss reports the
 * close event, unregisters the receiver and clears the activity reference, so a later dismiss
 * skips both steps.
 */
package com.cyvaza.match.ui.NewbieTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.service.bean.CountDownBean;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskData2;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskRecommend;

import org.json.JSONObject;

/**
 * 缘分页促信弹框B2
 */
public class NewbieTaskB2Activity extends AppCompatDialog
{
    // 上下文
    private ABUniversalActivity activity;
    // 倒计时Layout
    private LinearLayout countdownLayout;
    // 关闭按钮
    private ImageView closeButton;
    // 标题
    private TextView titleView;
    // 描述
    private TextView descView;
    // 打招呼按钮
    private TextView confirmButton;
    // 倒计时
    private TextView countdownView;
    // 用户容器
    private LinearLayout userLayout;
    /**
     * Set by the constructor and never cleared, so the receiver and the click handlers can read it
     * even after dismiss.
     */
    private NewbieTaskData2 data;

    /**
     * 构造函数
     */
    public NewbieTaskB2Activity(ABUniversalActivity activity, NewbieTaskData2 task)
    {
        // R.style.taskdialog is used as the dialog theme; the host activity serves as the context.
        super(activity, R.style.taskdialog);
        this.activity = activity;
        this.data = task;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jyn_newbie_activity_task_b2);
        SpmReporter.reportCustomEvent(getContext(), "8_10_6", "缘分页促信弹框B2展示", "");

        // 获得windows窗口的属性
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();

        // 获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the host activity's default display, and the window takes its full
        // pixel size. For example, a 1080x2340 display gives a 1080x2340 window, centered.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 设置窗口宽度
        lp.width = dm.widthPixels;
        // 设置窗口高度
        lp.height = dm.heightPixels;
        // 设置窗口布局
        lp.gravity = Gravity.CENTER;

        // 将属性设置给窗体
        getWindow().setAttributes(lp);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.action.desktop.guide");
        // The receiver is registered on the host activity rather than the dialog context; dismiss
        // unregisters it through the same activity reference, which is the reason that reference
        // is kept.
        activity.registerReceiver(countdownReceiver, filter);

        initViews();
        bindData();
    }

    /**
     * A positive remaining time updates the countdown text with the task's suffix. Otherwise the
     * dialog dismisses itself, and that also unregisters this receiver.
     */
    private BroadcastReceiver countdownReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("com.cyvaza.action.desktop.guide".equals(action))
            {
                CountDownBean bean = (CountDownBean) intent.getSerializableExtra("bean");
                if (bean.getRemainTime() > 0)
                {
                    countdownView.setText(DateUtil.formatTime(bean.getCountdownTime()) + data.countdownSuffix);
                }
                else
                {
                    dismiss();
                }
            }
        }
    };

    private void initViews()
    {
        closeButton = (ImageView) findViewById(R.id.desktop_guide_1_close);
        titleView = (TextView) findViewById(R.id.desktop_guide_b1_title);
        userLayout = (LinearLayout) findViewById(R.id.user_layout);
        descView = (TextView) findViewById(R.id.desktop_guide_1_desc);
        confirmButton = (TextView) findViewById(R.id.desktop_guide_1_btn);
        countdownLayout = (LinearLayout) findViewById(R.id.desktop_guide_countdown_layout);
        countdownView = (TextView) findViewById(R.id.desktop_guide_countdown);

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 发送广播，叠层向后走
                sendCloseAdvertBroadcast();
                // Dismissing after the broadcast means the close event is also reported, through
                // the overridden dismiss.
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 用户点击了按钮，发送一个点击了按钮的埋点
                SpmReporter.reportClick(activity, data.clickEventId, "");
                // Integer.parseInt("16") is simply 16; only that task type adds this report, which
                // uses taskParams as its payload.
                if (data.taskType == Integer.parseInt("16"))
                {
                    SpmReporter.reportCustomEvent(getContext(), "8.295_6", "缘分弹层一键打招呼按钮", data.taskParams);
                }

                // If goLink is not valid JSON, or GoLink.open throws, the catch prints the trace.
                // The dialog then stays open, and no "next" broadcast is sent.
                try
                {
                    JSONObject zbusLink = new JSONObject(data.goLink);
                    GoLink.open((Context) activity, zbusLink);

                    // 发送广播，叠层向后走
                    sendNextAdvertBroadcast();
                    dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // 上报还在页面某个状态的埋点
        SpmReporter.reportPageEnter(activity, data.showEventId, "");
    }

    private void bindData()
    {
        // 标题
        titleView.setText(Html.fromHtml(data.title));

        // 头像，昵称，描述
        userLayout.removeAllViews();
        // The container is emptied first, so binding again does not duplicate user items.
        for (int k = 0; k < data.recommends.size(); k++)
        {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.jyn_newbie_activity_task_b2_item_user, null);
            userLayout.addView(itemView);
            // The params are read after addView, when userLayout has given the item LinearLayout
            // params. Weight 1 shares the width equally, and every item after the first gets a 6
            // dp left margin. For example, three users get margins of 0, 6 dp and 6 dp.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((ConstraintLayout) itemView.findViewById(R.id.parent_view)).getLayoutParams();
            params.weight = 1.0f;
            // 设置边距
            if (k != 0)
            {
                params.leftMargin = DensityUtil.dpToPx(getContext(), 6F);
            }

            // 头像
            final RoundedImageView avatar = (RoundedImageView) itemView.findViewById(R.id.image_view);
            // 用户基础信息
            TextView infoView = (TextView) itemView.findViewById(R.id.tv_info);
            NewbieTaskRecommend user = data.recommends.get(k);

            // 头像
            Glide.with(getContext()).load(user.photo).listener(new RequestListener<Drawable>()
            {
                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> p, DataSource dataSource, boolean b)
                {
                    avatar.setImageDrawable(drawable);
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> p, boolean b)
                {
                    return false;
                }
            }).into(avatar);

            // 用户基础信息
            infoView.setText(user.showInfo);
        }

        // 描述
        descView.setText(Html.fromHtml(data.desc));

        // 确认按钮
        confirmButton.setText(data.buttonText);

        // 倒计时
        if (data.countdown <= 0)
        {
            // 不显示倒计时
            countdownLayout.setVisibility(View.GONE);
        }
        // The text is set even when the layout is hidden. A countdown of 0 or less hides it, and a
        // positive one shows it.
        countdownView.setText(DateUtil.formatTime(data.countdown) + data.countdownSuffix);

        if (data.countdown <= 0)
        {
            countdownLayout.setVisibility(View.GONE);
        }
        else
        {
            countdownLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss()
    {
        // The window closes first, and the reporting and receiver cleanup follow.
        super.dismiss();

        // Runs on every dismiss path, including confirm and countdown expiry, so closeEventId is
        // reported even when the user did not press close.
        if (activity != null && data != null)
        {
            SpmReporter.reportClick(activity, data.closeEventId, "");
        }
        if (activity != null)
        {
            activity.unregisterReceiver(countdownReceiver);
        }
        // Clearing the reference makes a second dismiss skip the report and unregisterReceiver,
        // which would throw for a receiver that is already unregistered.
        activity = null;
    }

    /**
     * 促信弹框B2向后切换广播
     */
    protected void sendNextAdvertBroadcast()
    {
        // Sent through the dialog's context with no extras; only the action string carries the
        // meaning.
        Intent intent = new Intent("com.cyvaza.action.desktop.xiehou.advert.next");// 向后切换，
        getContext().sendBroadcast(intent);
    }

    /**
     * 促信弹框B2关闭广播
     */
    protected void sendCloseAdvertBroadcast()
    {
        // Same as the "next" broadcast, but with the close action, and sent only from the close
        // button.
        Intent intent = new Intent("com.cyvaza.action.desktop.xiehou.advert.next.close");// 关闭自己
        getContext().sendBroadcast(intent);
    }
}
