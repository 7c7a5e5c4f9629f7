package syvelio.app.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.app.share.callback.ShareCallback;
import syvelio.app.share.info.ShareInfo;
import syvelio.app.share.platform.SharePlatform;

import java.util.List;

/**
 * The share panel: one entry (icon and name) per platform; picking one shares there.
 */
@SuppressWarnings("rawtypes")
public class MageSharePanel extends Dialog {

    public MageSharePanel(Activity activity, final ShareInfo info, final ShareCallback callback, List<SharePlatform> platforms) {
        super(activity);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        for (final SharePlatform platform : platforms) {
            TextView entry = new TextView(activity);
            entry.setText(platform.getPlatformName());
            entry.setGravity(Gravity.CENTER);
            entry.setCompoundDrawablesWithIntrinsicBounds(0, platform.getIconResId(), 0, 0);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    platform.shareWithPanel(info, callback, MageSharePanel.this);
                }
            });
            row.addView(entry, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(row);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }
}
