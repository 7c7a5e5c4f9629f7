/*
 * Runs the overlay controls of the record screen: the camera switch, the return button, and the
 * confirm and cancel buttons of the photo preview. One shared click listener sends every click to
 * the owning activity. Confirming reports an analytics event when the intent asks for one, then
 * returns the target file path as the activity result and finishes. The panel also loads the
 * captured photo into the preview with caching off, and shows short effect tips that hide
 * themselves after a delay.
 */
package com.cyvaza.libs.txvideo.record.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.FURecordVideoActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecordControlPanel {

    private FURecordVideoActivity activity;
    private RelativeLayout toolsLayout;
    private RelativeLayout switchLayout;
    private TextView descriptionView;
    private LinearLayout returnLayout;
    private View photoPreview;
    private ImageView photoView;
    private ImageView cancelButton;
    private ImageView okButton;
    /**
     * Holds the pending hide of the current tip, so that a newer showTip can cancel it; it is null
     * until the first tip is shown.
     */
    private Subscription tipSubscription;

    /**
     * Exposes the preview container so a caller can show it once a photo has been written; the
     * constructor starts it hidden.
     */
    public View getPhotoPreview() {
        return photoPreview;
    }

    /**
     * The mesh view must contain every id looked up here, or the setOnClickListener calls throw.
     * clickListener is already set at this point because Java runs field initializers before the
     * constructor body.
     */
    public RecordControlPanel(FURecordVideoActivity activity, View mesh) {
        this.activity = activity;

        switchLayout = (RelativeLayout) mesh.findViewById(R.id.rl_switch);
        switchLayout.setOnClickListener(clickListener);

        setToolsEnabled(false);

        toolsLayout = (RelativeLayout) mesh.findViewById(R.id.rl_record_tools);

        returnLayout = (LinearLayout) mesh.findViewById(R.id.ll_return_layout);
        returnLayout.setOnClickListener(clickListener);

        descriptionView = (TextView) mesh.findViewById(R.id.fu_base_effect_description);

        photoPreview = mesh.findViewById(R.id.fu_photo_preview);
        photoView = (ImageView) mesh.findViewById(R.id.iv_photo);

        cancelButton = (ImageView) mesh.findViewById(R.id.btn_cancel);
        okButton = (ImageView) mesh.findViewById(R.id.btn_ok);
        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

        photoPreview.setVisibility(View.GONE);
    }


    /**
     * One listener serves all four controls and chooses the action by view id.
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.rl_switch) {
                // The record controller may not exist yet, and in that case the switch tap is
                // ignored.
                if (activity.getRecordController() != null) {
                    activity.getRecordController().switchCamera();
                }
            } else if (v.getId() == R.id.ll_return_layout) {
                activity.finish();
            } else if (v.getId() == R.id.btn_cancel) {
                // Cancel hides the preview and marks the result cancelled but keeps the activity
                // open, so another photo can be taken. A later OK overwrites this result.
                photoPreview.setVisibility(View.GONE);
                activity.setResult(Activity.RESULT_CANCELED);
            } else if (v.getId() == R.id.btn_ok) {
                // Analytics are sent only when the launching intent carries doneEventId; the
                // description and extended fields are copied from the same intent.
                String eventId = JumpParams.getString("doneEventId", activity.getIntent());
                if (!StringUtil2.isEmpty(eventId)) {
                    SpmBean.Builder builder = new SpmBean.Builder("3", eventId);
                    builder.setEventDesc(JumpParams.getString("doneEventDesc", activity.getIntent()));
                    builder.setExtended(JumpParams.getString("spmExtented", activity.getIntent()));
                    SpmReporter.reportSpm(activity, builder.build());
                }

                // The caller receives the target file path under the "path" extra.
                Intent intent = new Intent();
                intent.putExtra("path", activity.getTargetFile());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    };

    public void setToolsEnabled(boolean enabled) {

    }


    /**
     * The camera switch and the tools bar are always hidden or shown together.
     */
    public void hideTools() {
        switchLayout.setVisibility(View.GONE);
        toolsLayout.setVisibility(View.GONE);
    }

    public void showTools() {
        switchLayout.setVisibility(View.VISIBLE);
        toolsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Memory and disk caching are off, so a file rewritten at the same path is read again rather
     * than served from an old cached image.
     */
    public void loadPhoto() {
        if (photoView != null && !StringUtil2.isEmpty(activity.getTargetFile())) {
            Glide.with(activity).load(activity.getTargetFile()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
        }
    }

    /**
     * 展示效果描述，1.2 秒后自动隐藏
     *
     * @param description 描述文字
     */
    public void showTip(String description) {
        // A null or empty description changes nothing and leaves any tip already on screen as it
        // is.
        if (TextUtils.isEmpty(description)) {
            return;
        }

        descriptionView.setVisibility(View.VISIBLE);
        descriptionView.setText(description);
        // Each call cancels the previous pending hide and schedules its own hide after 1200 ms.
        if (tipSubscription != null) {
            tipSubscription.unsubscribe();
        }
        // The delay runs on the io scheduler and the hide is delivered on the main thread. For
        // example, tips shown at 0 ms and 800 ms give one hide at 2000 ms, because the first one
        // is unsubscribed.
        tipSubscription = Observable.just(description).subscribeOn(Schedulers.io()).delay(1200, TimeUnit.MILLISECONDS).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Clears the text and uses INVISIBLE rather than GONE, so the tip keeps its space
                // in the layout.
                if (descriptionView != null) {
                    descriptionView.setText("");
                    descriptionView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
