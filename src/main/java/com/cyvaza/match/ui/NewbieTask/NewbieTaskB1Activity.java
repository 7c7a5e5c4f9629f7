/*
 * Shows a promotional card for one task as a full screen, reading a NewbieTaskData2 from the
 * intent extra "data" and reporting a display event. onCreate reads the data before initViews and
 * bindData, because both use it: bindData fills the title, the first recommended user, the
 * description, the button text and the countdown. The confirm button builds a CmdParams from the
 * task and hands it to CmdProcessor. On success the screen finishes, and on failure it shows a
 * toast. The registered broadcast action drives countdown text updates and closes the screen once
 * the remaining time is no longer positive.
 */
package com.cyvaza.match.ui.NewbieTask;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.service.bean.CountDownBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.libs.framework.command.CmdParams;
import com.cyvaza.libs.framework.command.CmdProcessor;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskData2;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskRecommend;

/**
 * 缘分页促信弹框B1
 */
public class NewbieTaskB1Activity extends NewbieTaskActivity
{
    // 倒计时Layout
    private LinearLayout countdownLayout;
    // 标题
    private TextView titleView;
    // 头像
    private RoundedImageView avatarImage;
    // 用户昵称
    private TextView nicknameView;
    // 用户基信息
    private TextView infoView;
    // 描述
    private TextView descView;
    // 打招呼按钮
    private TextView confirmButton;
    // 倒计时
    private TextView countdownView;
    // 关闭按钮
    private ImageView closeButton;

    /**
     * Comes only from the intent extra "data"; every click, bind and broadcast handler reads it.
     */
    private NewbieTaskData2 data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jyn_newbie_activity_task_b1);
        SpmReporter.reportCustomEvent(this, "8_10_5", "缘分页促信弹框B1展示", "");
        data = (NewbieTaskData2) getIntent().getSerializableExtra("data");
        // Subscribes this screen to the action handled in onReceiveBroadcast, which refreshes
        // countdownView.
        registerAction("com.cyvaza.action.desktop.guide");
        initViews();
        bindData();
    }

    private void initViews()
    {
        closeButton = (ImageView) findViewById(R.id.desktop_guide_1_close);
        titleView = (TextView) findViewById(R.id.desktop_guide_b1_title);
        avatarImage = (RoundedImageView) findViewById(R.id.image_view);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        infoView = (TextView) findViewById(R.id.tv_info);
        descView = (TextView) findViewById(R.id.desktop_guide_1_desc);
        confirmButton = (TextView) findViewById(R.id.desktop_guide_1_btn);

        countdownLayout = (LinearLayout) findViewById(R.id.desktop_guide_countdown_layout);
        countdownView = (TextView) findViewById(R.id.desktop_guide_countdown);

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Integer.parseInt("16") is simply 16; only that task type sends this extra
                // report, carrying taskParams as its payload.
                if (data.taskType == Integer.parseInt("16"))
                {
                    SpmReporter.reportCustomEvent(NewbieTaskB1Activity.this, "8.295_5", "缘分弹层一键打招呼按钮", data.taskParams);
                }

                // Subclassed so the outcome callbacks can act on this activity; each override
                // calls super first so the base handling still runs.
                CmdParams cmdParams = new CmdParams()
                {
                    @Override
                    public void onSuccess(String message)
                    {
                        super.onSuccess(message);
                        // The screen is finished before onCommandSuccess receives the result
                        // message.
                        NewbieTaskB1Activity.this.finish();
                        NewbieTaskB1Activity.this.onCommandSuccess(message);
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onFailure(String message)
                    {
                        super.onFailure(message);
                        // On failure the screen stays open so the user can retry, and only the
                        // message is shown.
                        NewbieTaskB1Activity.this.showToast(message, 0);
                    }
                };

                // The cmd is the task type as text, for example 16 becomes "16". The source, page
                // and event ids are fixed, the entry page is taken from the tracker node "chat",
                // and the previous page is this screen's id.
                cmdParams.setActivity(NewbieTaskB1Activity.this);
                cmdParams.setLinkPath(data.linkPath);
                cmdParams.setSrc("309001");
                cmdParams.setPageId("product_1001");
                cmdParams.setEventId("8.295_5");
                cmdParams.setEntPageId(PageTracker.Companion.getInstance().getNodePageId("chat"));
                cmdParams.setPrePageId(getPageId());
                cmdParams.setCmd(data.taskType + "");
                cmdParams.setParams(data.taskParams);

                CmdProcessor.execute(cmdParams);
            }
        });
    }

    /**
     * Only the first recommended user is shown. When recommends is null or empty, the avatar,
     * nickname and info views keep whatever the layout gives them.
     */
    private void bindData()
    {
        // 标题
        titleView.setText(Html.fromHtml(data.title));

        // 头像，昵称，描述
        if (data.recommends != null && data.recommends.size() > 0)
        {
            NewbieTaskRecommend user = data.recommends.get(0);

            // 头像
            Glide.with(this).load(user.photo).listener(new RequestListener<Drawable>()
            {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> p, boolean b)
                {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> p, DataSource dataSource, boolean b)
                {
                    avatarImage.setImageDrawable(drawable);
                    return true;
                }
            }).into(avatarImage);

            // 用户昵称
            nicknameView.setText(user.userId);

            // 用户描述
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
        // The text is set even when the layout is hidden. For example, a countdown of 90 shows the
        // formatted 90 plus countdownSuffix, while 0 or a negative value leaves the layout GONE.
        countdownView.setText(DateUtil.formatTime(data.countdown) + data.countdownSuffix);

        // Visibility is decided on each bind: a positive countdown shows the layout, and zero or
        // less hides it.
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
    public void onReceiveBroadcast(String action, Intent data)
    {
        // Base handling runs first, before this screen reacts.
        super.onReceiveBroadcast(action, data);

        if ("com.cyvaza.action.desktop.guide".equals(action))
        {
            // Here the parameter named data is the broadcast intent, so the suffix is read from
            // this.data. A positive remaining time refreshes the text with the bean's countdown
            // time; otherwise the screen finishes.
            CountDownBean bean = (CountDownBean) data.getSerializableExtra("bean");
            if (bean.getRemainTime() > 0)
            {
                countdownView.setText(DateUtil.formatTime(bean.getCountdownTime()) + this.data.countdownSuffix);
            }
            else
            {
                finish();
            }
        }
    }
}
