/*
 * Shows a tabbed music picker with one list page per music category. onCreate starts a
 * CategoryFetcher, and its onCategoriesLoaded callback runs loadMusicKinds, which reads the
 * categories from the MusicKindManager singleton, adds one MusicListFragment page per category and
 * then builds the tab strip. The template hooks addTopBanner, addBottomView and addIndicator
 * insert the layout pieces. addIndicator has to run before the categories arrive, because
 * initIndicator uses the viewPager and magicIndicator it stores. fromPage comes from the launch
 * intent and is kept across restarts through CacheStore, keyed by the class name.
 */
package com.cyvaza.libs.txvideo.record.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.pager.PagerItem;
import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.UIUtil;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import syvelio.app.effect.indicator.magicindicator.ext.titles.ScaleTransitionPagerTitleView;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityCollapsingTitlePager;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.music.manager.MusicKindManager;
import com.cyvaza.libs.txvideo.record.music.presenter.CategoriesCallback;
import com.cyvaza.libs.txvideo.record.music.presenter.CategoryFetcher;
import com.cyvaza.libs.txvideo.record.music.fragment.MusicListFragment;

import java.util.ArrayList;

/**
 * 音乐选择列表
 */
public class FUMusicSelectActivity extends JYFActivityCollapsingTitlePager implements CategoriesCallback {
    private View bannerView;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private View bottomView;
    private TextView noUseView;
    //当前位置
    private int currentPage = 0;
    //上一位置
    private int lastPage = -1;
    private ArrayList<PagerItem> pagers = new ArrayList<>();
    private ArrayList<String> musicKindNames;
    private int fromPage = 0;
    /**
     * Returns the "fromPage" extra from the launch intent (0 when absent), or the value restored
     * from CacheStore after a restart.
     */
    public int getFromPage() {
        return fromPage;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Results come back through onCategoriesLoaded, which builds the pages and tabs.
        new CategoryFetcher(this).fetch();
        fromPage = JumpParams.getInt("fromPage",getIntent(),0);
    }
    @Override
    public void onMusicPageSelected(int position) {
        // Moves the old position into lastPage before storing the new one, so a move from page 0
        // to page 2 leaves lastPage 0 and currentPage 2.
        lastPage = currentPage;
        currentPage = position;
    }
    @Override
    public void addTopBanner(FrameLayout flContainer) {
        // Inflates without attaching so the container's layout params apply, then adds the view
        // explicitly.
        bannerView = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout,flContainer,false);
        flContainer.addView(bannerView);
        ImageView btnBack = bannerView.findViewById(R.id.banner_title_left_arrow);
        TextView btnTitle = bannerView.findViewById(R.id.banner_title);
        btnTitle.setText(R.string.lib_txvideo_record_select_music);
        // The back arrow shares clickListener, whose banner_title_left_arrow branch finishes the
        // activity.
        btnBack.setOnClickListener(clickListener);
    }
    @Override
    public void addHeaderContent(FrameLayout flContainer) {
    }
    @Override
    public void addBottomView(CoordinatorLayout clContainer) {
        // The bottom bar holds the tv_nouse button, which clickListener handles by broadcasting
        // and closing.
        bottomView = LayoutInflater.from(this).inflate(R.layout.lib_txvideo_activity_select_music_bottom_layout,clContainer,false);
        clContainer.addView(bottomView);
        noUseView = bottomView.findViewById(R.id.tv_nouse);
        noUseView.setOnClickListener(clickListener);
    }
    @Override
    public void addIndicator(FrameLayout flContainer, ViewPager viewPager, ArrayList<PagerItem> pagerItems) {
        View indicatorView = LayoutInflater.from(this).inflate(R.layout.lib_txvideo_activity_select_music_indicator,flContainer,false);
        flContainer.addView(indicatorView);
        magicIndicator = indicatorView.findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        // Stored for initIndicator, which binds the tab strip to it, and for the title taps that
        // switch pages.
        this.viewPager = viewPager;
    }
    /**
     * Builds the tab strip once the category names exist. The navigator's count follows
     * musicKindNames and is 0 while it is still null. Each title is a scaling text view that moves
     * the pager to its index when tapped, and the indicator is a short rounded line. The pager
     * adapter is then notified of the pages appended in loadMusicKinds, and ViewPagerHelper ties
     * the indicator to pager scrolls.
     */
    private void initIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return musicKindNames==null?0:musicKindNames.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(musicKindNames.get(index));
                scaleTransitionPagerTitleView.setTextSize(24);
                scaleTransitionPagerTitleView.setGravity(2);
                scaleTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.cr_secondary_text));
                scaleTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.cr_primary_text));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line use the fixed 6dp width set below instead of the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context,4));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context,6));
                linePagerIndicator.setColors(getResources().getColor(R.color.cr_primary_text));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context,3));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator());
                return linePagerIndicator;
            }
        });
        // Pages were appended to getPagerItems() in loadMusicKinds, so the adapter is told before
        // the indicator is bound to it.
        viewPager.getAdapter().notifyDataSetChanged();
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
    @Override
    public ArrayList<PagerItem> createPages() {
        // Starts with no pages; loadMusicKinds fills this list after the categories load.
        pagers = new ArrayList<>();
        return pagers;
    }
    @Override
    public void onCollapsingProgress(float progress) {
    }
    @Override
    public int getHeaderLayoutId() {
        // 0 means there is no header layout, matching the empty header hooks.
        return 0;
    }
    @Override
    public void initHeaderViews() {
    }
    @Override
    public void initExtraViews() {
    }
    @Override
    public void restoreInstanceState(Bundle instanceState) {
        super.restoreInstanceState(instanceState);
        // Reads fromPage from CacheStore under the class name rather than from the Bundle,
        // mirroring saveInstanceState.
        fromPage = CacheStore.getInstance().getInt(FUMusicSelectActivity.this.getClass().getName(),"fromPage");
    }
    @Override
    public void saveInstanceState(Bundle outState) {
        super.saveInstanceState(outState);
        // Stores fromPage in CacheStore under the class name so restoreInstanceState can read it
        // back.
        CacheStore.getInstance().putInt(FUMusicSelectActivity.this.getClass().getName(),"fromPage",fromPage);
    }
    @Override
    protected boolean isTitleBarEnabled() {
        // The title bar is turned off; the banner inflated in addTopBanner takes its place.
        return false;
    }
    /**
     * Works in two passes over the same indexes, so tab i, page i and category i always match. For
     * 3 categories, it collects 3 names, then creates 3 MusicListFragment pages, each carrying
     * fromPage and that category's id. Each page goes into both pagers and getPagerItems().
     */
    private void loadMusicKinds(){
        musicKindNames = new ArrayList<>();
        for(int i=0;i<MusicKindManager.getInstance().getCount();i++){
            musicKindNames.add(MusicKindManager.getInstance().get(i).getName());
        }
        for(int i=0;i<musicKindNames.size();i++){
            PagerItem musicListF = new PagerItem(MusicListFragment.class.getName());
            musicListF.put("fromPage",fromPage);
            musicListF.put("musicKindId",MusicKindManager.getInstance().get(i).getId());
            pagers.add(musicListF);
            getPagerItems().add(musicListF);
        }
        // Resets the position tracking for the freshly built pages before the tabs are drawn.
        currentPage = 0;
        lastPage = -1;
        initIndicator();
    }
    @Override
    public void onCategoriesLoaded() {
        loadMusicKinds();
    }
    /**
     * 点击事件
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // Both the back arrow and the tv_nouse button share this handler; their ids decide
            // which branch runs.
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                FUMusicSelectActivity.this.finish();//返回
            }
            if(id == R.id.tv_nouse){
                // The action is sent with no extras through LocalBroadcastManager, so only
                // receivers in this app process get it, and then the screen closes.
                Intent intent = new Intent("com.cyvaza.action.record.use.music");
                LocalBroadcastManager.getInstance(FUMusicSelectActivity.this).sendBroadcast(intent);
                FUMusicSelectActivity.this.finish();
            }
        }
    };
}
