/*
 * Renders one icon-and-label cell of the horizontal verification strip on a profile page and
 * routes taps on its icon. The bound value is a drawable resource id, or 0 for the credit slot
 * whose icon comes from the network, while the label is pushed in separately through setAuthName.
 * The profile user is read from the hosting OtherInfoFragment or MyInfoFragment in findViews and
 * read again on every tap, and the adapter position picks the click handler, so the position
 * mapping must match the list order that OtherInfoRealNameViewHolder builds. Most handlers branch
 * on whether the host is the other-user page or the user's own page, report a tracking event, then
 * show a toast, open the verification prompt dialog or jump to another activity.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.dialog.NoPhotoDialog;
import com.cyvaza.lib.profile.fragment.MyInfoFragment;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.sdk.browser.BrowserRouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:他人资料真实信息item的viewholder
 */
public class OtherInfoRealNameItemViewHolder extends MageViewHolderForFragment<Fragment, Integer> {
    public static int LAYOUT_ID = R.layout.jy_profile_item_other_info_real_name_info_item;
    private ImageView ivIcon;
    private TextView tvName;

    /**
     * Stays null when the host is neither of the two known fragments; the click dispatch reads
     * user.platform without a null check, so a tap needs one of those hosts.
     */
    private JYFUser user;

    /**
     * loadData copies this into tvName in both branches; a null value shows as empty text.
     */
    public void setAuthName(String authName) {
        this.authName = authName;
    }

    private String authName;

    public OtherInfoRealNameItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // A value of 0 marks the credit slot: no drawable is taken from resources for it, and the
        // icon only comes from Glide; any other value is used directly as a drawable resource id.
        if (getData() == 0) {
            // 缘信用位置，图标从网络加载
            if (getAdapterPosition() == 3) {
                if (user != null && user.creditInfo != null) {
                    // Glide decodes the remote icon at 23dp square; at density 3.0 that is 69px.
                    int headSize = DensityUtil.dpToPxRounded(getFragment().getContext(), 23f);
                    Glide.with(getFragment()).load(user.creditInfo.iconUrl).override(headSize, headSize).into(ivIcon);
                }
            }
            tvName.setText(authName);
        } else {
            // 图标位置，显示icon
            ivIcon.setImageResource(getData());
            tvName.setText(authName);
        }
    }

    @Override
    public void findViews() {
        ConstraintLayout mRootLayout = (ConstraintLayout) findViewById(R.id.root_view);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        // Each cell gets one fifth of the screen width after 28dp is taken off, using integer
        // division; a 1080px screen at density 3.0 gives (1080 - 84) / 5 = 199px, so five cells
        // fit side by side.
        int itemWidth = (ScreenUtil.getScreenWidth(getFragment().getContext()) - DensityUtil.dpToPx(getFragment().getContext(), 28f)) / 5;
        ViewGroup.LayoutParams params = mRootLayout.getLayoutParams();
        // The user is cached at view creation from whichever profile fragment hosts the list.
        if (getFragment() instanceof OtherInfoFragment) {
            user = ((OtherInfoFragment) getFragment()).userInfo;
        } else if (getFragment() instanceof MyInfoFragment) {
            user = ((MyInfoFragment) getFragment()).user;
        }
        // The cast throws ClassCastException unless the root was given RecyclerView layout params;
        // the width is then changed in place on that params object.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) params;
        lp.width = itemWidth;
        tvName = (TextView) findViewById(R.id.tv_name);
        // Only the icon, not the label, receives taps.
        ivIcon.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                // A null host ends the tap before any handler touches the fragment.
                if (getFragment() == null) {
                    return;
                }
                if (getFragment() instanceof OtherInfoFragment) {
                    // Re-read on each tap so the handlers see the fragment's current user rather
                    // than the one cached in findViews.
                    user = ((OtherInfoFragment) getFragment()).userInfo;
                } else if (getFragment() instanceof MyInfoFragment) {
                    user = ((MyInfoFragment) getFragment()).user;
                }
                // Positions must follow the order in which OtherInfoRealNameViewHolder builds its
                // icon list. The cyvaza platform gets five slots, and any other platform gets
                // only phone and video dating. A null platform takes the shorter path.
                if ("cyvaza".equals(user.platform)) {
                    // 0 手机认证 1 视频认证 2 魅力榜 3 缘信用 4 视频相亲
                    if (getAdapterPosition() == 0) {
                        clickPhoneAuth();
                    } else if (getAdapterPosition() == 1) {
                        clickVideoAuth();
                    } else if (getAdapterPosition() == 2) {
                        clickCharm();
                    } else if (getAdapterPosition() == 3) {
                        clickYuanCredit();
                    } else if (getAdapterPosition() == 4) {
                        clickVideoDatingStatus();
                    }
                } else {
                    if (getAdapterPosition() == 0) {
                        clickPhoneAuth();
                    } else if (getAdapterPosition() == 1) {
                        //视频相亲
                        clickVideoDatingStatus();
                    }
                }
            }
        });
    }

    /**
     * 手机认证
     */
    private void clickPhoneAuth() {
        // On another user's page only a verified phone (status 1) reacts: if the logged-in user
        // has both ID card status and sesame status at 0, the verification prompt opens, otherwise
        // a tip toast shows. On the user's own page a verified phone shows a success toast and any
        // other status opens BindPhoneActivity.
        if (getFragment() instanceof OtherInfoFragment) {
            /*
            手机认证
             */
            if (user.phoneAuthStatus == 1) {
                SpmReporter.trackEvent(getFragment().getContext(), "客态页-点击手机图标|19.81");
                if (LoginCache.getCurrentUser().idCardAuth.status == 0 && LoginCache.getCurrentUser().sesameAuthStatus == 0){// 当前用户未实名认证
                    showAliAuthDialog();
                } else {
                    ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
                }
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            // Unlike the other-user branch, the event here is reported before the status check, so
            // every tap is counted.
            SpmReporter.trackEvent(getFragment().getContext(), "主态页资料TAB-点击手机图标|23.95");
            if (user.phoneAuthStatus == 1) {
                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_success, 0);
            } else {
                ActivityJumper.create("BindPhoneActivity").go(getFragment());
            }
        }
    }

    /**
     * 证件认证
     */
    private void clickIDCardAuth() {
        // Branches on the pair (sesameAuthStatus, idCardAuth.status). On the other-user page only
        // (0, 2) acts, opening the detail page with flag 2 when result is 1 or a toast otherwise;
        // the other listed pairs do nothing. On the user's own page (0, 2) opens
        // ShowIDCardAuthActivity with the auth bean, (1, 0) and (1, 2) open the detail page with
        // flag 1, and (0, 0) starts the web verification flow.
        if (getFragment() instanceof OtherInfoFragment) {
            /*
            有证件认证历史
             */
            if ((user.sesameAuthStatus == 0) && user.idCardAuth.status == 2) {
                // 他人的成功的认证
                if (user.idCardAuth.result == 1) {
                    SpmReporter.trackEvent(getFragment().getContext(), "客态页-点击身份认证图标|19.82");
                    goToShowIDCardDetailPage(2);
                } else {
                    // 他人的失败的认证
                    ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
                }

            } else if (user.sesameAuthStatus == 1 && user.idCardAuth.status == 0) {
                // 芝麻认证成功，不处理
            } else if (user.sesameAuthStatus == 1 && user.idCardAuth.status == 2) {
                // 他人证件认证成功，不处理
            } else if (user.sesameAuthStatus == 0 && user.idCardAuth.status == 0) {
                // 证件认证为空，不处理
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            // Any pair not listed, such as an ID card status of 1, falls through with only the
            // event reported.
            SpmReporter.trackEvent(getFragment().getContext(), "主态页资料TAB-点击身份认证图标|23.96");
            if ((user.sesameAuthStatus == 0) && user.idCardAuth.status == 2) {
                ActivityJumper.create("ShowIDCardAuthActivity").put("uid", user.uid).put("authBean", user.idCardAuth).go(getFragment());
            } else if (user.sesameAuthStatus == 1 && user.idCardAuth.status == 0) { //芝麻认证成功
                goToShowIDCardDetailPage(1);
            } else if (user.sesameAuthStatus == 1 && user.idCardAuth.status == 2) {
                goToShowIDCardDetailPage(1);
            } else if (user.sesameAuthStatus == 0 && user.idCardAuth.status == 0) {
                startAliAuth();
            }
        }
    }

    /**
     * 芝麻认证
     */
    private void clickSesameAuth() {
        // Acts only when the viewed user has hasSesameAuth set, and only on the other-user page;
        // taps on the user's own page are ignored.
        if (user.hasSesameAuth) {
            //主态页资料不处理
            if (getFragment() instanceof MyInfoFragment) {

            } else if (getFragment() instanceof OtherInfoFragment) {
                /*
                他人有芝麻认证历史
                 */
                SpmReporter.trackEvent(getFragment().getContext(), "客态页-点击芝麻认证|19.341");
                // Same gate as the other handlers: a logged-in user with neither ID card nor
                // sesame verification gets the prompt dialog instead of the tip toast.
                if (LoginCache.getCurrentUser().idCardAuth.status == 0 && LoginCache.getCurrentUser().sesameAuthStatus == 0) {// 芝麻认证和证件认证都没成功
                    showAliAuthDialog();
                } else {
                    ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
                }
            }
        }
    }

    /**
     * 职业认证
     */
    private void clickJobAuth() {
        // On the other-user page the tap reacts when either the job proof status is 2 or the
        // maimai status is 1; once the logged-in user passes the verification gate, the target
        // depends on which of the two also has result 1.
        if (getFragment() instanceof OtherInfoFragment) {
            SpmReporter.trackEvent(getFragment().getContext(), "客态页-点击职业图标|19.84");
            /*职业证明或脉脉认证成功过，显示历史记录*/
            if (user.jobProofAuth.status == 2
                    ||
                    user.maiMaiBean.authStatus == 1) {

                if (LoginCache.getCurrentUser().idCardAuth.status == 0
                        && LoginCache.getCurrentUser().sesameAuthStatus == 0) {      // app里没有证件或者芝麻照
                    showAliAuthDialog();
                } else {
                    // Both succeeding opens the combined page, job proof alone opens
                    // AuthedJobProofActivity, and maimai alone opens ShowMaimaiInfoActivity; job
                    // proof status 2 with result 0 plus maimai status 1 with result 1 takes the
                    // third branch. Neither succeeding falls through to the toast.
                    if ((user.jobProofAuth.status == 2 && user.jobProofAuth.result == 1)
                            &&
                            (user.maiMaiBean.authStatus == 1 && user.maiMaiBean.authResult == 1)) {//职业证明和脉脉都是成功的
                        ActivityJumper.create("AuthedJobInfoActivity").put("jobProofAuth", user.jobProofAuth).put("maiMaiBean", user.maiMaiBean).go(getFragment());
                    } else if ((user.jobProofAuth.status == 2 && user.jobProofAuth.result == 1)
                            &&
                            (user.maiMaiBean.authStatus == 0 || user.maiMaiBean.authResult != 1)) {// 职业证明成功 脉脉失败
                        ActivityJumper.create("AuthedJobProofActivity").put("uid", user.uid).put("authBean", user.jobProofAuth).go(getFragment());
                    } else if ((user.jobProofAuth.status == 0 || user.jobProofAuth.result != 1)
                            &&
                            (user.maiMaiBean.authStatus == 1 && user.maiMaiBean.authResult == 1)) {// 职业证明失败 脉脉成功
                        ActivityJumper.create("ShowMaimaiInfoActivity").put("uid", user.uid).put("maiMaiBean", user.maiMaiBean).go(getFragment());
                    } else {
                        ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
                    }
                }
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            SpmReporter.trackEvent(getFragment().getContext(), "主态页资料TAB-点击职业图标|23.98");
            // On the user's own page, ID card or sesame verification is required before the job
            // info screen opens.
            if (user.idCardAuth.status == 0 && user.sesameAuthStatus == 0) { //没进行过实名认证

                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_idcard_auth_first, 0);
            } else {
                ActivityJumper.create("JobInformationActivity").go(getFragment());
            }
        }
    }

    /**
     * 财产认证
     */
    private void clickPropertyAuth() {
        // Mirrors clickJobAuth with house and car: a status of 2 on either one enables the tap,
        // then the (status 2, result 1) checks pick the combined, house-only or car-only page.
        if (getFragment() instanceof OtherInfoFragment) {
            SpmReporter.trackEvent(getFragment().getContext(), "客态页-点击财产图标|19.83");
            /*房产或车辆认证成功过，显示历史记录*/
            if (user.propertyAuth.status == 2
                    ||
                    user.carAuth.status == 2) {

                if (LoginCache.getCurrentUser().idCardAuth.status == 0 && LoginCache.getCurrentUser().sesameAuthStatus == 0) {// 自己未完成身份认证
                    showAliAuthDialog();
                } else {
                    // House status 2 with result 1 plus car status 2 with result 0 opens
                    // AuthedHouseActivity, because the car result is not 1.
                    if ((user.propertyAuth.status == 2 && user.propertyAuth.result == 1)
                            &&
                            (user.carAuth.status == 2 && user.carAuth.result == 1)) {//证明两个都是成功的
                        ActivityJumper.create("AuthedPropertyInfoActivity").put("propertyAuth", user.propertyAuth).put("carAuth", user.carAuth).go(getFragment());
                    } else if ((user.propertyAuth.status == 2 && user.propertyAuth.result == 1)
                            &&
                            (user.carAuth.status == 0 || user.carAuth.result != 1)) {//房产成功 车辆失败
                        ActivityJumper.create("AuthedHouseActivity").put("uid", user.uid).put("authBean", user.propertyAuth).go(getFragment());
                    } else if ((user.propertyAuth.status == 0 || user.propertyAuth.result != 1)
                            &&
                            (user.carAuth.status == 2 && user.carAuth.result == 1)) {// 车辆成功 房产失败
                        ActivityJumper.create("AuthedCarActivity").put("uid", user.uid).put("authBean", user.carAuth).go(getFragment());
                    } else {
                        ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
                    }
                }
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            SpmReporter.trackEvent(getFragment().getContext(), "主态页资料TAB-点击财产图标|23.97");
            if (user.idCardAuth.status == 0 && user.sesameAuthStatus == 0) {
                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_idcard_auth_first, 0);
            } else {
                ActivityJumper.create("PropertyInfoActivity").go(getFragment());
            }
        }
    }

    /**
     * 学历认证
     */
    private void clickEducationAuth() {
        // On the other-user page only status 2 reacts; after the verification gate, result 1 opens
        // the detail page and anything else the tip toast.
        if (getFragment() instanceof OtherInfoFragment) {
            SpmReporter.trackEvent(getFragment().getContext(), "客态页-点击学历图标|19.85");
            if (user.educationAuth.status == 2) {
                if (LoginCache.getCurrentUser().idCardAuth.status == 0
                        && LoginCache.getCurrentUser().sesameAuthStatus == 0) {
                    showAliAuthDialog();
                } else {
                    if (user.educationAuth.result == 1) {
                        ActivityJumper.create("AuthedEducationActivity").put("uid", user.uid).put("authBean", user.educationAuth).go(getFragment());
                    } else {
                        ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
                    }
                }
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            SpmReporter.trackEvent(getFragment().getContext(), "主态页资料TAB-点击学历图标|23.99");
            // On the user's own page the checks run in order: status 2 shows the record, status 1
            // shows an in-review toast, then the ID gate, then the upload screen, so a pending
            // review wins over the verify-ID-first toast.
            if (user.educationAuth.status == 2) {
                ActivityJumper.create("AuthedEducationActivity").put("uid", user.uid).put("authBean", user.educationAuth).go(getFragment());
            } else if (user.educationAuth.status == 1) {
                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_checking_identify, 0);
            } else if (user.idCardAuth.status == 0 && user.sesameAuthStatus == 0) {
                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_idcard_auth_first, 0);
            } else {
                ActivityJumper.create("EducationIdentifyActivity").go(getFragment());
            }
        }
    }

    /**
     * 视频认证
     */
    private void clickVideoAuth() {
        // On the other-user page only status 2 reacts, with the same gate as the phone handler. On
        // the user's own page status 2 toasts success; otherwise users without ID verification are
        // told to verify first, and the rest go to UploadVideoAuthActivity.
        if (getFragment() instanceof OtherInfoFragment) {
            SpmReporter.trackEvent(getFragment().getContext(), "客态页-点击视频图标|19.86");
            if (user.videoAuth.status == 2) {
                if (LoginCache.getCurrentUser().idCardAuth.status == 0 && LoginCache.getCurrentUser().sesameAuthStatus == 0) {
                    showAliAuthDialog();
                } else {
                    ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
                }
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            SpmReporter.trackEvent(getFragment().getContext(), "主态页资料TAB-点击视频图标|23.100");
            if (user.videoAuth.status == 2) {
                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_success, 0);
            } else if (user.idCardAuth.status == 0 && user.sesameAuthStatus == 0) {
                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_idcard_auth_first, 0);
            } else {
                ActivityJumper.create("UploadVideoAuthActivity").go(getFragment());
            }
        }
    }

    /**
     * 到查看用户证件照详情页面
     *
     * @param flag 1主态页查看，2客态页查看
     */
    private void goToShowIDCardDetailPage(int flag) {
        ActivityJumper.create("ShowIDCardDetailActivity").put("flag", Integer.valueOf(flag)).put("uid", user.uid).go(getFragment());
    }

    /**
     * 没证没照，弹窗提示
     */
    private void showAliAuthDialog() {
        // The dialog's confirm starts the web verification and then dismisses itself; no other
        // callback is passed here.
        new NoPhotoDialog(getFragment().getContext(), R.string.lib_profile_no_idcard_info_tips, R.string.lib_profile_commit_right_away, new NoPhotoDialog.NoPhotoListener() {
            @Override
            public void onConfirm(NoPhotoDialog noPhotoDialog) {
                startAliAuth();
                noPhotoDialog.dismiss();
            }
        }).show();
    }

    private void startAliAuth() {
        // The verification page is a fixed web address opened through BrowserRouter, with the same
        // action string passed under both extra keys.
        String url = "http://w.dating.example/w/aliauth/aliauth.jsp";
        BrowserRouter.create().setUrl(url)
                .putExtra("actionWhenDestroy", "com.cyvaza.action.update.identify")
                .putExtra("actionStringParams", "com.cyvaza.action.update.identify").go(getFragment());
    }

    /**
     * 魅力榜点击事件
     */
    private void clickCharm() {
        // The click is reported for every host, but only OtherInfoFragment opens the score detail,
        // with 2 and the same tracking code.
        SpmReporter.trackClick(getFragment().getContext(), "9.26.640", "他人资料页.他人资料页.魅力榜");
        if (getFragment() instanceof OtherInfoFragment) {
            ((OtherInfoFragment) getFragment()).openScoreDetail(2, "9.26.640");
        }
    }

    /**
     * 点击视频相亲事件
     */
    private void clickVideoDatingStatus() {
        // Reported on every tap before any check, using the other-user page event even on the
        // user's own page.
        SpmReporter.trackEvent(getFragment().getContext(), "客态页-点击视频相亲|19.343");
        // With video dating on, only a live user (liveStatus 1) leads anywhere: a jump object
        // carrying the live target and room id goes to the host's handleJump, and the cast
        // requires the host to be an ABFragment. With video dating off, only the other-user page
        // sends requestAction 4.
        if (user.videoDatingOn) {
            if (user.liveStatus == 1) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("go", "live_1101");
                    object.put("roomId", user.roomId);
                    ((ABFragment) getFragment()).handleJump(object);
                } catch (JSONException e) {
                    // A failed put is only printed, and the jump is skipped.
                    e.printStackTrace();
                }
            }
        } else if (getFragment() instanceof OtherInfoFragment) {
            ((OtherInfoFragment) getFragment()).requestAction(4, "19.343");
        }
    }

    /**
     * 缘信点击事件
     */
    private void clickYuanCredit() {
        // Guarded on both user and creditInfo, so a tap without credit data does nothing.
        if (user != null && user.creditInfo != null) {
            JSONObject object = new JSONObject();
            // A JSONException while adding credits is only printed; the click is still reported
            // with whatever the object holds, and then the credit score screen opens for the
            // viewed uid.
            try {
                object.put("credits", user.creditInfo.credits);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SpmReporter.trackClickWithExtra(getFragment().getContext(), "9.26.691", "他人资料页.他人资料页.缘信用标签-实名信息",object.toString());
            ActivityJumper.create("OtherInfoCreditScoreActivity").put("uid", user.uid).go(getFragment());
        }
    }
}
