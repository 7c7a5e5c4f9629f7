/*
 * Shows a user's verified name and ID number. authType and userId come from the intent on a fresh
 * start, or from CacheStore after recreation, and either one missing closes the page. authType
 * picks the header icon. loadAuthInfo then asks CardIdRequest for the record, which arrives
 * through showAuthService and is written into the name and ID text views. The views are looked up
 * before the request is sent, because the callback writes into them.
 */
package com.cyvaza.lib.profile.activity.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.route.ActivityJumper;
import syvelio.mage.store.CacheStore;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.AuthServiceView;
import com.cyvaza.lib.profile.request.CardIdRequest;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.sdk.browser.BrowserRouter;

/**
 * 页面功能：
 * <p>
 * 显示实名认证详情（姓名与证件号）
 */
public class ShowIDCardDetailActivity extends JYFActivityTemplate implements AuthServiceView {

    private ImageView iconView;
    private TextView nameView;
    private TextView idCardView;
    private JYFAuthServiceBean authBean;
    private String userId;

    /**
     * 认证类型：TYPE_ALI 或 TYPE_ID_CARD
     */
    private int authType;

    /**
     * Selects the Alipay icon; any other value, including TYPE_ID_CARD, falls to the ID card icon.
     */
    public static final int TYPE_ALI = 1;
    public static final int TYPE_ID_CARD = 2;

    /**
     * Read through FLAG_KEY here, while callers and saveState use the literal "flag"; both
     * spellings must stay equal.
     */
    public static final String FLAG_KEY = "flag";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before the restore check, so even a page that finishes at once has its
        // content view.
        setContentView(R.layout.lib_profile_activity_show_id_card_detail);

        if (isRestored()) {
            // Either a zero type or an empty id makes the page useless, so it closes before any
            // view or request is set up.
            if (authType == 0 || StringUtil2.isEmpty(userId)) {
                finish();
                return;
            }
        } else {
            authType = JumpParams.getInt(FLAG_KEY, getIntent());
            userId = JumpParams.getString("uid", getIntent());
        }

        initTitleBar();
        setupStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));

        iconView = (ImageView) findViewById(R.id.iv_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        idCardView = (TextView) findViewById(R.id.tv_idcard);

        // 更新UI上的ICON
        if (authType == TYPE_ALI) {// 支付宝认证
            // Every value other than TYPE_ALI gets the ID card icon.
            iconView.setImageResource(R.drawable.lib_profile_auth_icon_ali_164);
        } else {// 身份证认证
            iconView.setImageResource(R.drawable.lib_profile_auth_icon_id_card_164);
        }

        // Sent last, once nameView and idCardView exist, because showAuthService writes into them.
        loadAuthInfo();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        userId = CacheStore.getInstance().getString(getClass().getName(), "uid");
        // Keys must match those written in saveState; the type comes back as 0 when nothing usable
        // was stored, and onCreate then closes the page.
        this.authType = CacheStore.getInstance().getInt(getClass().getName(), "flag");
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        // Both values go under this class name in one chained call, so restoreState can read them
        // back together.
        CacheStore.getInstance().putString(getClass().getName(), "uid", userId)
                .putInt(getClass().getName(), "flag", authType);
    }

    private void initTitleBar() {
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.banner_title)).setText("身份信息详情");
    }

    /**
     * 拉取认证信息
     */
    private void loadAuthInfo() {
        // The response is delivered to showAuthService, since this page is passed as the
        // AuthServiceView.
        new CardIdRequest(this).loadCardInfo(this, userId);
    }

    @Override
    public void showAuthService(JYFAuthServiceBean dataBean) {
        // The bean is kept so that showAuthInfo can read it.
        this.authBean = dataBean;
        showAuthInfo();
    }

    private void showAuthInfo() {
        // Expects a non-null bean; name and ID number are shown as received.
        nameView.setText(authBean.name);
        idCardView.setText(authBean.idNumber);
    }

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onClickView(View v) {
            int id = v.getId();
            // Only the back arrow is given this listener in initTitleBar.
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.tv_ali_auth) {
                BrowserRouter.newBuilder()
                        .url("http://auth.example/w/aliauth/aliauth.jsp")
                        .param("actionWhenDestroy", "com.cyvaza.action.update.identify")
                        .param("actionStringParams", "com.cyvaza.action.update.identify")
                        .open(getActivity());
            } else if (id == R.id.tv_idcard_auth) {
                // 显示身份证认证信息
                ActivityJumper.create("ShowIDCardDetailActivity")
                        .putInteger("flag", TYPE_ID_CARD)
                        .start(getActivity());
            }
        }
    };
}
