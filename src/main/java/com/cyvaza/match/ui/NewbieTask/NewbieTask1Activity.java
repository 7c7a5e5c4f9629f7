/*
 * Shows a single-image newbie task dialog built from the NewbieTaskModel passed in the "data"
 * extra: an icon, HTML-formatted title, subtitle and description, an action button and an optional
 * countdown row. onCreate must load the layout and the model before bindViews and setupViews,
 * since both read them. The action button runs the model's command through CmdProcessor; on
 * success the dialog closes and hands the result to the next layer by broadcast, on failure it
 * stays open and shows the message. Countdown broadcasts refresh the row and close the dialog once
 * no time is left.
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
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.mage.service.bean.CountDownBean;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.libs.framework.command.CmdParams;
import com.cyvaza.libs.framework.command.CmdProcessor;
import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskModel;

/**
 * 单图弹框
 */

public class NewbieTask1Activity extends NewbieTaskActivity {

    private ImageView closeButton;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView actionButton;
    private LinearLayout countdownLayout;
    private TextView countdownView;
    private NewbieTaskModel taskData;
    private TextView subtitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jyn_newbie_activity_task1);
        // Read before setupViews, which reads this model for every view.
        taskData = (NewbieTaskModel) getIntent().getSerializableExtra("data");
        // 倒计时
        registerBroadcastAction("com.cyvaza.action.desktop.guide");
        bindViews();
        setupViews();
    }

    private void bindViews() {
        closeButton = findViewById(R.id.desktop_guide_1_close);
        iconView = findViewById(R.id.desktop_guide_1_icon);
        titleView = findViewById(R.id.desktop_guide_1_title);
        subtitleView = findViewById(R.id.desktop_guide_1_subtitle);
        descView = findViewById(R.id.desktop_guide_1_desc);
        actionButton = findViewById(R.id.desktop_guide_1_btn);

        countdownLayout = findViewById(R.id.desktop_guide_countdown_layout);
        countdownView = findViewById(R.id.desktop_guide_countdown);

    }

    private void setupViews() {

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // The listener sets the drawable itself, so the icon appears as soon as Glide delivers it.
        Glide.with(this).load(taskData.iconUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                iconView.setImageDrawable(resource);
                // Returning true tells Glide the resource was handled, so it does not set it on
                // the target a second time.
                return true;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide run its normal failure handling on the target.
                return false;
            }
        }).into(iconView);

        // Title, subtitle and description may carry HTML markup, which fromHtml renders; the
        // button label is set as plain text.
        titleView.setText(Html.fromHtml(taskData.title));
        subtitleView.setText(Html.fromHtml(taskData.subtitle));
        descView.setText(Html.fromHtml(taskData.desc));
        actionButton.setText(taskData.buttonText);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CmdParams params = new CmdParams() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The dialog closes first, then the command's result string goes out as
                        // the "msg" extra of the next-layer broadcast.
                        NewbieTask1Activity.this.finish();
                        NewbieTask1Activity.this.sendNextBroadcast(data);
                    }

                    @Override
                    @SuppressLint("WrongConstant")
                    public void onFailure(String message) {
                        super.onFailure(message);
                        // On failure the dialog stays open so the user can retry; only the message
                        // is shown.
                        NewbieTask1Activity.this.showMessage(message, Toast.LENGTH_SHORT);
                    }
                };
                params.setActivity(NewbieTask1Activity.this);
                params.setCmd(String.valueOf(taskData.cmd));
                params.setParams(taskData.cmdParams);
                CmdProcessor.execute(params);
            }
        });

        if (taskData.countdown <= 0) {
            countdownLayout.setVisibility(View.GONE);
        }
        // The text is filled in even when the row is hidden; for example a countdown of 0, or an
        // empty countdownText, keeps the row gone.
        countdownView.setText(DateUtil.formatCountdown(taskData.countdown) + taskData.countdownText);
        // This if/else sets the final visibility and overrides the check above. The row shows only
        // for a positive countdown with non-empty suffix text.
        if (taskData.countdown <= 0 || StringUtil2.isEmpty(taskData.countdownText)) {
            countdownLayout.setVisibility(View.GONE);
        } else {
            countdownLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 收到广播
     *
     * @param action
     * @param data
     */
    @Override
    public void onBroadcastReceived(String action, Intent data) {
        super.onBroadcastReceived(action, data);
        // 倒计时
        if ("com.cyvaza.action.desktop.guide".equals(action)) {
            // The countdown service sends its state as a CountDownBean under the "bean" extra.
            CountDownBean bean = (CountDownBean) data.getSerializableExtra("bean");
            if (bean.getRemainingTime() > 0) {
                // Uses the bean's remaining seconds, not the model's starting countdown, plus the
                // same suffix; visibility is not changed here, so a row hidden at start stays
                // hidden.
                countdownView.setText(DateUtil.formatCountdown(bean.getRemainingSeconds()) + taskData.countdownText);
            } else {
                // Once no time remains the dialog closes, which also runs the exit animation set
                // in the base class.
                finish();
            }
        }
    }
}
