/*
 * Shows the signed-in user's verification state for education, property, identity, a sesame credit
 * score and a maimai account, and sends taps on each row to the matching verification flow.
 * onResume reads the user from UserCache into a field, and three refresh methods then set logos,
 * labels and check marks from that user's status fields. The click listener reads the same field,
 * so taps and badges both act on the user as of the last onResume. A "com.cyvaza.update.identify"
 * event re-runs only the education, property and identity refresh, and it reuses that field
 * instead of reading UserCache again.
 */
package com.cyvaza.myhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.jump.activity.ActivityStarter;
import syvelio.mage.log.LogUtil;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.SingleClickListener;
import com.cyvaza.maimai.MaimaiManager;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.activity.EducationIdentifyActivity;
import com.cyvaza.myhome.activity.EstateIdentifyActivity;
import com.cyvaza.myhome.activity.StatusIdentifyActivity;
import com.cyvaza.sesamecredit.SesameCreditManager;
import com.cyvaza.utils.StatUtil;
import com.cyvaza.utils.ToastUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的认证Fragment
 */
public class MyAuthFragment extends JY_Fragment {

    @Override
    protected int getLayoutId() {
        return R.layout.jy_my_home_fragment_my_auth;
    }

    /**
     * Returns the same resource as getLayoutId, so both overrides point the base class at one
     * layout.
     */
    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    /**
     * The only data setup here is the view lookup and listener wiring; the user data itself is
     * read later, in onResume.
     */
    @Override
    protected void initData() {
        initView();
    }

    /**
     * Action label for each row. Tapping it starts or explains verification, and it is hidden once
     * that item is verified.
     */
    private TextView educationAuthText, propertyAuthText, idcardAuthText, sesameAuthText, maimaiAuthText;
    /**
     * Check marks for each row, shown only when the item counts as verified; of these, only the
     * maimai one gets a click listener.
     */
    private ImageView educationAuthIcon, propertyAuthIcon, idcardAuthIcon, sesameAuthIcon, maimaiAuthIcon;
    /**
     * The score label is visible only for a positive sesameScore, and the detail label for a
     * positive score or -1; both open the sesame flow when tapped.
     */
    private TextView sesameDetailText, sesameScoreText;
    /**
     * Row logos, switched between coloured and grey drawables to reflect each status.
     */
    private ImageView educationIcon, propertyIcon, idcardIcon, sesameIcon, maimaiIcon;

    @Override
    protected void initView() {

        // Every view is cached in a field because the refresh methods and the click listener reuse
        // them on each resume and each event.
        educationIcon = (ImageView) findView(R.id.iv_education);
        propertyIcon = (ImageView) findView(R.id.iv_property);
        idcardIcon = (ImageView) findView(R.id.iv_idcard);
        sesameIcon = (ImageView) findView(R.id.iv_sesame);
        maimaiIcon = (ImageView) findView(R.id.iv_maimai);

        sesameScoreText = (TextView) findView(R.id.tv_sesame_score);
        sesameDetailText = (TextView) findView(R.id.tv_sesame_detail);

        educationAuthText = (TextView) findView(R.id.tv_education_auth);
        propertyAuthText = (TextView) findView(R.id.tv_property_auth);
        idcardAuthText = (TextView) findView(R.id.tv_idcard_auth);
        sesameAuthText = (TextView) findView(R.id.tv_sesame_auth);
        maimaiAuthText = (TextView) findView(R.id.tv_maimai_auth);

        educationAuthIcon = (ImageView) findView(R.id.iv_education_auth);
        propertyAuthIcon = (ImageView) findView(R.id.iv_property_auth);
        idcardAuthIcon = (ImageView) findView(R.id.iv_idcard_auth);
        sesameAuthIcon = (ImageView) findView(R.id.iv_sesame_auth);
        maimaiAuthIcon = (ImageView) findView(R.id.iv_maimai_auth);

        // All rows share one listener that branches on view id; the sesame row has three tap
        // targets and the maimai row has two.
        educationAuthText.setOnClickListener(clickListener);
        propertyAuthText.setOnClickListener(clickListener);
        idcardAuthText.setOnClickListener(clickListener);
        sesameAuthText.setOnClickListener(clickListener);
        sesameScoreText.setOnClickListener(clickListener);
        sesameDetailText.setOnClickListener(clickListener);
        maimaiAuthText.setOnClickListener(clickListener);
        maimaiAuthIcon.setOnClickListener(clickListener);

        // Needed for the "com.cyvaza.update.identify" subscriber below. Without it, the badges
        // only change on the next onResume.
        EventBus.getDefault().register(this);

    }

    /**
     * Each branch logs a stat event first. For the three document checks, a status of 0 or a null
     * authInfo opens the upload screen, 2 shows an already-verified toast, and any other value
     * shows an under-review toast.
     */
    private SingleClickListener clickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            int i = view.getId();
            if (i == R.id.tv_education_auth) {
                //教育认证
                StatUtil.onEvent(MyAuthFragment.this, R.string.jy_stat_my_home_record_icon_click);
                // A user with no authInfo at all is treated as unverified and sent to the upload
                // screen.
                if (userInfo.authInfo != null) {
                    if (userInfo.authInfo.educationStatus == 0) {
                        //未认证，弹出认证界面
                        ActivityStarter.create(EducationIdentifyActivity.class)
                                .start(MyAuthFragment.this);
                    } else if (userInfo.authInfo.educationStatus == 2) {
                        //已经认证过了无需重复认证
                        ToastUtil.show(R.string.jy_my_home_auth_no_repeat, false);
                    } else {
                        //提交不用重复提交
                        ToastUtil.show(R.string.jy_my_home_upload_identify_checking, false);
                    }
                } else {
                    //未认证，弹出认证界面
                    ActivityStarter.create(EducationIdentifyActivity.class)
                            .start(MyAuthFragment.this);
                }

            } else if (i == R.id.tv_property_auth) {
                //房产认证
                StatUtil.onEvent(MyAuthFragment.this, R.string.jy_stat_my_home_estate_icon_click);
                if (userInfo.authInfo != null) {
                    if (userInfo.authInfo.estateStatus == 0) {
                        //未认证，弹出认证界面
                        ActivityStarter.create(EstateIdentifyActivity.class)
                                .start(MyAuthFragment.this);
                    } else if (userInfo.authInfo.estateStatus == 2) {
                        //已经认证过了无需重复认证
                        ToastUtil.show(R.string.jy_my_home_auth_no_repeat, false);
                    } else {
                        //提交不用重复提交
                        ToastUtil.show(R.string.jy_my_home_upload_identify_checking, false);
                    }
                } else {
                    //未认证，弹出认证界面
                    ActivityStarter.create(EstateIdentifyActivity.class)
                            .start(MyAuthFragment.this);
                }
            } else if (i == R.id.tv_idcard_auth) {
                //身份认证
                StatUtil.onEvent(MyAuthFragment.this, R.string.jy_stat_my_home_status_icon_click);
                if (userInfo.authInfo != null) {
                    if (userInfo.authInfo.idCardStatus == 0) {
                        //未认证，弹出认证界面
                        ActivityStarter.create(StatusIdentifyActivity.class)
                                .start(MyAuthFragment.this);
                    } else if (userInfo.authInfo.idCardStatus == 2) {
                        //已经认证过了无需重复认证
                        ToastUtil.show(R.string.jy_my_home_auth_no_repeat, false);
                    } else {
                        //提交不用重复提交
                        ToastUtil.show(R.string.jy_my_home_upload_identify_checking, false);
                    }
                } else {
                    //未认证，弹出认证界面
                    ActivityStarter.create(StatusIdentifyActivity.class)
                            .start(MyAuthFragment.this);
                }

            } else if (i == R.id.tv_sesame_auth || i == R.id.tv_sesame_score || i == R.id.tv_sesame_detail) {
                // All three sesame views lead to the same flow, whatever the current score.
                StatUtil.onEvent(MyAuthFragment.this, R.string.jy_stat_my_home_sesame_icon_click);
                // Passes the id and nickname from the userInfo captured in the last onResume.
                SesameCreditManager.getInstance().setShowIntro(true).start(MyAuthFragment.this, userInfo.uid, userInfo.nickName);
            } else if (i == R.id.tv_maimai_auth || i == R.id.iv_maimai_auth) {
                //脉脉认证
                StatUtil.onEvent(MyAuthFragment.this, R.string.jy_stat_my_home_maimai_icon_click);
                // Unlike the sesame flow, the maimai manager receives the whole userInfo object.
                MaimaiManager.getInstance().setShowIntro(true).start(MyAuthFragment.this, userInfo);
            }
        }
    };

    /**
     * Set on each onResume from UserCache and null before the first resume; the click listener and
     * every refresh method read it.
     */
    private UserInfo userInfo;

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a status changed on a verification screen shows when the
        // user comes back.
        userInfo = UserCache.getUser();
        refreshAuthIcons();
        refreshSesameIcon();
        refreshMaimaiIcon();

    }

    /**
     * Follows 0 unverified, 1 under review, 2 verified. A status of 1 gives a grey logo and a
     * disabled under-review label; 2 gives a coloured logo, hides the label and shows the check
     * mark; any other value gives a grey logo and an enabled go-verify label.
     */
    private void refreshAuthIcons() {
        if (userInfo.authInfo != null) {

            //房产认证0没认证，1认证中，2已认证
            if (userInfo.authInfo.estateStatus == 1) {
                propertyIcon.setImageResource(R.drawable.jy_icon_propery_grey);
                propertyAuthText.setVisibility(View.VISIBLE);
                propertyAuthText.setText(R.string.jy_upload_avatar_be_reviewing);
                // A disabled TextView receives no clicks, so a row under review cannot be tapped
                // again while it is pending.
                propertyAuthText.setEnabled(false);
                propertyAuthIcon.setVisibility(View.GONE);
            } else if (userInfo.authInfo.estateStatus == 2) {
                propertyIcon.setImageResource(R.drawable.jy_icon_propery);
                propertyAuthText.setVisibility(View.GONE);
                propertyAuthIcon.setVisibility(View.VISIBLE);
            } else {
                propertyIcon.setImageResource(R.drawable.jy_icon_propery_grey);
                propertyAuthText.setVisibility(View.VISIBLE);
                propertyAuthIcon.setVisibility(View.GONE);
                propertyAuthText.setText(R.string.jy_my_home_go_auth);
                // Re-enabled because an earlier under-review state may have disabled this same
                // view.
                propertyAuthText.setEnabled(true);
            }

            //身份认证0没认证，1认证中，2已认证
            if (userInfo.authInfo.idCardStatus == 1) {
                idcardIcon.setImageResource(R.drawable.jy_icon_idcard_grey);
                idcardAuthText.setVisibility(View.VISIBLE);
                idcardAuthText.setText(R.string.jy_upload_avatar_be_reviewing);
                idcardAuthText.setEnabled(false);
                idcardAuthIcon.setVisibility(View.GONE);
            } else if (userInfo.authInfo.idCardStatus == 2) {
                idcardIcon.setImageResource(R.drawable.jy_icon_idcard);
                idcardAuthText.setVisibility(View.GONE);
                idcardAuthIcon.setVisibility(View.VISIBLE);
            } else {
                idcardIcon.setImageResource(R.drawable.jy_icon_idcard_grey);
                idcardAuthText.setVisibility(View.VISIBLE);
                idcardAuthIcon.setVisibility(View.GONE);
                idcardAuthText.setText(R.string.jy_my_home_go_auth);
                idcardAuthText.setEnabled(true);
            }

            //教育认证0没认证，1认证中，2已认证
            if (userInfo.authInfo.educationStatus == 1) {
                educationIcon.setImageResource(R.drawable.jy_icon_education_grey);
                educationAuthText.setVisibility(View.VISIBLE);
                educationAuthText.setText(R.string.jy_upload_avatar_be_reviewing);
                educationAuthText.setEnabled(false);
                educationAuthIcon.setVisibility(View.GONE);
            } else if (userInfo.authInfo.educationStatus == 2) {
                educationIcon.setImageResource(R.drawable.jy_icon_education);
                educationAuthText.setVisibility(View.GONE);
                educationAuthIcon.setVisibility(View.VISIBLE);
            } else {
                educationIcon.setImageResource(R.drawable.jy_icon_education_grey);
                educationAuthText.setVisibility(View.VISIBLE);
                educationAuthIcon.setVisibility(View.GONE);
                educationAuthText.setText(R.string.jy_my_home_go_auth);
                educationAuthText.setEnabled(true);
            }
        } else {
            // Without authInfo, all three rows get the unverified look and are enabled for tapping
            // again.
            propertyIcon.setImageResource(R.drawable.jy_icon_propery_grey);
            propertyAuthText.setVisibility(View.VISIBLE);
            propertyAuthIcon.setVisibility(View.GONE);
            propertyAuthText.setEnabled(true);

            idcardIcon.setImageResource(R.drawable.jy_icon_idcard_grey);
            idcardAuthText.setVisibility(View.VISIBLE);
            idcardAuthIcon.setVisibility(View.GONE);
            idcardAuthText.setEnabled(true);

            educationIcon.setImageResource(R.drawable.jy_icon_education_grey);
            educationAuthText.setVisibility(View.VISIBLE);
            educationAuthIcon.setVisibility(View.GONE);
            educationAuthText.setEnabled(true);
        }
    }

    /**
     * 芝麻信用分认证对勾图标
     */
    private void refreshSesameIcon() {
        // Three states. A positive score, e.g. 680, shows the text "680" with the check mark and
        // detail; -1 shows the check mark and detail with no number; 0 or any other value shows
        // the grey logo and the go-verify label.
        if (userInfo.sesameScore > 0) {
            sesameIcon.setImageResource(R.drawable.jy_icon_sesame);
            // Appending "" turns the int into its decimal text; setText(int) would instead treat
            // the number as a string resource id.
            sesameScoreText.setText(userInfo.sesameScore + "");
            sesameScoreText.setVisibility(View.VISIBLE);
            sesameAuthText.setVisibility(View.GONE);
            sesameAuthIcon.setVisibility(View.VISIBLE);
            sesameDetailText.setVisibility(View.VISIBLE);
        } else if (userInfo.sesameScore == -1) {
            sesameIcon.setImageResource(R.drawable.jy_icon_sesame);
            sesameScoreText.setVisibility(View.GONE);
            sesameAuthText.setVisibility(View.GONE);
            sesameAuthIcon.setVisibility(View.VISIBLE);
            sesameDetailText.setVisibility(View.VISIBLE);
        } else {
            sesameIcon.setImageResource(R.drawable.jy_icon_sesame_grey);
            sesameScoreText.setVisibility(View.GONE);
            sesameAuthText.setVisibility(View.VISIBLE);
            sesameAuthIcon.setVisibility(View.GONE);
            sesameDetailText.setVisibility(View.GONE);
        }
    }

    /**
     * 更新脉脉认证图标
     */
    private void refreshMaimaiIcon() {
        LogUtil.log("updateMaiMaiIcon");
        // Only 0 counts as unverified, and any other authStatus shows the coloured logo and the
        // check mark. maimaiInfo must be non-null here.
        if (userInfo.maimaiInfo.authStatus == 0) {
            maimaiIcon.setImageResource(R.drawable.jy_maimai_logo_0);
            maimaiAuthText.setVisibility(View.VISIBLE);
            maimaiAuthIcon.setVisibility(View.GONE);
        } else {
            maimaiIcon.setImageResource(R.drawable.jy_maimai_logo_1);
            maimaiAuthText.setVisibility(View.GONE);
            maimaiAuthIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The String argument is not used. Only the three document rows are redrawn, not the sesame or
     * maimai rows.
     */
    @Subscriber(tag = "com.cyvaza.update.identify")
    private void receiveUploadIdentifyEvent(String tag) {
        refreshAuthIcons();
    }

}
