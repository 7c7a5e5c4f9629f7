/*
 * A RecyclerView adapter shows the emotion icons held in the shared EmotionManager list, with one
 * row per entry. Each row has an icon, an amount label and a pulsing "+N" badge. Rows read their
 * item by position from that list on every bind, so the adapter keeps no copy of its own. A
 * partial update with any payload redraws only the amount. sendEmotionClick posts the room id and
 * the item's emoticon wall id to the server. bindCountBadge shows the badge and schedules a
 * HideBadgeRunnable, which later clears the item's badgeCount and hides the badge.
 */
package com.cyvaza.live.sdk.jy.ui.liveroom.presenters.subPresenter.liveroomemotionlist;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.log.Logger;

import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.http.HttpRequest;
import com.cyvaza.live.sdk.base.ui.widget.StrokeTextView;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.liveroom.model.emotion.EmotionItem;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 表情列表适配器
 */
public class JYLiveRoomEmotionListAdapter extends RecyclerView.Adapter<JYLiveRoomEmotionListAdapter.EmotionViewHolder> {

    /**
     * Held weakly, and each use goes through get(). Inflation and requests therefore depend on the
     * fragment still being reachable when they run.
     */
    WeakReference<LiveRoomFragment> fragmentRef;

    public JYLiveRoomEmotionListAdapter(LiveRoomFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the singleton list. Any change to that list must go with a
        // matching notify call, or positions will index the wrong items.
        return EmotionManager.getInstance().getEmotionList().size();
    }

    @NonNull
    @Override
    public EmotionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the root layout_* attributes of the layout
        // are not resolved against the RecyclerView.
        View v = LayoutInflater.from(fragmentRef.get().getActivity()).inflate(R.layout.live_ui_jy_room_emotion_holder, null);
        return new EmotionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull EmotionViewHolder holder, final int position) {
        Logger.d("更新了");
        holder.emotionIcon.setImageResource(EmotionManager.getInstance().getEmotionList().get(position).iconRes);
        // A new listener is made on every bind, capturing this bind's position and holder, so a
        // reused holder never keeps a stale one.
        holder.emotionIcon.setOnClickListener(new EmotionClickListener(this, position, holder));
        bindAmount(holder, EmotionManager.getInstance().getEmotionList().get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull EmotionViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Any payload at all, whatever its content,
        // refreshes only the amount, and the icon and click listener stay as last bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Logger.d("部分更新只更新总数");
            bindAmount(holder, EmotionManager.getInstance().getEmotionList().get(position));
        }
    }


    /**
     * The amount label has three cases. For 0 or less it is INVISIBLE, so it keeps its space. For
     * 1 to 999 it shows the number, so 42 shows "42". Above that it is capped, so 1500 shows
     * "999+".
     */
    public void bindAmount(EmotionViewHolder holder, EmotionItem item){
        Logger.d(item.toString());
        if (item.amount > 0 && item.amount <= 999) {
            holder.amountText.setText(item.amount + "");
            holder.amountText.setVisibility(View.VISIBLE);
        } else if (item.amount <= 0) {
            holder.amountText.setVisibility(View.INVISIBLE);
        } else {
            holder.amountText.setText("999+");
            holder.amountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The request carries the fragment's request context, room id and the item's emoticon wall id.
     * The reply goes to an EmotionRequestCallback that holds this adapter.
     */
    final void sendEmotionClick(int position) {
        HttpRequest request = (HttpRequest) HttpClient
                .newRequest("hylive/api/trends/emoticon_wall/click")
                .bind(fragmentRef.get().getRoomPresenter().getRoomHost().getRequestContext()).setRequestDesc("发送表情点击")
                .addParam("room_id", fragmentRef.get().getRoomPresenter().getLiveRoom().getRoomId())
                .addParam("emoticon_wall_id", EmotionManager.getInstance().getEmotionList().get(position).emotionWallId);
        request.send(new EmotionRequestCallback(this));
    }

    /**
     * The badge text is "+N", or "99+" above 99. For example, 5 shows "+5" and 120 shows "99+".
     * The badge then scales 1 → 1.7 → 0.8 → 1 over 480 ms.
     */
    public void bindCountBadge(EmotionViewHolder holder, int position) {
        if (EmotionManager.getInstance().getEmotionList().get(position).badgeCount != 0) {
            holder.countText.setVisibility(View.VISIBLE);
        }
        if (EmotionManager.getInstance().getEmotionList().get(position).badgeCount != 0) {
            holder.countText.setVisibility(View.VISIBLE);
        }
        if (EmotionManager.getInstance().getEmotionList().get(position).badgeCount > 99) {
            holder.countText.setText("99+");
        } else {
            holder.countText.setText("+" + EmotionManager.getInstance().getEmotionList().get(position).badgeCount);
        }
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.7f, 0.8f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.7f, 0.8f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(holder.countText, scaleX, scaleY).setDuration(480).start();

        // Any hide still pending from an earlier call is cancelled first. Repeated calls within
        // 500 ms keep the badge up, and only the latest runnable clears the count.
        if (holder.pendingHide != null) {
            holder.itemView.removeCallbacks(holder.pendingHide);
        }
        holder.pendingHide = new HideBadgeRunnable(holder.countText, position);
        // The hide is posted on the row's view 500 ms later, just after the 480 ms pulse ends.
        holder.itemView.postDelayed(holder.pendingHide, 500);
    }


    /**
     * 延时消失
     */
    class HideBadgeRunnable implements Runnable {
        private View view;
        /**
         * This is the list position captured when the hide was posted, not when it runs.
         */
        private int position;

        public HideBadgeRunnable(View view, int position) {
            this.view = view;
            this.position = position;
        }

        @Override
        public void run() {
            // Resets the item's badgeCount in the shared list before hiding the view, so the next
            // badge starts from zero.
            EmotionManager.getInstance().getEmotionList().get(position).badgeCount = 0;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 持有View
     */
    class EmotionViewHolder extends RecyclerView.ViewHolder {

        public ImageView emotionIcon;
        public StrokeTextView countText;
        public TextView amountText;
        /**
         * The latest scheduled hide is kept so a later bindCountBadge on this holder can cancel
         * it.
         */
        public HideBadgeRunnable pendingHide;

        public EmotionViewHolder(@NonNull View itemView) {
            super(itemView);
            emotionIcon = itemView.findViewById(R.id.live_ui_jy_iv_emotion);
            amountText = itemView.findViewById(R.id.live_ui_jy_iv_emotion_amount);
            countText = itemView.findViewById(R.id.live_ui_jy_iv_emotion_count);
        }

    }

}
