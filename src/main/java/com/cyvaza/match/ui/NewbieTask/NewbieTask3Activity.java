/*
 * Shows an image dialog with up to two command buttons, built from the NewbieTaskData3 in the
 * "data" extra, and starts the countdown service when created. Each button's label, command and
 * parameters come from the model's buttons list by position; a click sends that command through
 * CmdProcessor without closing the dialog. The countdown row shows the model's starting value with
 * its suffix text.
 */
package com.cyvaza.match.ui.NewbieTask;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.service.MageCountDownService;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.libs.framework.command.CmdProcessor;
import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskData3;

/**
 * 文字图片确认拒绝弹框
 */

public class NewbieTask3Activity extends NewbieTaskActivity {

    private ImageView closeButton;
    private ImageView imageView;
    private TextView leftButton;
    private TextView rightButton;
    private LinearLayout countdownLayout;
    private TextView countdownView;
    private NewbieTaskData3 taskData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jyn_newbie_activity_task3);
        taskData = (NewbieTaskData3) getIntent().getSerializableExtra("data");
        // 倒计时
        registerBroadcastAction("com.cyvaza.action.desktop.guide");
        // Unlike the other two dialogs, this one also starts the countdown service itself.
        startService(new Intent(this, MageCountDownService.class));

        bindViews();
        setupViews();
    }

    private void bindViews() {
        closeButton = findViewById(R.id.desktop_guide_3_close);
        imageView = findViewById(R.id.desktop_guide_3_img);
        leftButton = findViewById(R.id.desktop_guide_3_btn_left);
        rightButton = findViewById(R.id.desktop_guide_3_btn_right);

        countdownView = findViewById(R.id.desktop_guide_countdown);
        countdownLayout = findViewById(R.id.desktop_guide_countdown_layout);

    }

    private void setupViews() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // The listener sets the drawable itself and returns true so Glide does not set it again;
        // on failure it returns false and Glide's normal handling runs.
        Glide.with(this).load(taskData.imageUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageView.setImageDrawable(resource);
                return true;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);

        // Both buttons start hidden, so only the positions backed by a list entry become visible.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        // One entry shows only the left button; exactly two show both; any other count above zero
        // shows only the left button, bound to the first entry.
        if (taskData.buttons.size() > 0) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(taskData.buttons.get(0).text);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler sends the command and nothing else; it neither finishes the
                    // dialog nor broadcasts to the next layer.
                    CmdProcessor.sendCommand(NewbieTask3Activity.this, taskData.buttons.get(0).cmd, taskData.buttons.get(0).cmdParams);
                }
            });
            if (taskData.buttons.size() == 2) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(taskData.buttons.get(1).text);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CmdProcessor.sendCommand(NewbieTask3Activity.this, taskData.buttons.get(1).cmd, taskData.buttons.get(1).cmdParams);
                    }
                });
            }
        } else {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }
        // The row shows only for a positive countdown with non-empty suffix text.
        countdownView.setText(DateUtil.formatCountdown(taskData.countdown) + taskData.countdownText);
        if (taskData.countdown <= 0 || StringUtil2.isEmpty(taskData.countdownText)) {
            countdownLayout.setVisibility(View.GONE);
        } else {
            countdownLayout.setVisibility(View.VISIBLE);
        }

    }
}
