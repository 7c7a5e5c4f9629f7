/*
 * Shows a multi-user newbie task dialog from the NewbieTaskData2 in the "data" extra: a title, a
 * three-column grid of recommended users, a description, an action button, an auto-send checkbox
 * and an optional countdown row. The auto-send state is read from UserPrefs once in onCreate and
 * decides whether the checkbox row shows and how it starts. Ticking the box sends the new state
 * through HelperStatusApi; this activity, as the TaskSettingCallback, stores a reported status
 * back into UserPrefs or shows the error. The action button reports analytics events, then runs
 * the command through CmdProcessor; success closes the dialog and broadcasts to the next layer.
 * Countdown broadcasts refresh the row and close the dialog at zero.
 */
package com.cyvaza.match.ui.NewbieTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.debug.Logger;
import syvelio.mage.service.bean.CountDownBean;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.command.CmdParams;
import com.cyvaza.libs.framework.command.CmdProcessor;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.NewbieTask.api.HelperStatusApi;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskData2;
import com.cyvaza.match.ui.NewbieTask.bean.NewbieTaskRecommend;
import com.cyvaza.match.ui.NewbieTask.callback.TaskSettingCallback;

import java.util.List;

/**
 * 多图弹框
 */

public class NewbieTask2Activity extends NewbieTaskActivity implements TaskSettingCallback {

    private ImageView closeButton;
    private TextView titleView;
    private RecyclerView userList;
    private TextView actionButton;
    private TextView descView;
    private LinearLayout countdownLayout;
    private TextView countdownView;
    private LinearLayout autoSendLayout;
    private CheckBox autoSendCheckBox;
    private NewbieTaskData2 taskData;
    /**
     * Auto-send state from UserPrefs: -1 hides the row, 1 hides it with the box checked, 2 shows
     * it unchecked, and any other value shows it checked.
     */
    private int autoSendState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jyn_newbie_activity_task2);
        // Reported on every onCreate, before any data is read.
        SpmReporter.reportCustomEvent(this, "8_10_2", "缘分页促信弹框A展示", "");
        taskData = (NewbieTaskData2) getIntent().getSerializableExtra("data");
        // Read once here; later changes reach UserPrefs through onSuccess but are not re-read
        // while this dialog is open.
        autoSendState = UserPrefs.getDateAssistantStatus();
        // 倒计时
        registerBroadcastAction("com.cyvaza.action.desktop.guide");
        bindViews();
        setupViews();
        // Runs after setupViews, so the setChecked calls made there happen before the listener
        // exists and do not send a status to the server.
        setupAutoSend();
    }

    private void bindViews() {
        closeButton = findViewById(R.id.desktop_guide_2_close);
        titleView = findViewById(R.id.desktop_guide_2_title);
        userList = findViewById(R.id.desktop_guide_2_users);
        actionButton = findViewById(R.id.desktop_guide_2_btn);
        autoSendCheckBox = findViewById(R.id.desktop_guide_2_autosend);
        descView = findViewById(R.id.desktop_guide_2_desc);

        countdownView = findViewById(R.id.desktop_guide_countdown);
        countdownLayout = findViewById(R.id.desktop_guide_countdown_layout);

        autoSendLayout = findViewById(R.id.desktop_guide_2_autosend_layout);
    }

    private void setupViews() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        titleView.setText(taskData.title);
        actionButton.setText(taskData.buttonText);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click is reported with the link path and command parameters before the
                // command runs.
                SpmReporter.reportCustomEvent(NewbieTask2Activity.this, "atest_newbie_02", taskData.linkPath, taskData.cmdParams);
                // Only when the command is 16 is this extra button event reported as well.
                if (taskData.cmd == Integer.parseInt("16")) {
                    SpmReporter.reportCustomEvent(NewbieTask2Activity.this, "8.295_2", "缘分弹层一键打招呼按钮", taskData.cmdParams);
                }
                CmdParams params = new CmdParams() {
                    @Override
                    public void onSuccess(String data) {
                        // Success is logged and reported, then the dialog closes and passes the
                        // result on to the next layer.
                        super.onSuccess(data);
                        Logger.log("resultSuccessCallback");
                        SpmReporter.reportCustomEvent(NewbieTask2Activity.this, "atest_newbie_03", "", "");
                        NewbieTask2Activity.this.finish();
                        NewbieTask2Activity.this.sendNextBroadcast(data);
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        // Failure is reported and shown as a toast, and the dialog stays open.
                        SpmReporter.reportCustomEvent(NewbieTask2Activity.this, "atest_newbie_04", "", "");
                        NewbieTask2Activity.this.showMessage(message, Toast.LENGTH_SHORT);
                    }
                };
                params.setActivity(NewbieTask2Activity.this);
                // Link path, source, page ids and event id travel with the command; the previous
                // page is this dialog's own page id, and the entry page comes from the registry's
                // "chat" page.
                params.setLinkPath(taskData.linkPath);

                params.setSrc("309001");
                params.setPageId("product_1001");
                params.setEventId("8.295_2");
                params.setEntPageId(PageTracker.Registry.getInstance().getPageId("chat"));
                params.setPrePageId(getPageId());

                params.setCmd(String.valueOf(taskData.cmd));
                params.setParams(taskData.cmdParams);
                CmdProcessor.execute(params);
            }
        });

        // Example: a stored 2 shows the row with the box unchecked; after the user ticks it and
        // the server confirms 1, the next showing hides the row with the box checked.
        if (autoSendState == -1) {
            autoSendLayout.setVisibility(View.GONE);
        } else if (autoSendState == 1) {
            autoSendLayout.setVisibility(View.GONE);
            autoSendCheckBox.setChecked(true);
        } else if (autoSendState == 2) {
            autoSendLayout.setVisibility(View.VISIBLE);
            autoSendCheckBox.setChecked(false);
        } else {
            autoSendLayout.setVisibility(View.VISIBLE);
            autoSendCheckBox.setChecked(true);
        }

        descView.setText(taskData.desc);
        // The row shows only for a positive countdown with non-empty suffix text.
        countdownView.setText(DateUtil.formatCountdown(taskData.countdown) + taskData.countdownText);
        if (taskData.countdown <= 0 || StringUtil2.isEmpty(taskData.countdownText)) {
            countdownLayout.setVisibility(View.GONE);
        } else {
            countdownLayout.setVisibility(View.VISIBLE);
        }
        // Three columns, so for example seven recommended users fill rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        userList.setLayoutManager(layoutManager);
        userList.setAdapter(new RecommendAdapter(this, taskData.recommends));

    }


    private void setupAutoSend() {
        final HelperStatusApi api = new HelperStatusApi();
        autoSendCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to 1 and unchecked to 2, the same values the branches in setupViews
                // read back.
                api.saveStatus(NewbieTask2Activity.this, isChecked ? 1 : 2);
            }
        });
    }

    @Override
    public void onSuccess(int status) {
        // Storing the confirmed status makes the next dialog start from it.
        UserPrefs.setDateAssistantStatus(status);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onError(String error) {
        // On error the stored status is left as it was and only the message is shown.
        showMessage(error, Toast.LENGTH_SHORT);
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
            CountDownBean bean = (CountDownBean) data.getSerializableExtra("bean");
            // Refreshes the text with the service's remaining seconds and the model's suffix; row
            // visibility is not changed.
            if (bean.getRemainingTime() > 0) {
                countdownView.setText(DateUtil.formatCountdown(bean.getRemainingSeconds()) + taskData.countdownText);
            } else {
                // Once no time remains the dialog closes and runs the exit animation from the base
                // class.
                finish();
            }
        }
    }

    /**
     * Binds each recommended user to a cell showing their photo and info text.
     */
    private class RecommendAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<NewbieTaskRecommend> recommendList;

        public RecommendAdapter(Context context, List<NewbieTaskRecommend> recommendList) {
            this.context = context;
            this.recommendList = recommendList;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid shows no cells.
            return recommendList == null ? 0 : recommendList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.jyn_newbie_holder_task_guide_2_user, null);
            return new UserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final UserViewHolder viewHolder = (UserViewHolder) holder;
            // Like the main icon, the photo is set by the listener, and returning true stops Glide
            // from setting it again.
            Glide.with(context).load(recommendList.get(position).photo).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    viewHolder.avatarView.setImageDrawable(resource);
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            }).into(viewHolder.avatarView);
            viewHolder.nameView.setText(recommendList.get(position).showInfo);
        }

        /**
         * Holds the avatar and name views found once per inflated cell, so binding does not search
         * the layout again.
         */
        private class UserViewHolder extends RecyclerView.ViewHolder {
            public ImageView avatarView;
            public TextView nameView;

            public UserViewHolder(View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.guide_2_user_img);
                nameView = itemView.findViewById(R.id.guide_2_user_txt);
            }
        }
    }
}
