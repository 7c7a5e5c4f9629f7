/*
 * Base holder for advert cards in Activity lists. It makes the whole item view clickable and
 * handles that click itself. On a click it reads the bound Advertisement and opens the login page
 * when the advert needs login and no account is signed in. Otherwise the click goes to an
 * AdClickPresenter and is then reported through AdClickHandler. Concrete holders add findViews and
 * loadData for their own layouts.
 */
package com.cyvaza.advert.viewholders;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.router.page.PageRouter;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.presenter.AdClickHandler;
import com.cyvaza.advert.presenter.AdClickPresenter;
import com.cyvaza.libs.framework.account.AccountUtils;

public abstract class AdvertViewHolderForActivity<T1, T2> extends MageViewHolderForActivity<T1, T2> implements View.OnClickListener {

    /**
     * 点击界面代理
     */
    private AdClickPresenter advertClickedPresenter = new AdClickPresenter();

    /**
     * 构造方法
     */
    public AdvertViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);

        // 监听广告点击事件
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The cast assumes the bound data is an Advertisement, which holds for each concrete
        // holder here since all use that type.
        Advertisement advertisement = (Advertisement) getData();

        // 如果需要登陆，那么就 登陆
        if (advertisement.needLogin && !AccountUtils.isLogin()) {
            if (getActivity() != null) {
                // The page is looked up by the name LoginVcodeActivity through PageRouter, with
                // the host passed as an Activity.
                PageRouter.build("LoginVcodeActivity").navigate((Activity) getActivity());
            }
            // A login redirect ends the click: nothing is handled or reported, and with no
            // activity the click does nothing at all.
            return;
        }

        // Each holder owns its own presenter, created with the holder. The host must be an
        // AppCompatActivity for this cast.
        advertClickedPresenter.handleClick(advertisement, (AppCompatActivity) getActivity());

        // Reported only after the presenter has handled the advert.
        AdClickHandler.report(advertisement, (AppCompatActivity) getActivity());

    }
}
