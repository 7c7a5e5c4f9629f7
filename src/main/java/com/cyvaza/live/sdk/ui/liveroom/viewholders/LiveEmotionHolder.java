/*
 * Binds one emoticon cell in the live room, showing the icon, a total-amount badge and a
 * short-lived "+n" combo counter. A tap increments both counters and refreshes the labels. It
 * pushes emoticon views and a circular avatar image onto the presenter's effect layer, plays a
 * scale pulse on the counter and reports the click to the server. A reset task, rescheduled on
 * every tap, zeroes and hides the combo counter 500 ms after the last tap, so rapid taps
 * accumulate into one run.
 */
package com.cyvaza.live.sdk.ui.liveroom.viewholders;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.net.request.BaseRequest;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.emoticon.EmoticonWallManager;
import com.cyvaza.live.sdk.ui.http.HttpRequest;
import com.cyvaza.live.sdk.ui.http.HttpRequestBuilder;
import com.cyvaza.live.sdk.ui.http.RequestCallback;
import com.cyvaza.live.sdk.ui.liveroom.JYLiveRoomFragment;
import com.cyvaza.live.sdk.ui.liveroom.beans.EmotionBean;
import com.cyvaza.live.sdk.ui.widget.GiftShow.StrokeTextView;

import java.util.List;

import org.json.JSONObject;

/**
 * 表情holder
 */

public class LiveEmotionHolder extends MageViewHolderForFragment<JYLiveRoomFragment, EmotionBean> {

    public static final int LAYOUT_ID = R.layout.live_ui_room_emotion_holder;

    private ImageView ivEmotion;
    private TextView tvAmount;
    private StrokeTextView stvCount;

    /**
     * Pending combo reset; kept so the next tap can cancel it before posting its own.
     */
    private ResetCountTask callBack;

    public LiveEmotionHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

        // The listener reads getData() at tap time, so it always acts on the bean bound when the
        // tap happens.
        ivEmotion.setImageResource(getData().imageResId);
        ivEmotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 数量自增
                getData().count++;
                // count is the combo shown as "+n" and cleared by ResetCountTask; amount is the
                // running total and is not reset here.
                getData().amount++;

                updateCount();
                updateAmount();

                // The bean id is turned into a string to request the emoticon views, which go
                // straight onto the effect layer.
                List<ImageView> result = EmoticonWallManager.getInstance().createEmoticonViews(getFragment().getPresenter().getHost().getContext(), getData().id + "");

                getFragment().getPresenter().getEffectLayer().addEmoticons(result);

                // A new circular view is created on each tap, filled with the room info user's
                // avatar without animation, and added to the effect layer.
                CircleImageView imageView = new CircleImageView(getFragment().getPresenter().getHost().getContext());

                Glide.with(getFragment().getPresenter().getHost().getContext())
                        .load(getFragment().getPresenter().getRoomInfo().getUser().getAvatarUrl())
                        .dontAnimate()
                        .into(imageView);

                getFragment().getPresenter().getEffectLayer().addView(imageView);

                start();

                sendEmotionMsg();
            }
        });

        // Refreshes both labels on bind so a recycled holder shows this bean's values.
        updateAmount();
        updateCount();

    }

    @Override
    public void findViews() {
        ivEmotion = (ImageView) rootView.findViewById(R.id.iv_live_ui_emotion);
        tvAmount = (TextView) rootView.findViewById(R.id.iv_live_ui_emotion_amount);
        stvCount = (StrokeTextView) rootView.findViewById(R.id.iv_live_ui_emotion_count);
    }

    /**
     * Example: amount 0 or below hides the badge but keeps its space (INVISIBLE); 42 shows "42";
     * 1000 shows "999+".
     */
    public synchronized void updateAmount() {
        if (getData().amount > 0 && getData().amount <= 999) {
            tvAmount.setText(getData().amount + "");
            tvAmount.setVisibility(View.VISIBLE);
        } else if (getData().amount <= 0) {
            tvAmount.setVisibility(View.INVISIBLE);
        } else {
            tvAmount.setText("999+");
            tvAmount.setVisibility(View.VISIBLE);
        }
    }

    public void updateCount() {

        // This method can show the counter but never hides it; hiding is left to ResetCountTask.
        // Example: count 5 shows "+5", 100 shows "99+".
        if (getData().count != 0) {
            stvCount.setVisibility(View.VISIBLE);
        }

        if (getData().count > 99) {
            stvCount.setText("99" + "+");
        } else {
            stvCount.setText("+" + getData().count);
        }
    }

    public void start() {

        updateCount();

        // Keyframes 1 → 1.7 → 0.8 → 1 over 480 ms give an overshoot-and-settle pop that ends at
        // normal size.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.7f, 0.8f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.7f, 0.8f, 1f);

        ObjectAnimator.ofPropertyValuesHolder(stvCount, pvhX, pvhY).setDuration(
                480).start();

        // Cancelling the old task first makes the reset fire 500 ms after the last tap. Example:
        // taps at 0 and 300 ms give one reset at 800 ms, with "+2" shown in between.
        if (callBack != null) {
            itemView.removeCallbacks(callBack);
        }

        callBack = new ResetCountTask();
        itemView.postDelayed(callBack, 500);
    }

    class ResetCountTask implements Runnable {
        @Override
        public void run() {
            // Clearing count here makes the next tap start the combo again at "+1".
            getData().count = 0;
            rootView.findViewById(R.id.iv_live_ui_emotion_count).setVisibility(View.GONE);
        }
    }

    /**
     * Reports the tap with the room id and emoticon id; success is ignored, and the error, finish
     * and response hooks defer to the base callback.
     */
    private void sendEmotionMsg() {
        ((HttpRequest) HttpRequestBuilder.create("hylive/api/trends/emoticon_wall/click")
                .setContext(getFragment().getPresenter().getHost().getContext())
                .setDescription("发送表情点击")
                .addParam("room_id", getFragment().getPresenter().getRoomInfo().getRoomId())
                .addParam("emoticon_wall_id", getData().id))
                .send(new RequestCallback() {
                    @Override
                    public void onSuccess(HttpRequest request, JSONObject response) {

                    }

                    @Override
                    public void onError(int errorType, String description) {
                        super.onError(errorType, description);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onResponse(BaseRequest task) {
                        handleRequest((HttpRequest) task);
                    }

                    public void handleRequest(HttpRequest request) {
                        super.onResponse(request);
                    }
                });
    }
}
