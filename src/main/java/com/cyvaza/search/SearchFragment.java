/*
 * Hosts the search tab: a ViewPager of four child fragments (live date, condition search,
 * original, and the fourth) linked to a TabLayout. A title banner's right button changes label,
 * icon and action with the selected page. On every resume, the activity's intent is read once to
 * select a page, and page show/hide statistics follow the pager through the fragment lifecycle. A
 * top advert slot is loaded at start and reloaded on an ad-update broadcast. A local gift
 * broadcast plays a gif animation inside the prompt layout, which an event-bus message later
 * removes.
 */
package com.cyvaza.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.dialog.DialogBuilder;
import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.jump.builder.PageJumpBuilder;
import syvelio.mage.jump.builder.RouteJumpBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.pages.PageManager;
import syvelio.mage.pages.beans.Page;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.TextUtil;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.TabBaseFragment;
import com.cyvaza.framework.presenters.GiftAnimationPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.sockets.protocols.GiftInteractProtocol;
import com.cyvaza.record.callback.RecordCallback;
import com.cyvaza.record.config.RecordConfig;
import com.cyvaza.search.activity.KeywordSearchActivity;
import com.cyvaza.search.activity.SearchConditionActivity;
import com.cyvaza.search.adapter.SearchPagerAdapter;
import com.cyvaza.search.fragment.LiveDateFragment;
import com.cyvaza.search.fragment.SearchBaiheFragment;
import com.cyvaza.search.fragment.SearchOriginalFragment;
import com.cyvaza.search.fragment.SearchSubFragment;
import com.cyvaza.search.listener.BannerClickListener;
import com.cyvaza.search.listener.SearchPageListener;
import com.cyvaza.search.presenter.LiveDatePresenter;
import com.cyvaza.search.presenter.LiveOpenPresenter;
import com.cyvaza.statistics.PagerStatistics;
import com.cyvaza.statistics.PagerStatisticsHelper;
import com.cyvaza.util.InterceptorUtil;
import com.cyvaza.util.PageStepUtil;
import com.cyvaza.util.StatHelper;
import com.cyvaza.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

/**
 * 搜索
 */
public class SearchFragment extends TabBaseFragment implements BannerListener, SearchPageListener, BannerClickListener {

    private ViewPager viewPager;
    private SearchPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private JY_BannerPresenter bannerPresenter;
    /**
     * Page index last chosen by handleJumpIntent; the condition-search page (1) is the fallback.
     */
    private int currentPage = 1;
    /**
     * Registered in initViews and unregistered in onDestroy through the local broadcast manager.
     */
    private GiftInteractReceiver giftReceiver;
    private LinearLayout searchPromptLayout;

    private BillBoardLayout billBoardLayout;
    private RatioRelativeLayout promptLayout;
    private TextView promptCloseView;

    //* 礼物动画加载
    private GifImageView gifImageView;


    /**
     * Created in initViews but driven from onResume, onPause and onDestroyView, so initViews must
     * run before the fragment first resumes.
     */
    private PagerStatisticsHelper pagerStatisticsHelper;


    @Override
    protected void registerReceivers(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jy_search_fragment_search;
    }

    @Override
    protected void initViews() {
        bannerPresenter = new JY_BannerPresenter(this, rootView);
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        bannerPresenter.setTitleColor(-1);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setTitle(R.string.jy_search);
        tabLayout = (TabLayout) rootView.findViewById(R.id.search_tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.search_view_pager);

        //初始化Fragment
        fragments.add(new LiveDateFragment());
        fragments.add(new SearchSubFragment());
        fragments.add(new SearchOriginalFragment());
        fragments.add(new SearchBaiheFragment());

        //初始化Tab
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(getResString(R.string.jy_search_live_date));
        // The second tab's title depends on the cached user: no token or no user gives the default
        // label. A user with sex "m" gets the female label, "f" the male label, and any other
        // value the default.
        if (TextUtil.isEmpty(UserCache.getToken()) || UserCache.getUser() == null) {
            tabs.add(getResString(R.string.jy_search_live_default));
        } else {
            if ("m".equals(UserCache.getUser().sex)) {
                tabs.add(getResString(R.string.jy_search_live_female));
            } else if (UserCache.getUser() != null && "f".equals(UserCache.getUser().sex)) {
                tabs.add(getResString(R.string.jy_search_live_male));
            } else {
                tabs.add(getResString(R.string.jy_search_live_default));
            }
        }
        tabs.add(getResString(R.string.jy_search_original));
        tabs.add(getResString(R.string.jy_search_baihewang));

        //创建ViewPager并设置
        pagerAdapter = new SearchPagerAdapter(getChildFragmentManager(), fragments, tabs);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every child fragment attached, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(4);

        //标题栏；
        bannerPresenter.setRightText(getActivity().getString(R.string.jy_search_by_condition));
        bannerPresenter.setRightIcon(R.drawable.jy_search_icon_search);

        //设置TabLayout；
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        //设置页面统计
        // 注册页面统计
        pagerStatisticsHelper = new PagerStatisticsHelper(viewPager) {
            @Override
            public void onPageShow(int myPosition) {
                Fragment fragment = fragments.get(myPosition);
                Page page = PageManager.getInstance().getPage(fragment.getClass().getName());
                if (page != null) {
                    PagerStatistics.getInstance().onPageStart(page.getPageId(), fragment.getClass().getSimpleName());
                }
            }

            @Override
            public void onPageHide(int myPosition) {
                Fragment fragment = fragments.get(myPosition);
                Page page = PageManager.getInstance().getPage(fragment.getClass().getName());
                if (page != null) {
                    PagerStatistics.getInstance().onPageEnd(page.getPageId(), fragment.getClass().getSimpleName());
                }
            }
        };
        //关联ViewPager
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Right-button label per page: page 0 initiate, page 1 condition search, page 2
                // publish original, and page 3 empty.
                if (i == 0) {
                    bannerPresenter.setRightText(getActivity().getString(R.string.jy_search_initiat));

                } else if (i == 1) {
                    bannerPresenter.setRightText(getActivity().getString(R.string.jy_search_by_condition));

                } else if (i == 2) {
                    bannerPresenter.setRightText(getActivity().getString(R.string.jy_search_original_publish));
                } else {
                    bannerPresenter.setRightText("");
                }

                //条件搜索的时候，出现按钮
                if (i == 1) {
                    bannerPresenter.setRightIcon(R.drawable.jy_search_icon_search);

                } else {
                    bannerPresenter.hideRightIcon();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // This action is handled in onReceiveBroadcast, which reloads the advert.
        addBroadcastActions(new String[]{"com.cyvaza.re.action.ad.update"});

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvaza.re.action.gift.interact");
        giftReceiver = new GiftInteractReceiver();
        // Registered against the activity's LocalBroadcastManager, so only in-process broadcasts
        // with this action reach GiftInteractReceiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(giftReceiver, intentFilter);

        // 顶部广告栏
        searchPromptLayout = (LinearLayout) findView(R.id.desktop_prompt_search);   // 广告整个布局
        promptLayout = (RatioRelativeLayout) findView(R.id.desktop_prompt_layout);       // 广告+关闭图标布局
        billBoardLayout = (BillBoardLayout) findView(R.id.desktop_prompt_search_content);  // 广告
        promptCloseView = (TextView) findView(R.id.desktop_prompt_close);     // 叉叉

        // The same slot id is requested again in onReceiveBroadcast when an ad update arrives.
        billBoardLayout.loadAdvert(this, "100002_2");
        billBoardLayout.setAdvertShowStatusListener(new BillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void statusNoAdvert() {
                // Both the no-advert and hidden states collapse the whole advert-plus-close area.
                promptLayout.setVisibility(View.GONE);
            }

            @Override
            public void statusHidden() {
                promptLayout.setVisibility(View.GONE);
            }

            @Override
            public void statusShow() {
                promptLayout.setVisibility(View.VISIBLE);
                // The close click only hides the layout locally; a later statusShow makes it
                // visible again.
                promptCloseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        promptLayout.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Not added to any layout here; GiftAnimationPresenter receives it together with
        // searchPromptLayout as its container.
        gifImageView = new GifImageView(getContext());

    }

    /**
     * 搜索Fragment中处理页面跳转
     */
    public void handleJumpIntent(Intent intent) {

        //是否已经处理过该Intent;
        boolean isHadDeal = intent.getBooleanExtra("SearchFragmentJump", false);

        //若还没处理过;
        if (!isHadDeal) {

            //获取子页面信息;
            String sub_step = intent.getStringExtra("subPage");
            // PageManager must have a Page registered for SearchFragment, because its id is read
            // without a null check.
            String currentPageId = PageManager.getInstance().getPage(SearchFragment.class.getName()).getPageId();

            //若不为空且相同;
            if (!TextUtil.isEmpty(sub_step) && sub_step.equals(currentPageId)) {
                ArrayList<Page> list = PageStepUtil.getSubPages(currentPageId, (ArrayList<Page>) intent.getSerializableExtra("page_step"));
                if (list != null && list.size() > 0) {
                    Page sub = list.get(0);
                    if (sub.getPageId().equals("100021")) {
                        // 直播约会
                        currentPage = 0;
                        viewPager.setCurrentItem(currentPage, true);
                    } else if (sub.getPageId().equals("100022")) {
                        // 条件搜索
                        currentPage = 1;
                        viewPager.setCurrentItem(currentPage, true);
                    } else if (sub.getPageId().equals("100023")) {
                        // 原创
                        currentPage = 2;
                        viewPager.setCurrentItem(currentPage, true);
                    } else if (sub.getPageId().equals("100024")) {
                        // 百合网
                        currentPage = 3;
                        viewPager.setCurrentItem(currentPage, true);
                    }
                }
            } else {
                // Any other intent, including one without "subPage", lands on the condition-search
                // page.
                currentPage = 1;
                viewPager.setCurrentItem(currentPage, true);
            }
            // onResume passes the same activity intent on every resume. Marking it handled stops
            // later resumes from switching the tab back after the user has moved.
            intent.putExtra("SearchFragmentJump", true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initViews; getActivity must still be non-null here.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(giftReceiver);
    }

    @Override
    public void onExtraLoaded() {

    }

    @Override
    protected void clearData() {

    }

    @Override
    public void onBannerItemClick(View view, int position) {
        // Right-button actions depend on the current page: page 0 offers live or video, page 1
        // opens condition search, page 2 opens publishing, and page 3 does nothing. The left
        // button always opens keyword search.
        if (view.getId() == R.id.banner_text_right1) {
            //搜索页面和条件搜索
            if (viewPager.getCurrentItem() == 0) {

                String[] items = {getActivity().getString(R.string.jy_search_initiate_live), getActivity().getString(R.string.jy_search_initiate_video)};
                DialogBuilder.with(getActivity()).setItems(items,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // The live result arrives later through onLiveOpenChoice,
                                    // onJsonLoaded or onLoadError.
                                    new LiveOpenPresenter().request(SearchFragment.this, "100021");

                                } else if (which == 1) {

                                    // The page-254000 jump runs only once the recorder reports
                                    // ready through onReady.
                                    RecordConfig.getInstance().startRecord((MageActivity) getActivity(), new RecordCallback() {
                                        @Override
                                        public void onReady() {
                                            JumpBuilder.forPage(254000)
                                                    .putExtra("isShowActivity", false)
                                                    .putExtra("title", "小视频相亲")
                                                    .putExtra("link_path", PageManager.getInstance().getPage(SearchFragment.this.getClass().getName()).getPageId())
                                                    .start(SearchFragment.this.getActivity());
                                        }
                                    });
                                }
                            }
                        }).show();
            } else if (viewPager.getCurrentItem() == 1) {
                // 添加统计
                StatHelper.onEvent(this, R.string.jy_stat_search_item_rank);

                // Both protected actions need a network connection and a login token;
                // isNetworkAndLoggedIn already shows the toast or login page when either is
                // missing.
                if (isNetworkAndLoggedIn()) {
                    JumpBuilder.forClass(SearchConditionActivity.class).start(this);
                }
            } else if (viewPager.getCurrentItem() == 2) {
                if (isNetworkAndLoggedIn()) {
                    RouteJumpBuilder.create("ReleaseNewState").start(this);
                }

            }
        } else if (view.getId() == R.id.banner_btn_left1) {
            //关键字搜索
            JumpBuilder.forClass(KeywordSearchActivity.class).start(this);

        }
    }

    @Override
    public void onLiveOpenChoice(int liveOpen, String pageId, String uid) {
        // 0 opens page 315006 directly, 1 requests live-date data, and any other value is ignored.
        if (liveOpen == 0) {

            Logger.debug("liveopen == 0");
            JumpBuilder.forPage(315006)
                    .putExtra("link_path", "100021")
                    .start(getActivity());
        } else if (liveOpen == 1) {
            Logger.debug("liveopen == 1");

            new LiveDatePresenter().request(this, "100021");
        }
    }

    @Override
    public void onJsonLoaded(JSONObject jsonObject) {
        try {
            // Tags the payload with the live-date page id before InterceptorUtil handles it. If
            // put throws, the intercept is skipped and the exception is only printed.
            jsonObject.put("link_path", "100021");
            InterceptorUtil.intercept(this, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 错误回调
     */
    @Override
    public void onLoadError(String message) {
        ToastUtil.show(message, false);
    }


    /**
     * 判断网络是否连接和是否登录
     */
    private boolean isNetworkAndLoggedIn() {
        // The network is checked first, so offline users get the toast and never reach the login
        // page.
        if (!NetworkUtil.isAvailable(getContext())) {
            //判断网络是否可用
            ToastUtil.show(R.string.jy_network_not_available, false);
            return false;
        }

        if (TextUtil.isEmpty(UserCache.getToken())) {
            //判断当前是否已经登录
            PageJumpBuilder.create("JY_Login").start(this);
            return false;

        } else {
            return true;

        }
    }

    @Override
    public void setupAdExposure() {

    }

    @Override
    public void onPageReady() {

    }

    @Override
    public void onExtraJsonLoaded(JSONObject jsonObject) {
        try {
            // Same tagging and intercept as onJsonLoaded, applied to the extra payload.
            jsonObject.put("link_path", "100021");
            InterceptorUtil.intercept(this, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载额外数据出错
     */
    @Override
    public void onExtraLoadError(String msg) {
        ToastUtil.show(msg, false);
    }

    @Override
    public void needShowProgress() {

    }

    @Override
    public void needDismissProgress() {

    }

    @Override
    protected void loadAllData() {

    }


    /**
     * 监听广告更新的广播
     */
    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        // The check reads the intent's action, not the action parameter, and reloads the same
        // advert slot used in initViews.
        if ("com.cyvaza.re.action.ad.update".equals(intent.getAction())) {
            // 请求广告
            Logger.debug("Coder", "ACTION_AD_UPDATE_找人");
            billBoardLayout.loadAdvert(this, "100002_2");
        }
    }


    @Override
    public void onPageStateChanged(boolean result, int pageState) {

    }

    /**
     * 礼物互动广播接收器
     */
    private class GiftInteractReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A gift is shown only when the "protocol" extra exists and deserializes to a non-null
            // GiftInteractProtocol. Each gift gets a new presenter that animates in
            // searchPromptLayout using the shared gifImageView.
            if ("com.cyvaza.re.action.gift.interact".equals(intent.getAction())) {
                Logger.debug("Coder", "礼物互动-收到礼物");
                if (intent.hasExtra("protocol")) {
                    GiftInteractProtocol protocol = (GiftInteractProtocol) intent.getSerializableExtra("protocol");
                    if (protocol != null) {
                        Logger.debug("Coder", "sid：" + protocol.sid);
                        GiftAnimationPresenter presenter = new GiftAnimationPresenter();
                        presenter.showGift(SearchFragment.this, protocol.sid, searchPromptLayout, gifImageView);
                    }
                }
            }
        }
    }

    /**
     * Invoked through the event bus for events tagged "removeGifImg"; it detaches the shared gif
     * view so the next gift can reuse it.
     */
    @Subscriber(tag = "removeGifImg")
    private void removeGifImg(String recID) {
        Logger.debug("Coder", "serchFragment---removeGifImg");
        searchPromptLayout.removeView(gifImageView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, but the flag set in handleJumpIntent keeps an intent from
        // being applied twice.
        handleJumpIntent(getActivity().getIntent());

        pagerStatisticsHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The statistics helper follows the fragment lifecycle: resume here, pause here, and
        // destroy when the view is torn down.
        pagerStatisticsHelper.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pagerStatisticsHelper.onDestroy();
    }
}
