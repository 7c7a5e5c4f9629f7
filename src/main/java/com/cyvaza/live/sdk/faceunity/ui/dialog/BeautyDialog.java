package com.cyvaza.live.sdk.faceunity.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The start page's beauty levels (0 none to 5): a tap keeps the level in the page's params and tells
 * the page ({@link BeautyListener}), which hands it to the camera's beauty filter.
 */
public class BeautyDialog extends Dialog implements View.OnClickListener {

    /** Hears the level picked. */
    public interface BeautyListener {
        void onBeautyChanged(int level);
    }

    private final Activity activity;
    private BeautyParams params = new BeautyParams();

    public BeautyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout levels = new LinearLayout(activity);
        levels.setGravity(Gravity.CENTER);
        for (int level = 0; level <= 5; level++) {
            TextView item = new TextView(activity);
            item.setText(String.valueOf(level));
            item.setTag(level);
            item.setPadding(30, 30, 30, 30);
            item.setOnClickListener(this);
            levels.addView(item);
        }
        setContentView(levels);
    }

    public void setBeautyParams(BeautyParams params) {
        this.params = params;
    }

    /** Back to the default level. */
    public void resetBeauty() {
        params.level = BeautyParams.DEFAULT_LEVEL;
    }

    @Override
    public void onClick(View v) {
        params.level = (Integer) v.getTag();
        if (activity instanceof BeautyListener) {
            ((BeautyListener) activity).onBeautyChanged(params.level);
        }
        dismiss();
    }
}
