/*
 * Displays a newbie task card built from a NewbieTaskData2 passed in the launching intent: a
 * title, an action button, a description line, an optional countdown and a three-column grid of
 * recommended users. onCreate reads the data, registers for the desktop guide action and starts
 * ValidCodeService. It then calls initViews and bindData in that order, because bindData uses the
 * views that initViews finds. The button passes a ChatInfo filled from the reward fields to
 * NewbieTaskJumper: on success the card closes and the result is posted on the EventBus under
 * "getDesktopGuide", and on failure a toast is shown. GuideUserAdapter turns each
 * NewbieTaskRecommend into an avatar and an info line.
 */
package com.cyvaza.match.NewbieTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.utils.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.jump.ChatInfo;
import com.cyvaza.framework.jump.NewbieTaskJumper;
import com.cyvaza.framework.services.ValidCodeService;
import com.cyvaza.match.MatchFragment;
import com.cyvaza.match.R;
import com.cyvaza.match.NewbieTask.bean.NewbieTaskData2;
import com.cyvaza.match.NewbieTask.bean.NewbieTaskRecommend;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 新手任务样式2
 */
public class NewbieTask2Activity extends NewbieTaskActivity {

    private NewbieTaskData2 data;

    private ImageView closeView;

    private TextView titleView, btnView ,descView, countdownView;

    private LinearLayout countdownLayout;

    private RecyclerView usersView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_newbie_activity_newbie_task2);

        // bindData reads this object's fields at once, so the extra must hold a NewbieTaskData2.
        data = (NewbieTaskData2) getIntent().getSerializableExtra("data");

        registerActions(new String[]{"com.cyvaza.action.desktop.guide"});

        Intent intent=new Intent(NewbieTask2Activity.this, ValidCodeService.class);

        startService(intent);

        initViews();

        bindData();

    }

    private void initViews() {

        closeView =  findViewById(R.id.desktop_guide_2_close);
        titleView =  findViewById(R.id.desktop_guide_2_title);
        usersView =  findViewById(R.id.desktop_guide_2_users);
        btnView =  findViewById(R.id.desktop_guide_2_btn);
        descView =  findViewById(R.id.desktop_guide_2_desc);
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

        titleView.setText(data.title);

        btnView.setText(data.buttonText);

        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                    ChatInfo chatInfo = new ChatInfo(){


                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            Logger.log("resultSuccessCallback");
                            NewbieTask2Activity.this.finish();
                            EventBus.getDefault().post(s, "getDesktopGuide");
                        }

                        @Override
                        public void onFailure(String s) {
                            super.onFailure(s);
                            ToastUtil.show(s,false);

                        }
                    };

                    // The request reuses the data fields: the content comes from subtitle, the
                    // code is fixed, the reward count goes into the user id slot as a decimal
                    // string, and the reward text is the source.
                    chatInfo.setActivity(NewbieTask2Activity.this);

                    chatInfo.setContent(data.subtitle);
                    chatInfo.setCode("309001");
                    chatInfo.setUserId(String.valueOf(data.rewardCount));
                    chatInfo.setSource(data.rewardText);

                    NewbieTaskJumper.execute(chatInfo);


            }
        });
        // The description view shows the button text, not a separate description field.
        descView.setText(data.buttonText);

        countdownView.setText(TimeUtils.formatCountdown(data.countdown)+data.countdownUnit);

        // The row shows only when the countdown is nonzero and a unit is set. This class has no
        // onActionReceived override, so the countdown text keeps the value set here.
        if(data.countdown!=0 && !StringUtils.isEmpty(data.countdownUnit)){

            countdownLayout.setVisibility(View.VISIBLE);

        }else{

            countdownLayout.setVisibility(View.GONE);

        }

        // The grid has three columns per row, so five recommendations fill one full row and two
        // cells of the next.
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        usersView.setLayoutManager(layoutManager);
        usersView.setAdapter(new GuideUserAdapter(this, data.recommends));

    }


    @Override
    protected void onPause() {
        super.onPause();
        MatchFragment.onBackDesktopGuide=true;
    }

    /**
     * The adapter creates a single view type, so every holder it receives back is a
     * GuideUserHolder.
     */
    private class GuideUserAdapter extends RecyclerView.Adapter{

        private Context context;

        private List<NewbieTaskRecommend> items;

        public GuideUserAdapter(Context context, List<NewbieTaskRecommend> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {

            // A null list counts as empty, which gives an empty grid instead of an exception.
            return items==null ? 0 : items.size();

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflating with a null root drops the layout_* attributes on the item layout's root
            // element.
            View view = View.inflate(context,R.layout.jy_newbie_task_holder_guide_2_user,null);

            return new GuideUserHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            // Declared final so the anonymous Glide listener can capture it.
            final GuideUserHolder holder = (GuideUserHolder) viewHolder;

            // The listener sets the bitmap itself and returns true. On failure it returns false,
            // so Glide shows the error drawable.
            Glide.with(context)
                    .load(items.get(position).avatarUrl)
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            holder.avatarView.setImageBitmap(bitmap);

                            return true;
                        }
                    })
                    .placeholder(R.drawable.jy_newbie_task_default)
                    .error(R.drawable.jy_newbie_task_default)
                    .into(holder.avatarView);

            // Builds "<age>岁<sex>cm", so age 24 and sex 170 give "24岁170cm".
            holder.infoView.setText(items.get(position).age+"岁"+items.get(position).sex+"cm");

        }

        private class GuideUserHolder extends RecyclerView.ViewHolder{

            public ImageView avatarView;

            public TextView infoView;

            public GuideUserHolder(View view) {
                super(view);
                avatarView = view.findViewById(R.id.guide_2_user_img);
                infoView = view.findViewById(R.id.guide_2_user_txt);
            }

        }

    }


}
