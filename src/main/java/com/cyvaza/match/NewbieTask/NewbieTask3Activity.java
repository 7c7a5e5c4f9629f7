/*
 * Displays a newbie task card built from a NewbieTaskData3 passed in the launching intent: one
 * image whose address comes from the title field, up to two action buttons and an optional
 * countdown. onCreate reads the data, registers for the desktop guide action and starts
 * ValidCodeService, then runs initViews before bindData. Each button passes this activity and its
 * action's type and url to NewbieTaskJumper.jump. The card itself does not finish when a button is
 * clicked.
 */
package com.cyvaza.match.NewbieTask;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.utils.StringUtils;
import syvelio.mage.utils.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.framework.jump.NewbieTaskJumper;
import com.cyvaza.framework.services.ValidCodeService;
import com.cyvaza.match.MatchFragment;
import com.cyvaza.match.R;
import com.cyvaza.match.NewbieTask.bean.NewbieTaskData3;

/**
 * 新手任务样式3
 */
public class NewbieTask3Activity extends NewbieTaskActivity {

    private NewbieTaskData3 data;

    private ImageView closeView, imageView;

    private TextView btnLeftView,btnRightView, countdownView;

    private LinearLayout countdownLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_newbie_activity_newbie_task3);

        // bindData dereferences this object and its actions list, so both must be present.
        data = (NewbieTaskData3) getIntent().getSerializableExtra("data");

        registerActions(new String[]{"com.cyvaza.action.desktop.guide"});

        Intent intent=new Intent(NewbieTask3Activity.this, ValidCodeService.class);

        startService(intent);

        initViews();

        bindData();

    }

    private void initViews() {

        closeView =  findViewById(R.id.desktop_guide_3_close);
        imageView =  findViewById(R.id.desktop_guide_3_img);
        btnLeftView =  findViewById(R.id.desktop_guide_3_btn_left);
        btnRightView =  findViewById(R.id.desktop_guide_3_btn_right);
        countdownView = findViewById(R.id.desktop_guide_countdown);
        countdownLayout =  findViewById(R.id.desktop_guide_countdown_layout);

    }

    @SuppressLint("SetTextI18n")
    private void bindData() {

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        // The title field is loaded as the image address. The listener sets the bitmap itself and
        // returns true, and on failure the error drawable is shown.
        Glide.with(this)
                .load(data.title)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        imageView.setImageBitmap(bitmap);

                        return true;
                    }
                })
                .placeholder(R.drawable.jy_newbie_task_default)
                .error(R.drawable.jy_newbie_task_default)
                .into(imageView);

        // Both buttons start hidden, so only the actions that are present turn them back on.
        btnLeftView.setVisibility(View.GONE);
        btnRightView.setVisibility(View.GONE);

        // The list size picks the buttons. One action shows the left button and exactly two show
        // both. Three or more show only the left button, because the second check needs a size of
        // exactly 2.
        if(data.actions.size()>0){

            btnLeftView.setVisibility(View.VISIBLE);

            btnLeftView.setText(data.actions.get(0).title);

            btnLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The action is read from data at click time, not copied when the listener is
                    // set.
                    NewbieTaskJumper.jump(NewbieTask3Activity.this, data.actions.get(0).type, data.actions.get(0).url);

                }
            });

            if(data.actions.size()==2){

                btnRightView.setVisibility(View.VISIBLE);

                btnRightView.setText(data.actions.get(1).title);

                btnRightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        NewbieTaskJumper.jump(NewbieTask3Activity.this, data.actions.get(1).type, data.actions.get(1).url);

                    }
                });

            }

        }else{

            btnLeftView.setVisibility(View.GONE);
            btnRightView.setVisibility(View.GONE);

        }

        // The row shows only when the countdown is nonzero and a unit is set. There is no
        // onActionReceived override here, so the text keeps this first value.
        countdownView.setText(TimeUtils.formatCountdown(data.countdown)+data.countdownUnit);

        if(data.countdown!=0 && !StringUtils.isEmpty(data.countdownUnit)){

            countdownLayout.setVisibility(View.VISIBLE);

        }else{

            countdownLayout.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MatchFragment.onBackDesktopGuide=true;
    }


}
