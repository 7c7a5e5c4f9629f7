/*
 * Base holder for advert cards in Fragment lists, mirroring the Activity version with the fragment
 * as host. The item view's click lands in onClick. When the advert needs login and no account is
 * signed in, it routes to the login page. Otherwise an AdClickPresenter handles the advert and
 * AdClickHandler reports it, both against the fragment.
 */
package com.cyvaza.advert.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.router.page.PageRouter;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.presenter.AdClickHandler;
import com.cyvaza.advert.presenter.AdClickPresenter;
import com.cyvaza.libs.framework.account.AccountUtils;

public abstract class AdvertViewHolderForFragment<T1, T2> extends MageViewHolderForFragment<T1, T2> implements View.OnClickListener {

    /**
     * 点击界面代理
     */
    private AdClickPresenter advertClickedPresenter = new AdClickPresenter();

    /**
     * 构造方法
     */
    public AdvertViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);

        // 监听广告点击事件
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Assumes the bound item is an Advertisement, as in every concrete Fragment holder.
        Advertisement advertisement = (Advertisement) getData();

        // 如果需要登陆，那么就 登陆
        if (advertisement.needLogin && !AccountUtils.isLogin()) {
            // Navigation needs the fragment. When getFragment() is null the redirect is skipped.
            if (getFragment() != null) {
                PageRouter.build("LoginVcodeActivity").navigate((Fragment) getFragment());
            }
            // Returning here means a login redirect is neither handled nor reported as a click.
            return;
        }

        // The presenter gets the fragment rather than an activity, matching the Fragment adapter's
        // handleAdClick.
        advertClickedPresenter.handleClick(advertisement, (Fragment) getFragment());

        // Reporting comes after handling, the same order the adapters use.
        AdClickHandler.report(advertisement, (Fragment) getFragment());
    }
}
