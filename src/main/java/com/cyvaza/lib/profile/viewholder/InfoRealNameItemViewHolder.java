/*
 * Renders one verification icon in the profile's horizontal icon row and turns a tap into an
 * action chosen by the hosting fragment and the icon's adapter position. loadData only sets the
 * drawable whose resource ID is the bound Integer. The click listener installed in findViews first
 * checks whether a viewer of someone else's profile is unverified. It then takes the profile owner
 * from the fragment and dispatches by position to the phone, ID-card or video handler. Those
 * handlers pick a toast, an activity jump or a tip dialog from the owner's auth status fields, and
 * the real-person route asks for camera permission before opening the web verification page.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.store.CacheStore;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.dialog.NoPhotoDialog;
import com.cyvaza.lib.profile.fragment.MyInfoFragment;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.lib.profile.request.SesameInfoLoader;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.dialog.JYCommonTipsDialog;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.security.permission.CameraPermissionHelper;
import com.cyvaza.sdk.browser.BrowserRouter;

/**
 * 资料页 认证图标Item view holder类
 */
public class InfoRealNameItemViewHolder extends MageViewHolderForFragment<Fragment, Integer> {

    // Holder的布局ID
    public static int LAYOUT_ID = R.layout.lib_profile_item_info_real_name_info_item;
    /**
     * Found in findViews, so loadData and the click listener both rely on findViews having run
     * first.
     */
    private ImageView ivIcon;//认证图标
    /**
     * Profile owner whose auth fields the click handlers read; it is assigned in the click
     * listener just before the position dispatch, so each handler sees the user of the fragment
     * current at the tap.
     */
    private JYFUser user;

    public InfoRealNameItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    // 绘制数据
    @Override
    public void loadData() {
        // 认证图标
        ivIcon.setImageResource(getData().intValue());
    }

    // 初始化控件
    @Override
    public void findViews() {
        // 认证图标
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        // The shared item layout also carries a count label; auth icons never show a count, so it
        // is hidden once when the views are found.
        findViewById(R.id.tv_count).setVisibility(View.GONE);//隐藏个数
        //图标点击事件
        ivIcon.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The listener can fire after the holder has lost its fragment; every later step
                // needs one, so the tap is dropped.
                if (getFragment() == null) {
                    return;
                }
                //查看他人资料页 而且自己没认证 那就弹出是否去认证弹窗
                if (getFragment() instanceof OtherInfoFragment && LoginCache.getUser().idCardAuth.status == 0 && LoginCache.getUser().realPersonAuthStatus == 0) {
                    // This check runs before the position dispatch, so on another user's profile
                    // any of the three icons opens this prompt while the logged-in viewer has
                    // ID-card status 0 and real-person status 0. It reads LoginCache, not the
                    // profile owner.
                    new NoPhotoDialog(getFragment().getContext(), R.string.lib_profile_no_idcard_info_tips, R.string.lib_profile_commit_right_away, new NoPhotoDialog.NoPhotoListener() {
                        @Override
                        public void onConfirm(NoPhotoDialog dialog) {
                            // Confirming opens the same web verification page that
                            // gotoRealPersonAuth opens, but without asking for camera permission
                            // first, and then closes the dialog.
                            BrowserRouter.create().setUrl("http://w.datingsite.example/w/aliauth/aliauth.jsp")
                                    .put("actionWhenDestroy", "com.cyvaza.action.update.identify")
                                    .put("actionStringParams", "com.cyvaza.action.update.identify")
                                    .go(getFragment());
                            dialog.dismiss();
                        }
                    }).show();
                    // Returning here skips both the user lookup and the icon handlers.
                    return;
                }
                // The handlers below dereference user, so it must be set here; a fragment of
                // neither type leaves the previous value in place.
                if (getFragment() instanceof OtherInfoFragment) {
                    user = ((OtherInfoFragment) getFragment()).userInfo;
                } else if (getFragment() instanceof MyInfoFragment) {
                    user = ((com.cyvaza.lib.profile.fragment.MyInfoFragment) getFragment()).user;
                }
                // Positions follow the order in which InfoRealNameViewHolder builds its icon list:
                // 0 phone, 1 ID card, 2 video. Any other position, including RecyclerView's
                // NO_POSITION (-1) while the item is being removed, does nothing.
                if (getAdapterPosition() == 0) {//点击手机图标
                    clickPhoneAuth();
                } else if (getAdapterPosition() == 1) {//点击真人身份图标
                    clickIDCardAuth();
                } else if (getAdapterPosition() == 2) {//点击视频图标
                    clickVideoAuth();
                }
            }
        });
    }

    /**
     * 点击身份证图标
     */
    private void clickIDCardAuth() {
        // On another user's profile, only an owner with ID-card status 2 and no real-person
        // verification can be opened, and only when showStatus is 1, through the detail page with
        // flag 2. The other verified combinations get the same info toast.
        if (getFragment() instanceof OtherInfoFragment) {
            if (user.realPersonAuthStatus == 0 && user.idCardAuth.status == 2) {//没有真人认证 有实名
                if (user.idCardAuth.showStatus == 1) {
                    SpmReporter.reportClickFromPipe(getFragment().getContext(), "客态页-点击身份认证图标|19.82");//打点
                    goToShowIDCardDetailPage(2);
                } else {
                    ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
                }
            } else if (user.realPersonAuthStatus == 1 && user.idCardAuth.status == 0) {//有真人认证 没有实名
                ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
            } else if (user.realPersonAuthStatus == 1 && user.idCardAuth.status == 2) {//真人和实名都有
                ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
            } else if (user.realPersonAuthStatus == 0) {//没有真人认证
                if (user.idCardAuth.status == 0) {//实名没上传
                } else if (user.idCardAuth.status == 1) {//实名审核中
                }
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            // On the viewer's own profile every tap is reported before routing. ID-card 2 without
            // real-person goes to the ID-card auth screen behind an optional tip. Real-person 1
            // with ID-card 0 or 2 opens the detail page with flag 1. Neither starts real-person
            // verification. Other pairs, such as ID-card status 1, fall through every branch.
            SpmReporter.reportClickFromPipe(getFragment().getContext(), "主态页资料TAB-点击身份认证图标|23.96");
            if (user.realPersonAuthStatus == 0 && user.idCardAuth.status == 2) {//没有真人但是有实名
                authHandAndUnAuthAli();
            } else if (user.realPersonAuthStatus == 1 && user.idCardAuth.status == 0) {//有真人但是没有实名
                goToShowIDCardDetailPage(1);
            } else if (user.realPersonAuthStatus == 1 && user.idCardAuth.status == 2) {//真人和实名都有
                goToShowIDCardDetailPage(1);
            } else if (user.realPersonAuthStatus == 0 && user.idCardAuth.status == 0) {//真人实名都没有
                showRealPersonAuthTip();
            }
        }
    }

    // 点击芝麻图标
    private void clickSesameAuth() {
        if (user.hasSesameAuth) {
            if (getFragment() instanceof MyInfoFragment) {
                SesameInfoLoader.create().setEnabled(true).load(getFragment(), user.uid, user.nickName);
            } else if (getFragment() instanceof OtherInfoFragment) {
                ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
            }
        }
    }

    // 点击职业图标
    private void clickJobAuth() {
        if (getFragment() instanceof OtherInfoFragment) {
            SpmReporter.reportClickFromPipe(getFragment().getContext(), "客态页-点击职业图标|19.84");
            if (user.jobProofAuth.status == 2 || user.maiMaiBean.authStatus == 1) {//查看被查看者是否有认证
                if (user.jobProofAuth.status == 2 && user.jobProofAuth.showStatus == 1 && user.maiMaiBean.bound && user.maiMaiBean.showStatus == 1) {//工作证明认证和麦麦都有
                    //跳转工作信息认证
                    ActivityJumper.create("AuthedJobInfoActivity").put("jobProofAuth", user.jobProofAuth).put("maiMaiBean", user.maiMaiBean).go(getFragment());
                } else if (user.jobProofAuth.status == 2 && user.jobProofAuth.showStatus == 1 && (!user.maiMaiBean.bound || user.maiMaiBean.showStatus != 1)) {//仅工作证明认证
                    //跳转职业信息认证
                    ActivityJumper.create("AuthedJobProofActivity").put("uid", user.uid).put("authBean", user.jobProofAuth).go(getFragment());
                } else if ((user.jobProofAuth.status == 0 || user.jobProofAuth.showStatus != 1) && (user.maiMaiBean.bound && user.maiMaiBean.showStatus == 1)) {//仅麦麦
                    //跳转麦麦
                    ActivityJumper.create("ShowMaimaiInfoActivity").put("uid", user.uid).put("maiMaiBean", user.maiMaiBean).go(getFragment());
                } else {
                    ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
                }
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            SpmReporter.reportClickFromPipe(getFragment().getContext(), "主态页资料TAB-点击职业图标|23.98");
            if (user.idCardAuth.status == 0 && user.realPersonAuthStatus == 0) {
                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_idcard_auth_first, 0);
            } else {
                ActivityJumper.create("JobInformationActivity")
                        .go(getFragment());
            }
        }
    }

    // 点击资产图标
    private void clickPropertyAuth() {
        if (getFragment() instanceof OtherInfoFragment) {
            SpmReporter.reportClickFromPipe(getFragment().getContext(), "客态页-点击财产图标|19.83");
            if (user.propertyAuth.status == 2 || user.carAuth.status == 2) {//查看被查看者是否有认证
                if (user.propertyAuth.status == 2 && user.propertyAuth.showStatus == 1 && user.carAuth.status == 2 && user.carAuth.showStatus == 1) {//查看汽车认证和房产认证
                    //跳转汽车和房产
                    ActivityJumper.create("AuthedPropertyInfoActivity").put("propertyAuth", user.propertyAuth).put("carAuth", user.carAuth).go(getFragment());
                } else if (user.propertyAuth.status == 2 && user.propertyAuth.showStatus == 1 && (user.carAuth.status == 0 || user.carAuth.showStatus != 1)) {
                    //跳转房产
                    ActivityJumper.create("AuthedHouseActivity").put("uid", user.uid).put("authBean", user.propertyAuth).go(getFragment());
                } else if ((user.propertyAuth.status == 0 || user.propertyAuth.showStatus != 1) && (user.carAuth.status == 2 && user.carAuth.showStatus == 1)) {
                    //跳转汽车
                    ActivityJumper.create("AuthedCarActivity").put("uid", user.uid).put("authBean", user.carAuth).go(getFragment());
                } else {
                    ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
                }
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            SpmReporter.reportClickFromPipe(getFragment().getContext(), "主态页资料TAB-点击财产图标|23.97");
            if (user.idCardAuth.status == 0 && user.realPersonAuthStatus == 0) {
                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_idcard_auth_first, 0);
            } else {
                ActivityJumper.create("PropertyInfoActivity")
                        .go(getFragment());
            }
        }
    }

    // 点击学历图标
    private void clickEducationAuth() {
        if (getFragment() instanceof OtherInfoFragment) {
            SpmReporter.reportClickFromPipe(getFragment().getContext(), "客态页-点击学历图标|19.85");
            if (user.educationAuth.status == 2) {//查看被查看者是否有认证
                if (user.educationAuth.showStatus == 1) {
                    //跳转学历认证
                    ActivityJumper.create("AuthedEducationActivity").put("uid", user.uid).put("authBean", user.educationAuth).go(getFragment());
                } else {
                    ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
                }
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            SpmReporter.reportClickFromPipe(getFragment().getContext(), "主态页资料TAB-点击学历图标|23.99");
            if (user.educationAuth.status == 2) {
                //跳转学历认证
                ActivityJumper.create("AuthedEducationActivity").put("uid", user.uid).put("authBean", user.educationAuth).go(getFragment());
            } else if (user.educationAuth.status == 1) {
                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_checking_identify, 0);
            } else if (user.idCardAuth.status == 0 && user.realPersonAuthStatus == 0) {//实名没认证并且真人也没有认证
                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_idcard_auth_first, 0);
            } else {
                ActivityJumper.create("EducationIdentifyActivity")
                        .go(getFragment());
            }
        }
    }

    // 点击视频图标
    private void clickVideoAuth() {
        // Another user's profile gives only an info toast, and only when the owner's video status
        // is 2; other statuses end after the click report.
        if (getFragment() instanceof OtherInfoFragment) {
            SpmReporter.reportClickFromPipe(getFragment().getContext(), "客态页-点击视频图标|19.86");
            if (user.videoAuth.status == 2) {
                ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            // On the own profile a finished video verification (2) just gets a confirming toast.
            // Otherwise either ID-card or real-person verification is required first. For example,
            // ID-card status 1 with real-person 0 still reaches VideoInfoAuthActivity.
            SpmReporter.reportClickFromPipe(getFragment().getContext(), "主态页资料TAB-点击视频图标|23.100");
            if (user.videoAuth.status == 2) {//有视频认证
                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_success, 0);
            } else if (user.idCardAuth.status == 0 && user.realPersonAuthStatus == 0) {//实名没认证并且真人也没有认证
                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_idcard_auth_first, 0);
            } else {
                ActivityJumper.create("VideoInfoAuthActivity")
                        .go(getFragment());
            }
        }
    }

    /**
     * 手机认证点击事件
     */
    private void clickPhoneAuth() {
        // On another user's profile the tap is reported and toasted only for a verified phone (1);
        // an unverified phone ignores the tap without reporting it.
        if (getFragment() instanceof OtherInfoFragment) {
            //手机认证
            if (user.phoneAuthStatus == 1) {//已认证手机
                SpmReporter.reportClickFromPipe(getFragment().getContext(), "客态页-点击手机图标|19.81");
                ((OtherInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_info_tips, 0);
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            // The own profile reports every tap, and any phoneAuthStatus other than 1 leads to the
            // phone binding screen.
            SpmReporter.reportClickFromPipe(getFragment().getContext(), "主态页资料TAB-点击手机图标|23.95");
            if (user.phoneAuthStatus == 1) {//已认证手机
                ((MyInfoFragment) getFragment()).showToast(R.string.lib_profile_auth_success, 0);
            } else {//跳转到绑定手机界面
                ActivityJumper.create("BindPhoneActivity")
                        .go(getFragment());
            }
        }
    }

    /**
     * 跳转查看身份认证详情
     */
    private void goToShowIDCardDetailPage(int flag) {
        // Callers pass flag 2 from another user's profile and 1 from the own profile; uid is the
        // profile owner's, so user must already be set by the click listener.
        ActivityJumper.create("ShowIDCardDetailActivity")
                .put("flag", flag)
                .put("uid", user.uid)
                .go(getFragment());
    }

    /**
     * 跳转身份证认证界面，有提示文案时先弹出提示
     */
    private void authHandAndUnAuthAli() {
        // The tip text comes from a cached key. An empty value skips the dialog, so both branches
        // end at the same jump carrying the owner's uid and ID-card bean.
        String tip = CacheStore.getInstance().getString("cyvaza", "realNameAuthTip");
        if (!StringUtil2.isEmpty(tip)) {
            // requireContext throws if the fragment is no longer attached, unlike the getContext
            // calls used elsewhere.
            new JYCommonTipsDialog(getFragment().requireContext(), tip, new JYCommonTipsDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ActivityJumper.create("ShowIDCardAuthActivity").put("uid", user.uid).put("authBean", user.idCardAuth).go(getFragment());
                }
            }).show();
        } else {
            ActivityJumper.create("ShowIDCardAuthActivity").put("uid", user.uid).put("authBean", user.idCardAuth).go(getFragment());
        }
    }

    private void showRealPersonAuthTip() {
        // Follows the same tip-then-continue pattern as authHandAndUnAuthAli and reads the same
        // cache key, but confirming leads to the camera permission request and the real-person
        // page.
        String tip = CacheStore.getInstance().getString("cyvaza", "realNameAuthTip");
        if (!StringUtil2.isEmpty(tip)) {
            new JYCommonTipsDialog(getFragment().requireContext(), tip, new JYCommonTipsDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    gotoRealPersonAuth();
                }
            }).show();
        } else {
            gotoRealPersonAuth();
        }
    }

    // 申请相机权限后打开真人认证页面
    private void gotoRealPersonAuth() {
        // Only a granted camera permission opens the web verification page; a denial leaves the
        // user on the profile.
        CameraPermissionHelper.PermissionCallback permissionCallback = new CameraPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                BrowserRouter.create().setUrl("http://w.datingsite.example/w/aliauth/aliauth.jsp")
                        .put("actionWhenDestroy", "com.cyvaza.action.update.identify")
                        .put("actionStringParams", "com.cyvaza.action.update.identify")
                        .go(getFragment());
            }

            @Override
            public void onDenied() {

            }
        };

        CameraPermissionHelper cameraPermissionHelper = new CameraPermissionHelper();
        // The cast requires the hosting fragment to be a MageFragment; any other Fragment subclass
        // throws ClassCastException here.
        cameraPermissionHelper.requestCameraPermission((MageFragment) getFragment(), permissionCallback);
    }
}
