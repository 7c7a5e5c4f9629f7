/*
 * Displays a newbie task card built from a NewbieTaskData1 passed in the launching intent: an
 * image, an HTML-formatted title, subtitle and description, an action button and an optional
 * countdown. onCreate reads the data, registers for the desktop guide action and starts
 * ValidCodeService. It then runs initViews before bindData, because bindData uses every view that
 * initViews finds. The button hands a ChatInfo to NewbieTaskJumper: on success the card closes and
 * the result is posted on the EventBus under "getDesktopGuide", and on failure a toast is shown.
 * Later countdown values arrive through onActionReceived, which closes the card once no time
 * remains.
 */
package com.cyvaza.match.NewbieTask;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.utils.StringUtils;
import syvelio.mage.utils.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.jump.ChatInfo;
import com.cyvaza.framework.jump.NewbieTaskJumper;
import com.cyvaza.framework.beans.TimeBean;
import com.cyvaza.framework.services.ValidCodeService;
import com.cyvaza.match.MatchFragment;
import com.cyvaza.match.R;
import com.cyvaza.match.NewbieTask.bean.NewbieTaskData1;

import org.simple.eventbus.EventBus;

/**
 * 新手任务样式1
 */
public class NewbieTask1Activity extends NewbieTaskActivity {

    private ImageView closeView,iconView;

    private TextView titleView,subtitleView,descView,btnView,countdownView;

    private LinearLayout countdownLayout;

    /**
     * Read once in onCreate and used by both bindData and onActionReceived, so both expect it to
     * be set.
     */
    private NewbieTaskData1 data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_newbie_activity_newbie_task1);

        // The launcher must store a NewbieTaskData1 under this key, because bindData reads its
        // fields straight away.
        data = (NewbieTaskData1) getIntent().getSerializableExtra("data");

        registerActions(new String[]{"com.cyvaza.action.desktop.guide"});

        Intent intent=new Intent(NewbieTask1Activity.this, ValidCodeService.class);

        startService(intent);

        initViews();

        bindData();

    }

    private void initViews() {

        closeView =  findViewById(R.id.desktop_guide_1_close);
        iconView =  findViewById(R.id.desktop_guide_1_icon);
        titleView =  findViewById(R.id.desktop_guide_1_title);
        subtitleView =  findViewById(R.id.desktop_guide_1_subtitle);
        descView =  findViewById(R.id.desktop_guide_1_desc);
        btnView =  findViewById(R.id.desktop_guide_1_btn);
        countdownLayout =  findViewById(R.id.desktop_guide_countdown_layout);
        countdownView = findViewById(R.id.desktop_guide_countdown);

    }

    @SuppressLint("SetTextI18n")
    private void bindData() {

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        // The listener returns true once the bitmap is ready, so Glide leaves the target alone and
        // the bitmap is set by hand. Returning false on failure lets Glide show the error
        // drawable.
        Glide.with(this)
                .load(data.imageUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        iconView.setImageBitmap(bitmap);

                        return true;
                    }
                })
                .placeholder(R.drawable.jy_newbie_task_default)
                .error(R.drawable.jy_newbie_task_default)
                .into(iconView);

        // Title, subtitle and description may carry HTML markup, while the button text below is
        // shown as plain text.
        titleView.setText(Html.fromHtml(data.title));

        subtitleView.setText(Html.fromHtml(data.subtitle));

        descView.setText(Html.fromHtml(data.desc));

        btnView.setText(data.btnText);

        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ChatInfo chatInfo = new ChatInfo(){

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        NewbieTask1Activity.this.finish();
                        EventBus.getDefault().post(s, "getDesktopGuide");


                    }

                    @Override
                    public void onFailure(String s) {
                        super.onFailure(s);
                        ToastUtil.show(s,false);


                    }
                };

                chatInfo.setActivity(NewbieTask1Activity.this);

                // The numeric user id becomes its decimal string, so 1024 becomes "1024".
                chatInfo.setUserId(String.valueOf(data.userId));
                chatInfo.setSource(data.source);

                NewbieTaskJumper.execute(chatInfo);

            }
        });

        if(data.countdown<=0){

            countdownLayout.setVisibility(View.GONE);

        }

        countdownView.setText(TimeUtils.formatCountdown(data.countdown)+data.countdownUnit);

        // The countdown row shows only when the value is nonzero and a unit is given. A countdown
        // of 60 with unit "s" shows it, while a countdown of 0 or an empty unit hides it.
        if(data.countdown!=0 && !StringUtils.isEmpty(data.countdownUnit)){

            countdownLayout.setVisibility(View.VISIBLE);

        }else{

            countdownLayout.setVisibility(View.GONE);

        }

    }

    @Override
    public void onActionReceived(String actionName, Intent intent) {
        super.onActionReceived(actionName, intent);

        if("com.cyvaza.action.desktop.guide".equals(actionName)){

            TimeBean timeBean= (TimeBean) intent.getSerializableExtra("bean");

            // The broadcast carries a TimeBean. A positive remaining time refreshes the text with
            // the stored unit, and zero or less closes the card.
            if(timeBean.getRemainingTime()>0){

                countdownView.setText(TimeUtils.formatCountdown(timeBean.getRemainingTime())+data.countdownUnit);

            }else{

                finish();

            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause, including the pause that follows finish().
        MatchFragment.onBackDesktopGuide=true;
    }
}
