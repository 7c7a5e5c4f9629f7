/*
 * Hosts a three-tab square screen in which a ViewPager of dynamic, question and toplist fragments
 * is kept in step with a MagicIndicator title bar. initViews builds the pages and then the
 * navigator, and ViewPagerHelper binds the two. The shared currentIndex is set by the "subPage"
 * intent extra (on resume or when shown) and by page selection, and it decides the right icon's
 * image and click target. requestQuestionCount runs when the activity is created, and a positive
 * count from the loader puts a red-dot badge on the question tab.
 */
package com.cyvaza.lib.square;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.pager.PagerItem;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.UIUtil;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import syvelio.app.effect.indicator.magicindicator.ext.titles.ScaleTransitionPagerTitleView;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.route.JumpRouter;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.lib.square.common.question.api.UnreadCountLoader;
import com.cyvaza.lib.square.common.question.callback.QuestionCountView;
import com.cyvaza.lib.square.v1.dynamic.fragment.MainDynamicFragment;
import com.cyvaza.lib.square.v1.question.fragement.QuestionListFragment;
import com.cyvaza.lib.square.v1.toplist.ToplistFragment;
import com.cyvaza.libs.framework.listener.ViewClickListener;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.pagetrack.contract.ParentPageProvider;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate;
import com.cyvaza.libs.framework.util.TrackUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SquareFragment extends JYFFragmentTemplate implements ViewPager.OnPageChangeListener, QuestionCountView, ParentPageProvider {

    /**
     * Tab titles in display order; positions must match the pages added in initPages and the
     * indices the subPage values select.
     */
    private static final String[] TITLES = new String[]{"缘分圈", "问答", "热文"};
    private List<String> titleList = Arrays.asList(TITLES);
    private ArrayList<PagerItem> pagerItems;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private ViewPager viewPager;
    private ABTFragmentPagerAdapter pagerAdapter;
    /**
     * Index of the selected tab, shared by the icon click handler, onPageSelected, the subPage
     * handling and getCurrentPageFragment.
     */
    private int currentIndex = 0;
    private ImageView rightIcon;

    @Override
    public void onResume() {
        super.onResume();
        // The extra is read from the hosting activity's intent on every resume, so the same
        // subPage value reselects its tab each time the fragment resumes.
        String subPage = JumpParams.getString("subPage", getActivity().getIntent());
        if (StringUtil.isEmpty(subPage)) {
            return;
        }
        // Maps the three known subPage values to tabs 0, 1 and 2; any other non-empty value leaves
        // currentIndex as it was and that tab is reselected.
        if (subPage.equals("square_2201")) {
            currentIndex = 0;
        } else if (subPage.equals("square_2401")) {
            currentIndex = 1;
        } else if (subPage.equals("square_2301")) {
            currentIndex = 2;
        }
        // magicIndicator is null until onCreateView has run, so both the indicator and the pager
        // are only moved once the views exist.
        if (magicIndicator != null) {
            magicIndicator.onPageSelected(currentIndex);
            viewPager.setCurrentItem(currentIndex);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the unread-count request, with this fragment as the callback, which answers
        // through onCountChanged.
        requestQuestionCount();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root is not attached here and is returned for the
        // framework to attach.
        View rootView = inflater.inflate(R.layout.lib_square_fragment_square, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        viewPager = rootView.findViewById(R.id.view_pager);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        rightIcon = rootView.findViewById(R.id.iv_right);

        rightIcon.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The action follows the selected tab: tab 0 routes to "MyDynamic", tab 1 reports
                // a click and routes to "MyQuestionActivity", and tab 2 does nothing
                // (onPageSelected hides the icon there).
                if (currentIndex == 0) {
                    //缘分圈动态
                    JumpRouter.build("MyDynamic").go(SquareFragment.this);
                } else if (currentIndex == 1) {
                    //问答
                    TrackUtil.reportClickFromPipe(getActivity(), "问答列表页-点击我的|31.127");
                    JumpRouter.build("MyQuestionActivity").go(SquareFragment.this);
                }
            }
        });

        // Pages come first because initNavigator binds the indicator to viewPager and sets its
        // offscreen limit.
        initPages();
        initNavigator();
    }

    public void initNavigator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titleList, so it agrees with the three pages only while
                // both lists keep the same length and order.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is wrapped in a badge container so refreshBadge can later attach a
                // red dot to it.
                final BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(24);
                simplePagerTitleView.setMinScale(0.625f);
                simplePagerTitleView.setGravity(2);
                simplePagerTitleView.setNormalColor(getResColor(R.color.cr_secondary_text));
                simplePagerTitleView.setSelectedColor(getResColor(R.color.cr_primary_text));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        // Tapping a title selects its page and removes any badge on that tab.
                        badgePagerTitleView.setBadgeView(null);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                badgePagerTitleView.setAutoCancelBadge(true);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 6));
                indicator.setColors(getResColor(R.color.cr_primary_text));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // A limit of 2 on each side keeps all three pages alive, whichever tab is selected.
        viewPager.setOffscreenPageLimit(2);
    }

    private void initPages() {
        // Pages are appended in tab order to an emptied list, so a recreated view does not repeat them.
        if (pagerItems == null) {
            pagerItems = new ArrayList<>();
        } else {
            pagerItems.clear();
        }
        // Pages are added by fragment class name in the order 0 dynamic, 1 question, 2 toplist,
        // which the titles, icon logic and subPage mapping rely on.
        PagerItem mainPage = new PagerItem(MainDynamicFragment.class.getName());
        pagerItems.add(mainPage);

        PagerItem questionPage = new PagerItem(QuestionListFragment.class.getName());
        pagerItems.add(questionPage);

        PagerItem topLisPage = new PagerItem(ToplistFragment.class.getName());
        pagerItems.add(topLisPage);

        pagerAdapter = new ABTFragmentPagerAdapter(getActivity(), getChildFragmentManager(), pagerItems);
        viewPager.setAdapter(pagerAdapter);
        // Registers this fragment so onPageSelected updates currentIndex, the icon and page
        // tracking.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tabs 0 and 1 show the icon with different images (lib_square_add and lib_square_add2),
        // and tab 2 hides it.
        currentIndex = position;
        if (currentIndex == 0 || currentIndex == 1) {
            rightIcon.setVisibility(View.VISIBLE);
            if (currentIndex == 0) {
                rightIcon.setImageResource(R.drawable.lib_square_add);
            } else {
                rightIcon.setImageResource(R.drawable.lib_square_add2);
            }
        } else {
            rightIcon.setVisibility(View.GONE);
        }
        if (pagerAdapter != null) {
            // Reports entry into the page's fragment as returned by the adapter for this position.
            Fragment currentFragment = pagerAdapter.getItem(position);
            PageTracker.Companion.getInstance().reportFragmentEnter(currentFragment);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Puts a red-dot badge on title view 1, the question tab, offset 3dp to the left of the
     * content's right edge and 2dp from its top; nothing happens while that title view is not
     * available.
     */
    public void refreshBadge() {
        IPagerTitleView commonPagerTitleView = commonNavigator.getPagerTitleView(1);
        if (commonPagerTitleView != null) {
            ImageView redDotBadgeView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.lib_square_red_dot_badge_layout, null);
            BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) commonPagerTitleView;
            badgePagerTitleView.setBadgeView(redDotBadgeView);
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(getContext(), 3)));
            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(getContext(), 2)));
        }
    }

    private void requestQuestionCount() {
        UnreadCountLoader unreadCountLoader = new UnreadCountLoader(this);
        unreadCountLoader.loadUnreadCount(this);
    }

    @Override
    public void onCountChanged(int count) {
        // Only a positive count adds the badge, and a count of zero leaves any badge in place.
        if (count > 0) {
            refreshBadge();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records under "cyvaza"/"msg_show" whether this page is visible: true when shown, false
        // when hidden.
        CacheStore.getInstance().putBoolean("cyvaza", "msg_show", !hidden);
        // When the fragment becomes visible again it applies the same subPage selection as
        // onResume.
        if (!hidden) {
            String subPage = JumpParams.getString("subPage", getActivity().getIntent());
            if (StringUtil.isEmpty(subPage)) {
                return;
            }
            if (subPage.equals("square_2201")) {
                currentIndex = 0;
            } else if (subPage.equals("square_2401")) {
                currentIndex = 1;
            } else if (subPage.equals("square_2301")) {
                currentIndex = 2;
            }
            if (magicIndicator != null) {
                magicIndicator.onPageSelected(currentIndex);
                viewPager.setCurrentItem(currentIndex);
            }
        }
    }

    @Nullable
    @Override
    public Fragment getCurrentPageFragment() {
        if (pagerAdapter != null) {
            // Returns the adapter's fragment for currentIndex, or null before the pages are set
            // up.
            return pagerAdapter.getItem(currentIndex);
        }
        return null;
    }

    @NotNull
    @Override
    public String getPageId() {
        // A fixed identifier for this page, independent of the selected tab.
        return "square_2100";
    }
}
