/*
 * Drives a notification-permission banner inside a given root view. showBanner reports whether
 * notifications are on, as isPushOn "1" or "0", for a fixed ad location and requests ads for it.
 * When at least one advert comes back, only the first is used: it fills the three texts, shows the
 * container, reports an exposure and wires the close and confirm buttons. Closing submits each
 * non-empty close-trace URL as a report, hides the container and notifies the
 * OnBannerCloseListener; a failed load hides the container. The constructor binds the views, so
 * they are ready before showBanner uses them.
 */
package com.cyvaza.lib.mine.mine.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.app.base.fragments.ABFragment;
import syvelio.app.base.service.ABReport;
import syvelio.app.base.service.ABReportService;
import syvelio.mage.utils.AppVersionUtil;

import com.cyvaza.cmn.utils.NotificationUtil;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.beans.JYFBillBoardModel;
import com.cyvaza.libs.framework.advert.listener.AdvertLoadListener;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.advert.loader.AdvertRequestPresenter;
import com.cyvaza.libs.im.R;

import java.util.ArrayList;

/**
 * 该类作用：推送通知权限管理横幅
 */
public class NotificationBannerHolder {

    private View rootView;
    private ConstraintLayout container;

    private TextView titleView;
    private TextView subtitleView;
    private TextView confirmView;
    private ImageView closeView;

    /**
     * Optional; it is checked for null before onClose is called.
     */
    private OnBannerCloseListener closeListener;

    public NotificationBannerHolder(View rootView, OnBannerCloseListener closeListener) {
        this.rootView = rootView;
        this.closeListener = closeListener;

        // The views are looked up once here and reused by every later showBanner call.
        bindViews(rootView);
    }

    /**
     * 初始化控件绑定
     */
    private void bindViews(View rootView) {
        container = rootView.findViewById(R.id.notification_container);

        titleView = rootView.findViewById(R.id.notification_title);
        subtitleView = rootView.findViewById(R.id.notification_subtitle);
        confirmView = rootView.findViewById(R.id.notification_confirm);
        closeView = rootView.findViewById(R.id.notification_close);
    }

    /**
     * The fragment is kept by the listeners and used again when the buttons are clicked, which may
     * be long after this call returns.
     */
    public void showBanner(final ABFragment fragment) {
        // The model takes the push state as a string flag, "1" when notifications are enabled and
        // "0" otherwise.
        String isOpenNotification = "0";
        if (NotificationUtil.isNotificationEnabled(fragment.getContext())) {
            isOpenNotification = "1";
        }

        JYFBillBoardModel model = new JYFBillBoardModel()
                .setLocation("personal_2601_a03")
                .setIsPushOn(isOpenNotification);

        AdvertRequestPresenter requestPresenter = new AdvertRequestPresenter(new AdvertLoadListener() {
            @Override
            public void onAdvertLoaded(final String currentPage, final ArrayList<JYFAdvert> jyfAdvertList) {
                // A null or empty list changes nothing, so the container keeps its current
                // visibility, unlike the failure path, which hides it.
                if (jyfAdvertList != null && jyfAdvertList.size() > 0) {
                    container.setVisibility(View.VISIBLE);
                    titleView.setText(jyfAdvertList.get(0).title);
                    subtitleView.setText(jyfAdvertList.get(0).sub_title);
                    confirmView.setText(jyfAdvertList.get(0).btn_text);

                    // Exposure is reported once per successful load, so each showBanner call that
                    // loads an advert reports again.
                    AdvertReportPresenter.reportExposure(jyfAdvertList.get(0), (Context) fragment.getActivity());

                    // Setting a listener replaces the previous one, so repeated loads do not stack
                    // click handlers.
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 关闭类打点
                            if (jyfAdvertList.get(0).close_trace_url != null && !AppVersionUtil.isActivityInvalid(fragment.getActivity())) {
                                // Close tracking runs only when the advert has a close-trace list
                                // and the activity is still valid; each non-empty URL becomes one
                                // report with the advert's location and the app version name, so
                                // three URLs with one empty give two submissions.
                                for (String url : jyfAdvertList.get(0).close_trace_url) {//关闭埋点数据集合
                                    if (!TextUtils.isEmpty(url)) {
                                        ABReport report = new ABReport();
                                        report.setUrl(url);
                                        report.setLocation(jyfAdvertList.get(0).location);
                                        report.setVersion(AppVersionUtil.getVersionName());

                                        ABReportService.submit(fragment.getContext(), report);
                                    }
                                }
                            }
                            // The banner is hidden whether or not any close report was sent.
                            container.setVisibility(View.GONE);
                            if (null != closeListener) {
                                closeListener.onClose();
                            }
                        }
                    });

                    // What a tap on the button does is left to AdvertReportPresenter, which gets
                    // the advert and the host activity.
                    confirmView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdvertReportPresenter.handleAdvertClick(jyfAdvertList.get(0), fragment.getActivity());
                        }
                    });

                    // 拦截横幅区域的点击
                    container.setOnClickListener(new View.OnClickListener() {
                        // An empty listener still makes the container clickable, so a tap on the
                        // banner outside its buttons stops there and does nothing.
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }

            @Override
            public void onAdvertFailed(String currentPage, int errorCode, String errorReason) {
                // A failed load also hides a banner left visible by an earlier successful load.
                container.setVisibility(View.GONE);
            }
        });

        requestPresenter.loadAdvert(fragment, model);
    }

    /**
     * Implemented by the owner of the holder; called after the user closes the banner and the
     * container is hidden.
     */
    public interface OnBannerCloseListener {
        void onClose();
    }
}
