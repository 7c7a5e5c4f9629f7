/*
 * Shows live-room missions as a horizontal list backed by the LiveMissionManager singleton,
 * followed by one extra "no more" row after the missions. The adapter keeps no list of its own.
 * Item count, view type and binding all ask the manager by position, so the manager's list must
 * not change between a notify call and the bind it triggers. A full bind sets the text, layout
 * visibility, gift icon and progress. A bind with a payload also rewrites the countdown text and
 * the progress bar from the manager's current values.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.mission;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.log.LogUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveMissionBean;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.LiveMissionManager;

import java.util.List;

public class LiveMissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_MISSION = 0;
    public static final int VIEW_TYPE_NO_MISSION = 1;

     /**
      * Activity used as the Glide request owner for gift icons, so those loads follow this
      * activity's lifecycle.
      */
     Activity activity;

    public LiveMissionAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The position must be below the manager's mission count, and the footer row never reaches
     * here. Progress is the elapsed time as a percentage of totalTime. For example, totalTime 60
     * and remainingTime 15 give (60 - 15) / 60 * 100 = 75.
     */
    private void bindHolder(LiveMissionHolder holder,int position){
        LiveMissionBean model = LiveMissionManager.getInstance().getMission(position);
        // The time text is shown for every mission type and is always filled from remainingTime at
        // the end of this method.
        holder.timeTv.setVisibility(View.VISIBLE);
        if(model.type==4){
            // 倒计时连送礼物
            holder.timeLayout.setVisibility(View.GONE);
            holder.giftLayout.setVisibility(View.VISIBLE);
            Glide.with(activity).load(model.giftIconUrl).dontAnimate().into(holder.giftIv);
            holder.progressView.setProgress((int) (((float) (model.totalTime -model.remainingTime) / model.totalTime)*100));
            // The gift count is shown with an X prefix, so a count of 5 becomes X5.
            holder.giftCountTv.setText("X"+model.giftCount);
        }else if(model.type==3){
            // 倒计时做任务
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.giftLayout.setVisibility(View.GONE);
            holder.progressView.setProgress((int) (((float) (model.totalTime -model.remainingTime) / model.totalTime)*100));
        }else {
            // Any other type gets an empty bar and leaves timeLayout and giftLayout as they
            // already are.
            holder.progressView.setProgress(0L);
        }
        holder.contentTv.setText(model.content);
        holder.timeTv.setText(formatTime(model.remainingTime));
    }

    @Override
    public int getItemCount() {
        // The +1 adds the trailing no-more row, so with zero missions the list still shows that
        // single row.
        return LiveMissionManager.getInstance().getMissionCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last mission map to the footer type. onBindViewHolder and
        // onCreateViewHolder rely on this same split.
        if (position < LiveMissionManager.getInstance().getMissionCount()) {
            LogUtil.d(position + " Type = MISSION ");
            return VIEW_TYPE_MISSION;
        } else {
            LogUtil.d(position + " Type = NOMISSION ");
            return VIEW_TYPE_NO_MISSION;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows are not bound here; their content comes entirely from the inflated layout.
        if (position < LiveMissionManager.getInstance().getMissionCount()) {
            bindHolder((LiveMissionHolder) holder,position);
        }
    }

    // 创建 ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_MISSION inflates the footer layout.
        if (viewType == VIEW_TYPE_MISSION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_ui_base_live_room_panel_mission_viewholder,parent, false);
            return new LiveMissionHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_ui_base_live_room_panel_mission_nomore_viewholder, parent, false);
            return new LiveMissionNoMoreHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The default implementation forwards to the two-argument onBindViewHolder. A full bind
        // therefore runs first, and the lines below then rewrite the time and progress.
        super.onBindViewHolder(holder, position, payloads);
        LogUtil.d("更新位置："+position+"  "+payloads);
        if(payloads!=null){
            // The instanceof check keeps the footer row, a LiveMissionNoMoreHolder, out of the
            // countdown update.
            if(holder instanceof LiveMissionHolder){
                LiveMissionHolder viewHolder = (LiveMissionHolder) holder;
                viewHolder.timeTv.setText(formatTime(LiveMissionManager.getInstance().getMission(position).remainingTime));
                // Uses the same elapsed fraction as bindHolder. For example, totalTime 120 and
                // remainingTime 30 give 0.75, which is shown as 75.
                float p = (float) (LiveMissionManager.getInstance().getMission(position).totalTime -LiveMissionManager.getInstance().getMission(position).remainingTime) / LiveMissionManager.getInstance().getMission(position).totalTime;
                viewHolder.progressView.setProgress((int) (p*100));
            }
        }
    }

    /**
     * Turns a count of seconds into hh:mm:ss and pads each part below 10 with a leading zero. For
     * example, 7 gives 00:00:07 and 125 gives 00:02:05. From 36000 upward, the hours take two or
     * more digits without padding.
     */
    private String formatTime(int time) {
        if (time < 10) {
            return "00:00:0" + time;
        } else if (time < 60) {
            return "00:00:" + time;
        } else if (time < 3600) {
            int m = time / 60;
            int s = time - m * 60;
            if (m < 10) {
                if (s < 10) {
                    return "00:0" + m + ":0" + s;
                }
                return "00:0" + m + ":" + s;
            } else {
                if (s < 10) {
                    return "00:" + m + ":0" + s;
                } else {
                    return "00:" + m + ":" + s;
                }
            }
        } else {
            // Hours, minutes and seconds are taken off in turn. For example, 3725 gives h 1, m
            // (3725 - 3600) / 60 = 2 and s 5, which is 01:02:05.
            int h = time / 3600;
            int m = (time - h * 3600) / 60;
            int s = time - h * 3600 - m * 60;
            if (h < 10) {
                if (m < 10) {
                    if (s < 10) {
                        return "0" + h + ":0" + m + ":0" + s;
                    }
                    return "0" + h + ":0" + m + ":" + s;
                } else {
                    if (s < 10) {
                        return "0" + h + ":" + m + ":0" + s;
                    } else {
                        return "0" + h + ":" + m + ":" + s;
                    }
                }
            } else {
                if (m < 10) {
                    if (s < 10) {
                        return h + ":0" + m + ":0" + s;
                    } else {
                        return h + ":0" + m + ":" + s;
                    }
                } else {
                    if (s < 10) {
                        return h + ":" + m + ":0" + s;
                    } else {
                        return h + ":" + m + ":" + s;
                    }
                }
            }
        }
    }
}
