/*
 * Runs the wish screen, which shows a scrolling danmaku layer and a set of wishes. onCreate builds
 * the banner and then calls initViews. initViews wires the listeners and sends WishTypesRequest
 * and WishListRequest, with this activity as the view for their callbacks. The list and danmaku
 * callbacks fill wishShowView and danmakuView, and the types callback opens WishTypeActivity. Two
 * tagged event-bus subscribers react to the publish screens. danmakuView is started in onStart,
 * paused in onStop and stopped in onDestroy.
 */
package com.cyvaza.wish;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.wish.presenter.WishDataView;
import com.cyvaza.wish.presenter.WishErrorView;
import com.cyvaza.wish.presenter.WishListRequest;
import com.cyvaza.wish.presenter.WishListView;
import com.cyvaza.wish.presenter.WishTypesRequest;
import com.cyvaza.wish.bean.DanmakuItem;
import com.cyvaza.wish.bean.WishBean;
import com.cyvaza.wish.widget.Danmaku;
import com.cyvaza.wish.widget.DanmakuView;
import com.cyvaza.wish.widget.TextDanmaku;
import com.cyvaza.wish.widget.WishShowView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.log.Logger;

import org.simple.eventbus.Subscriber;

/**
 * 许愿界面
 */

public class WishActivity
        extends JY_Activity
        implements
        BannerCallback,
        WishDataView,
        WishErrorView,
        WishListView
{

    // 所有控件
    private ImageView wishWidgetImage;
    private DanmakuView danmakuView;       // 弹幕
    private WishShowView wishShowView;     // 愿望展示

    // 弹幕数据源
    private List<Danmaku> danmakuItems;

    long wishStartTime;

    /**
     * Must run after setContentView, because every findViewById here reads the inflated layout.
     * The requests go out last, so the views and list their callbacks fill already exist.
     */
    private void initViews()
    {
        // 实例化
        ImageView wishBg = (ImageView) findViewById(R.id.wish_bg);
        ImageView wishBtn = (ImageView) findViewById(R.id.wish_btn);
        wishWidgetImage = (ImageView) findViewById(R.id.wish_wiget);
        danmakuView = (DanmakuView) findViewById(R.id.wish_danmaku);
        wishShowView = (WishShowView) findViewById(R.id.wish_show);

        // 数据
        danmakuItems = new ArrayList<>();

        // 设置监听器
        danmakuView.setOnDanmakuListener(new DanmakuListener(this));
        wishBtn.setOnClickListener(new WishButtonListener(this));

        // 发送网络请求
        new WishTypesRequest().send(this);
        new WishListRequest().send(this);
    }

    /**
     * Receives event-bus posts tagged "addDanmaku", which WishDanmakuPublishActivity sends with
     * the trimmed, formatted text after a successful publish. The new item gets priority 20, the
     * same as the server items.
     */
    @Subscriber(tag = "addDanmaku")
    private void addDanmaku(String content) {

        Logger.d("发送弹幕成功，添加一条弹幕=" + content);

        // 构造文本弹幕
        Danmaku textDanmaku = new TextDanmaku(
                WishActivity.this,
                new SpannableString(content),
                danmakuView.getWidth());

        // 设置优先级
        textDanmaku.setPriority(20);

        // 追加弹幕
        danmakuView.addDanmakuFirst(textDanmaku);
    }

    /**
     * Receives posts tagged "addWish" from WishPublishActivity.onPublishSuccess. The content
     * argument is ignored; the method only makes the widget image visible and starts its
     * animation.
     */
    @Subscriber(tag = "addWish")
    private void addWish(String content)
    {
        Logger.d("addWish");
        wishWidgetImage.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.jy_wish_anim_wish_wiget);
        wishWidgetImage.startAnimation(anim);
    }

    @Override
    public void showErrorToast(String message)
    {
        ToastUtils.showToast(message, false);
    }

    @Override
    public void showWarnToast(String warnInfo)
    {
        ToastUtils.showToast(warnInfo, false);
    }

    /**
     * The list is cast to Serializable so it can travel as the "types" extra that WishTypeActivity
     * reads back. The list the request passes must therefore implement Serializable, or the cast
     * throws ClassCastException.
     */
    @Override
    public void showWishTypes(List<WishBean> wishTypes)
    {
        ActivityLauncher.of(WishTypeActivity.class)
                .putExtra("types", (Serializable) wishTypes)
                .start(this);
    }

    /**
     * The last constructor argument cycles with the index as 0.6f * (i % 3 + 1). Items 0, 1, 2 and
     * 3 therefore get 0.6, 1.2, 1.8 and 0.6.
     */
    @Override
    public void showDanmakuItems(List<DanmakuItem> danmakuItems)
    {
        for (int i = 0; i < danmakuItems.size(); i++) {

            // 构造文本弹幕
            SpannableString spannableString = new SpannableString(danmakuItems.get(i).text);
            Danmaku textDanmaku = new TextDanmaku(WishActivity.this, spannableString, danmakuView.getWidth(), 0, 0, 0, 0.6f * (i % 3 + 1));

            // 设置优先级
            textDanmaku.setPriority(20);
            this.danmakuItems.add(textDanmaku);
        }

        // 打乱开始时的初始弹幕顺序
        Collections.shuffle(this.danmakuItems);

        // 初始化数据
        danmakuView.addDanmakus(this.danmakuItems, true);
    }

    @Override
    public void showWishList(List<WishBean> wishBeans)
    {
        wishShowView.showWishes(this, wishBeans, new WishShowListener(this, wishBeans));
    }

    @Override
    public void needDismissProgress()
    {
        dismissLoading();
    }

    @Override
    public void needShowProgress()
    {
        showLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R.layout.jy_wish_activity_wish, null);
        setContentView(root);

        // 设置banner
        JY_BannerPresenter banner = new JY_BannerPresenter(this, root);
        banner.setBannerColor(Color.WHITE);
        banner.setProgressColor(getResources().getColor(R.color.deep_red));
        banner.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        banner.setTitle(R.string.jy_wish);

        // 初始化控件
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        danmakuView.stop();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        danmakuView.start();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        danmakuView.pause();
    }

    /**
     * Only the left back button is handled, matched by the widget's view id rather than by
     * buttonID. Any other banner widget is ignored.
     */
    @Override
    public void onBannerClick(View widget, int buttonID)
    {
        if (widget.getId() == R.id.banner_btn_left1)
        {
            finish();
        }
    }

    @Override
    public void onNothing()
    {

    }

    @Override
    public Context getContext()
    {
        return this;
    }

}
