/*
 * Shows the name and ID number from one verification record for a given uid, with an icon chosen
 * by the auth type passed under EXTRA_FLAG. onCreate takes the uid and the type from the intent
 * or, after recreation, from InstanceStateStore, then sends a DetailRequest. The loaded bean
 * arrives in onAuthDetailLoaded, where it is kept in authService and bound to the two text views.
 */
package com.cyvaza.lib.profile.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.view.IdCardDetailView;
import com.cyvaza.lib.profile.request.DetailRequest;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.listener.ClickListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.state.InstanceStateStore;
import syvelio.mage.util.StringUtils;

public class ShowIDCardDetailActivity extends JYFActivityTemplate implements IdCardDetailView {

    private ImageView iconView;
    private TextView nameView;
    private TextView idCardView;

    private String uid;
    private int authType;
    private JYFAuthServiceBean authService;

    public static final String EXTRA_FLAG = "flag";
    public static final int TYPE_ALI = 1;
    public static final int TYPE_ID_CARD = 2;

    private ClickListener clickListener = new IdCardDetailClickListener(this);

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        uid = InstanceStateStore.getInstance().getString(ShowIDCardDetailActivity.class.getName(), "uid");
        // Both values are read under this class's name with the same keys that onSaveState writes.
        authType = InstanceStateStore.getInstance().getInt(ShowIDCardDetailActivity.class.getName(), EXTRA_FLAG);
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        InstanceStateStore.getInstance().putString(ShowIDCardDetailActivity.class.getName(), "uid", uid)
        .putInt(ShowIDCardDetailActivity.class.getName(), EXTRA_FLAG, authType);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the restore check, so a restored instance missing its data
        // inflates the layout and then finishes.
        setContentView(R.layout.lib_profile_activity_show_id_card_detail);
        if (isRestored()) {
            // An auth type of zero counts as missing, because neither TYPE_ALI (1) nor
            // TYPE_ID_CARD (2) is zero.
            if (authType == 0 || StringUtils.isEmpty(uid)) {
                finish();
                return;
            }
        } else {
            authType = IntentHelper.getInt(EXTRA_FLAG, getIntent());
            uid = IntentHelper.getString("uid", getIntent());
        }
        initTitleBar();
        setupStatusBar();
        setStatusBarColor(getColorById(R.color.whiteColor));

        iconView = (ImageView) findViewById(R.id.iv_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        idCardView = (TextView) findViewById(R.id.tv_idcard);

        // Only TYPE_ALI gets the Ali icon; TYPE_ID_CARD and any other value, for example 3, get
        // the ID card icon.
        if (authType == TYPE_ALI) {
            iconView.setImageResource(R.drawable.lib_profile_auth_icon_ali_164);
        } else {
            iconView.setImageResource(R.drawable.lib_profile_auth_icon_id_card_164);
        }

        requestDetail();
    }

    private void requestDetail() {
        new DetailRequest(this).send(this, uid);
    }

    private void initTitleBar() {
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.banner_title)).setText("身份信息详情");
    }

    /**
     * Needs authService to be set, so it runs only from onAuthDetailLoaded, after the field is
     * assigned.
     */
    private void bindAuthInfo() {
        nameView.setText(authService.name);
        idCardView.setText(authService.idCardNumber);
    }

    @Override
    public void onAuthDetailLoaded(JYFAuthServiceBean bean) {
        authService = bean;
        bindAuthInfo();
    }
}
