/*
 * Binds search-page advert layouts to a host view inside a fragment or an activity and starts
 * their loading. Each bind method does nothing when the host view is null. Otherwise it first
 * installs a status listener on the layout and only then starts the load, so the callbacks fired
 * by that load already switch the host view. Billboard binds show the host when an advert is shown
 * and hide it when there is no advert or it is hidden. Float binds show the host once a media URL
 * is ready and draw that image with Glide. The remaining public methods forward unchanged to a
 * bind or load method, and page-wide adverts load only while the login token is valid.
 */
package com.cyvaza.libs.search.v1.controller;

import android.view.View;
import android.widget.ImageView;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.advert.beans.JYFBillBoardModel;
import com.cyvaza.libs.framework.advert.loader.AdShower;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.search.R;

/**
 * 搜索页广告控制器
 */
public class AdvertPresenter {

    /**
     * 【广告】绑定横幅广告到fragment
     */
    public void bindBillBoard(final ABFragment fragment , final View bindView , final JYFBillBoardLayout bill , String trackBillBoard){
        // A null host view skips both the listener and the load, so the billboard layout is left
        // untouched and is never asked for an advert.
        if(bindView != null){
            bill.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
                @Override
                public void onNoAdvert() {
                    bindView.setVisibility(View.GONE);
                    // In this fragment billboard variant the close button is hidden together with
                    // the host, so a later shown advert starts without a visible close button
                    // until onShowCloseChanged(true) arrives.
                    bindView.findViewById(R.id.btn_float_advert_close).setVisibility(View.GONE);
                }

                @Override
                public void onAdvertHidden() {
                    bindView.setVisibility(View.GONE);
                    bindView.findViewById(R.id.btn_float_advert_close).setVisibility(View.GONE);
                }

                @Override
                public void onAdvertShown() {
                    // Only the host is made visible here; the close button's visibility is driven
                    // separately by onShowCloseChanged.
                    bindView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onShowCloseChanged(boolean showClose) {
                    // A false value changes nothing: a close button that is already visible stays
                    // visible and keeps its click handler.
                    if (showClose) {
                        bindView.findViewById(R.id.btn_float_advert_close).setVisibility(View.VISIBLE);
                        // The handler is attached again on each true callback and replaces the
                        // earlier one; a click hides the whole host first and then lets the layout
                        // report the close.
                        bindView.findViewById(R.id.btn_float_advert_close).setOnClickListener(new ActivityListener() {
                            @Override
                            public void onViewClick(View v) {
                                bindView.setVisibility(View.GONE);
                                bill.reportCloseTraces();
                            }
                        });
                    }
                }
            });

            // Loading starts only after the listener is set, so the status callbacks produced by
            // this load are not lost.
            bill.loadFragmentAdvert(fragment, trackBillBoard);
        }
    }

    /**
     * 【广告】绑定浮层广告到fragment
     */
    public void bindFloatAdvert(final ABFragment fragment , final View bindView , final JYFFloatAdvertLayout bill , String trackFloat){
        // As with billboards, a null host view means no listener is installed and the float layout
        // is never loaded.
        if(bindView != null){
            // The image view is looked up once and captured by onMediaUrlReady, which can fire
            // later, after the float advert's media URL arrives.
            final ImageView imageView = (ImageView) bindView.findViewById(R.id.ad_img);
            bill.setAdvertShowStatusListener(new JYFFloatAdvertLayout.ShowStatusListener() {
                @Override
                public void onLoadFailed() {
                    bindView.setVisibility(View.GONE);
                    bindView.findViewById(R.id.ad_iv_close).setVisibility(View.GONE);
                }

                @Override
                public void onHidden() {
                    bindView.setVisibility(View.GONE);
                    bindView.findViewById(R.id.ad_iv_close).setVisibility(View.GONE);
                }

                @Override
                public void onMediaUrlReady(String mediaUrl) {
                    // Glide.with(fragment) ties the image request to the fragment's lifecycle, so
                    // the request is paused or cleared together with the fragment.
                    bindView.setVisibility(View.VISIBLE);
                    Glide.with(fragment).load(mediaUrl).into(imageView);
                }

                @Override
                public void onCloseVisibility(boolean visible) {
                    if (visible) {
                        bindView.findViewById(R.id.ad_iv_close).setVisibility(View.VISIBLE);
                        // As with the billboard close button, a false value leaves the close
                        // button as it was, and each true callback replaces its click handler.
                        bindView.findViewById(R.id.ad_iv_close).setOnClickListener(
                            new ActivityListener() {
                                @Override
                                public void onViewClick(View v) {
                                    bindView.setVisibility(View.GONE);
                                    bill.reportCloseTraces();
                                }
                            }
                        );
                    }
                }
            });
            // 设置浮层广告位ID
            JYFBillBoardModel mAdModel = new JYFBillBoardModel();
            // The float layout receives its slot through a billboard model whose location is the
            // track string, while billboard layouts receive that string directly.
            mAdModel.setLocation(trackFloat);
            bill.loadFromFragment(fragment, mAdModel);
        }
    }

    /**
     * 【广告】绑定横幅广告到activity
     */
    public void bindBillBoardToActivity(final ABActivity activity , final View bindView , final JYFBillBoardLayout bill , String trackBillBoard){
        if(bindView != null){
            bill.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
                @Override
                public void onNoAdvert() {
                    // Unlike bindBillBoard, the no-advert and hidden states hide only the host
                    // view here; the close button keeps whatever visibility it had.
                    bindView.setVisibility(View.GONE);
                }

                @Override
                public void onAdvertHidden() {
                    bindView.setVisibility(View.GONE);
                }

                @Override
                public void onAdvertShown() {
                    bindView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onShowCloseChanged(boolean showClose) {
                    if (showClose) {
                        // This uses the same close-button id as the fragment billboard, so the
                        // bound host view must contain btn_float_advert_close for this lookup to
                        // find a view.
                        bindView.findViewById(R.id.btn_float_advert_close).setVisibility(View.VISIBLE);
                        bindView.findViewById(R.id.btn_float_advert_close).setOnClickListener(new ActivityListener() {
                            @Override
                            public void onViewClick(View v) {
                                bindView.setVisibility(View.GONE);
                                bill.reportCloseTraces();
                            }
                        });
                    }
                }
            });
            bill.loadActivityAdvert(activity, trackBillBoard);
        }
    }

    /**
     * 【广告】绑定浮层广告到activity
     */
    public void bindFloatAdvertToActivity(final ABActivity activity , final View bindView , final JYFFloatAdvertLayout bill , String trackFloat){
        if(bindView != null){
            final ImageView imageView = (ImageView) bindView.findViewById(R.id.ad_img);
            bill.setAdvertShowStatusListener(new JYFFloatAdvertLayout.ShowStatusListener() {
                @Override
                public void onLoadFailed() {
                    bindView.setVisibility(View.GONE);
                    bindView.findViewById(R.id.ad_iv_close).setVisibility(View.GONE);
                }

                @Override
                public void onHidden() {
                    bindView.setVisibility(View.GONE);
                    bindView.findViewById(R.id.ad_iv_close).setVisibility(View.GONE);
                }

                @Override
                public void onMediaUrlReady(String mediaUrl) {
                    bindView.setVisibility(View.VISIBLE);
                    // Glide is bound to the activity here, so the image request follows the
                    // activity's lifecycle instead of a fragment's.
                    Glide.with(activity).load(mediaUrl).into(imageView);
                }

                @Override
                public void onCloseVisibility(boolean visible) {
                    if (visible) {
                        bindView.findViewById(R.id.ad_iv_close).setVisibility(View.VISIBLE);
                        bindView.findViewById(R.id.ad_iv_close).setOnClickListener(new ActivityListener() {
                            @Override
                            public void onViewClick(View v) {
                                bindView.setVisibility(View.GONE);
                                bill.reportCloseTraces();
                            }
                        });
                    }
                }
            });
            // 设置浮层广告位ID
            JYFBillBoardModel mAdModel = new JYFBillBoardModel();
            mAdModel.setLocation(trackFloat);
            bill.loadFromActivity(activity, mAdModel);
        }
    }

    /**
     * 【广告】绑定到fragment的底部横幅位置
     */
    public void bindBottomBillBoard(final ABFragment fragment , final View bindView , final JYFBillBoardLayout bill , String trackBillBoard){
        if(bindView != null){
            bill.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
                @Override
                public void onNoAdvert() {
                    // The no-advert and hidden states hide only the host; the bottom close button
                    // is not reset here.
                    bindView.setVisibility(View.GONE);
                }

                @Override
                public void onAdvertHidden() {
                    bindView.setVisibility(View.GONE);
                }

                @Override
                public void onAdvertShown() {
                    bindView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onShowCloseChanged(boolean showClose) {
                    if (showClose) {
                        // Bottom billboards use their own close-button id,
                        // btn_bottom_advert_close, so the host view passed here must contain that
                        // view rather than the float one.
                        bindView.findViewById(R.id.btn_bottom_advert_close).setVisibility(View.VISIBLE);
                        bindView.findViewById(R.id.btn_bottom_advert_close).setOnClickListener(
                            new ActivityListener() {
                                @Override
                                public void onViewClick(View v) {
                                    bindView.setVisibility(View.GONE);
                                    bill.reportCloseTraces();
                                }
                            }
                        );
                    }
                }
            });

            bill.loadFragmentAdvert(fragment, trackBillBoard);
        }
    }

    /**
     * 【广告】绑定到activity的底部横幅位置
     */
    public void bindBottomBillBoardToActivity(final ABActivity activity , final View bindView , final JYFBillBoardLayout bill , String trackBillBoard){
        // This is the activity form of bindBottomBillBoard, with the same bottom close-button id
        // and with loading done through loadActivityAdvert.
        if(bindView != null){
            bill.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
                @Override
                public void onNoAdvert() {
                    bindView.setVisibility(View.GONE);
                }

                @Override
                public void onAdvertHidden() {
                    bindView.setVisibility(View.GONE);
                }

                @Override
                public void onAdvertShown() {
                    bindView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onShowCloseChanged(boolean showClose) {
                    if (showClose) {
                        bindView.findViewById(R.id.btn_bottom_advert_close).setVisibility(View.VISIBLE);
                        bindView.findViewById(R.id.btn_bottom_advert_close).setOnClickListener(new ActivityListener() {
                            @Override
                            public void onViewClick(View v) {
                                bindView.setVisibility(View.GONE);
                                bill.reportCloseTraces();
                            }
                        });
                    }
                }
            });
            bill.loadActivityAdvert(activity, trackBillBoard);
        }
    }

    /**
     * 登录有效时加载广告(fragment)
     */
    /** {@link #bindFloatAdvert} under the name search v2's float advert calls. */
    public void showAdvert(ABFragment fragment, View bindView, JYFFloatAdvertLayout bill, String trackFloat) {
        // This behaves exactly like bindFloatAdvert, including doing nothing for a null host view.
        bindFloatAdvert(fragment, bindView, bill, trackFloat);
    }

    /** {@link #loadAdverts} under the name search v2's float advert calls. */
    public void loadAdvert(ABFragment fragment, String position) {
        loadAdverts(fragment, position);
    }

    /**
     * Page-level adverts load only while LoginCache reports a valid token; with no valid login the
     * method returns without creating an AdShower, so nothing is shown.
     */
    public void loadAdverts(ABFragment fragment , String position){
        if(LoginCache.isTokenValid()){
            AdShower shower = new AdShower();
            // A new AdShower is created on each call, and this presenter keeps no state from
            // earlier loads.
            shower.showAds(fragment, position);
        }
    }

    /**
     * 登录有效时加载广告(activity)
     */
    public void loadAdvertsToActivity(ABActivity activity , String position){
        // This applies the same login gate as loadAdverts, but drives the AdShower with the
        // activity.
        if(LoginCache.isTokenValid()){
            AdShower shower = new AdShower();
            shower.showAdsForActivity(activity, position);
        }
    }

    /** {@link #bindBillBoard}, under the name the search page calls. */
    public void loadBillboardAdvert(ABFragment fragment, View bindView, JYFBillBoardLayout bill, String trackBillBoard) {
        bindBillBoard(fragment, bindView, bill, trackBillBoard);
    }

    /** {@link #bindFloatAdvert}, under the name the search page calls. */
    public void loadFloatAdvert(ABFragment fragment, View bindView, JYFFloatAdvertLayout bill, String trackFloat) {
        bindFloatAdvert(fragment, bindView, bill, trackFloat);
    }

    /** {@link #loadAdverts}, under the name the search page calls. */
    public void loadPageAdvert(ABFragment fragment, String position) {
        loadAdverts(fragment, position);
    }
}
