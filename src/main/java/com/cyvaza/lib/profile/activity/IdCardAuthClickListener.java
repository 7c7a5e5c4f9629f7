package com.cyvaza.lib.profile.activity;

import android.content.Intent;
import android.view.View;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.listener.ClickListener;
import com.cyvaza.sdk.browser.BrowserRouter;

/**
 * The clicks of {@link ShowIDCardAuthActivity}: the back arrow closes it, the Ali row opens the Ali
 * verification page (which sends the identity update when it closes), the ID card row its detail.
 */
public class IdCardAuthClickListener extends ClickListener {
    private final ShowIDCardAuthActivity activity;

    public IdCardAuthClickListener(ShowIDCardAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.banner_title_left_arrow) {
            activity.finish();
        } else if (id == R.id.tv_ali_auth) {
            BrowserRouter.newBuilder()
                    .url("http://auth.example/w/aliauth/aliauth.jsp")
                    .param("actionWhenDestroy", "com.cyvaza.action.update.identify")
                    .open(activity);
        } else if (id == R.id.tv_idcard_auth) {
            activity.startActivity(new Intent(activity, ShowIDCardDetailActivity.class)
                    .putExtra(ShowIDCardDetailActivity.EXTRA_FLAG, ShowIDCardDetailActivity.TYPE_ID_CARD)
                    .putExtra("uid", activity.uid));
        }
    }
}
