package com.cyvaza.view.status;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvaza.framework.R;
import com.cyvaza.template.empty.EmptyStatus;

/**
 * A list page's status page (empty or bad network): an icon, a message and, when shown, a button
 * whose tap goes to the click listener. Without a message it is the bad-network page.
 */
public class EmptyPageBuilder {

    private int iconRes;
    private CharSequence message;
    private boolean showButton = true;
    private Context context;
    private View.OnClickListener clickListener;

    public EmptyPageBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public EmptyPageBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public EmptyPageBuilder setShowButton(boolean showButton) {
        this.showButton = showButton;
        return this;
    }

    public EmptyPageBuilder setClickListener(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        return this;
    }

    /** setIconRes, setMessage and setClickListener under the names the youplus follow pages use. */
    public EmptyPageBuilder setIcon(int iconRes) {
        return setIconRes(iconRes);
    }

    public EmptyPageBuilder setTip(CharSequence tip) {
        return setMessage(tip);
    }

    public EmptyPageBuilder setRetryListener(Context context, View.OnClickListener listener) {
        return setClickListener(context, listener);
    }

    public View build() {
        CharSequence tip = message != null ? message : context.getString(R.string.jy_template_status_bad_network);
        View page = new EmptyStatus(context, tip,
                showButton ? context.getString(R.string.jy_template_status_refresh) : null, clickListener).getStatusView();
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            ((LinearLayout) page).addView(icon, 0);
        }
        return page;
    }
}
