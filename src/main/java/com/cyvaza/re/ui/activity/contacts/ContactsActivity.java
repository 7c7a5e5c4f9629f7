/*
 * Hosts seven contact tabs in a ViewPager with one shared advert board, "ContactActivityBoard",
 * above a per-tab statistics track. onCreate runs isAdvertShadeTransition, which opens the pager
 * on the tab given by the Intent, attaches the board and loads that tab's advert channel. Each
 * later tab change goes through onPageSelected. There, checkAdverts3 shows or requests the new
 * tab's channel, switchAdvertPage moves tracking from the old tab to the new one, and registered
 * ActivityCallback listeners get the index. A tab index ties together tabTitles, fragments, the
 * switch cases and the tracked argument pairs, so their orders must match.
 */
package com.cyvaza.re.ui.activity.contacts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.manager.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.http.net.AdvertRequest;
import com.cyvaza.re.ui.activity.BaseActivity;
import com.cyvaza.re.ui.activity.ActivityCallback;
import com.cyvaza.re.ui.adapter.ContactFragmentAdapter;
import com.cyvaza.re.ui.fragment.contacts.ChattersFragment;
import com.cyvaza.re.ui.fragment.contacts.CloseChattersFragment;
import com.cyvaza.re.ui.fragment.contacts.MyFollowFragment;
import com.cyvaza.re.ui.fragment.contacts.MyFollowerFragment;
import com.cyvaza.re.ui.fragment.contacts.RecentlyContactFragment;
import com.cyvaza.re.ui.fragment.contacts.UpRemindFragment;
import com.cyvaza.re.ui.fragment.msg.RequestChatFragment;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class ContactsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    ViewPager viewPager;          // 左右滑动控件
    private ImageView backButton; // 返回按钮
    // 标签内容
    private static final String[] tabTitles = {"我发起的",
                "聊友",
                "新联系人",
                "亲密聊友",
                "我关注的",
                "关注我的",
                "上线提醒"};
    /**
     * Hidden after setup and again on every page selection.
     */
    private View loadingView;
    // 碎片集合
    private Fragment[] fragments = {new RequestChatFragment(), // 我发起的
                                    new ChattersFragment(),  // 聊友
                                    new RecentlyContactFragment(),  // 新联系人
                                    new CloseChattersFragment(),  // 亲密聊友
                                    new MyFollowFragment(), // 我关注的
                                    new MyFollowerFragment(), // 关注我的
                                    new UpRemindFragment()}; // 上线提醒
    /**
     * Built from tabTitles and fragments, so entry i of each array is tab i. Both hold seven
     * entries, and every switch below handles indexes 0 to 6.
     */
    private ContactFragmentAdapter pagerAdapter; // 翻页控件的适配器
    /**
     * Told the selected index only after this activity has updated its advert and tracking state.
     * Kept in add order; a listener added twice is called twice.
     */
    private ArrayList<ActivityCallback> pageListeners = new ArrayList<ActivityCallback>();
    private ViewGroup advertContainer;
    /**
     * This is the tab whose statistics were last started. setAdvertsPaused and switchAdvertPage
     * both read it, so after the start tab is set it should change only in switchAdvertPage.
     */
    private int currentPage = 0;
    private int initialPage = 0;

    /**
     * Queues the request on AppConfig rather than sending it here. The AdvertCallback receives
     * this activity, the board name, channel, location and tab index. Each location is a tracked
     * number plus "_1": tab 1 asks for "132001_1" and its statistics track uses 132001.
     */
    private void downloadAdvert(String frequency, String pageName, String funName, int pageID) {
        Logger.d("ADVERT","正在下载广告 位置 " + frequency + " 广告板名称 = " + pageName + " 频道 = " + funName + " 发请求的界面 = " + pageID);
        
        AdvertRequest advertRequest = new AdvertRequest(this, new AdvertCallback(this, pageName, funName, frequency, pageID));
        advertRequest.addParam("funType", "2");
        advertRequest.addParam("platform", "0");
        advertRequest.addParam("location", frequency);
        advertRequest.addParam("screenWidth", ScreenSize.width + "");
        advertRequest.addParam("screenHeight", ScreenSize.height + "");
        advertRequest.addParam("uid", UserSession.getInstance().uid + "");
        advertRequest.addParam("product", "2");
        advertRequest.addParam("token", UserSession.getToken());
        advertRequest.addParam("clientVer", ProfileNavigator.getClientVersion());
        advertRequest.addParam("clientID", ProfileNavigator.getClientId());
        advertRequest.addParam("channelID", ProfileNavigator.getChannelId());
        AppConfig.getInstance().addRequest(advertRequest);
    }
    
    /**
     * Puts tab index's advert on the shared board. Tab 0 has no channel and only clears the board.
     * Tabs 1 to 6 each have one channel and location. If the board already holds the channel, the
     * board is closed and that channel shown; otherwise the channel is requested through
     * downloadAdvert. Example: index 3 with no "contactpageCloseChatter" on the board calls
     * downloadAdvert("132007_1", "ContactActivityBoard", "contactpageCloseChatter", 3). Any index
     * outside 0 to 6 does nothing.
     */
    private void checkAdverts3(int index) {
        Logger.d("ADVERT","checkAdverts() 位置 " + index);
        switch (index){
            case 0:
                //我发起的
            	AdManager.getInstance().getBillBoard("ContactActivityBoard").clear();
                break;

            case 1:
                // 聊友
            	BillBoard billBoard1 = AdManager.getInstance().getBillBoard("ContactActivityBoard");
               	// If AdManager has no board under this name, this tab neither shows nor requests
               	// anything.
               	if(billBoard1 != null){
                	// From this method a channel is requested only while the board lacks it. The
                	// same check, close and show pattern repeats for tabs 2 to 6 with their own
                	// names.
                	boolean requestState = billBoard1.hasChannel("contactpageChatter");
                	if(!requestState){
                        downloadAdvert("132001_1", "ContactActivityBoard", "contactpageChatter", 1);
                        Logger.d("ADVERT","广告 contactpageChatter , 位置 132001_1 不存在 ");
                	}else{
                		closeBoard();
                		billBoard1.showChannel("contactpageChatter");
                        Logger.d("ADVERT","显示广告 contactpageChatter ");
                	}
                }
				break;

            case 2:
                // 新联系人
                BillBoard billBoard2 = AdManager.getInstance().getBillBoard("ContactActivityBoard");
               	if(billBoard2 != null){
                    boolean requestState = billBoard2.hasChannel("contactpageRecentContact");
                	if(!requestState){
                        downloadAdvert("132006_1", "ContactActivityBoard", "contactpageRecentContact", 2);
                        Logger.d("ADVERT","广告 contactpageRecentContact , 位置 132006_1 不存在 ");
                	}else{
                		closeBoard();
                		billBoard2.showChannel("contactpageRecentContact");
                        Logger.d("ADVERT","显示广告 contactpageRecentContact ");
                	}
                }
                break;


            case 3:
                //亲密聊友
            	BillBoard billBoard3 = AdManager.getInstance().getBillBoard("ContactActivityBoard");
               	if(billBoard3 != null){
                	boolean requestState = billBoard3.hasChannel("contactpageCloseChatter");
                    if(!requestState){
                        downloadAdvert("132007_1", "ContactActivityBoard", "contactpageCloseChatter", 3);
                        Logger.d("ADVERT","广告 contactpageCloseChatter , 位置 132007_1 不存在 ");
                    }else{
                    	closeBoard();
                    	billBoard3.showChannel("contactpageCloseChatter");
                        Logger.d("ADVERT","显示广告 contactpageCloseChatter ");
                    }
                }
                break;


            case 4:
                //我关注的
            	BillBoard billBoard4 = AdManager.getInstance().getBillBoard("ContactActivityBoard");
               	if(billBoard4 != null){
                	boolean requestState = billBoard4.hasChannel("contactpageMyFollow");
                    if(!requestState){
                        downloadAdvert("132003_1", "ContactActivityBoard", "contactpageMyFollow", 4);
                        Logger.d("ADVERT","广告 contactpageMyFollow , 位置 132003_1 不存在");
                    }else{
                    	closeBoard();
                    	billBoard4.showChannel("contactpageMyFollow");
                        Logger.d("ADVERT","显示广告 contactpageMyFollow ");
                    }
                }
                break;
            case 5:
                //关注我的
            	BillBoard billBoard5 = AdManager.getInstance().getBillBoard("ContactActivityBoard");
               	if(billBoard5 != null){
                    boolean requestState = billBoard5.hasChannel("contactpageMyFollower");
                    if(!requestState){
                        downloadAdvert("132004_1", "ContactActivityBoard", "contactpageMyFollower", 5);
                        Logger.d("ADVERT","广告 contactpageMyFollower , 位置 132004_1 不存在");
                    }else{
                    	closeBoard();
                    	billBoard5.showChannel("contactpageMyFollower");
                        Logger.d("ADVERT","显示广告 contactpageMyFollower ");
                    }
               	}
                break;
            case 6:
                //上线提醒
               	BillBoard billBoard6 = AdManager.getInstance().getBillBoard("ContactActivityBoard");
               	if(billBoard6 != null){
                	boolean requestState = billBoard6.hasChannel("contactpageOnlineRemind");
                    if(!requestState){
                        downloadAdvert("132005_1", "ContactActivityBoard", "contactpageOnlineRemind", 6);
                        Logger.d("ADVERT","广告 contactpageOnlineRemind , 位置 132005_1 不存在");
                    }else{
                    	closeBoard();
                    	billBoard6.showChannel("contactpageOnlineRemind");
                        Logger.d("ADVERT","显示广告 contactpageOnlineRemind ");
                    }
               	}
                break;
        }
    }
    
    /**
     * Gets the shared board, creating it with this activity when AdManager has none, and appends
     * it to layout. A view can have only one parent, so a board that still has one is detached
     * first by emptying that parent of all its children. The layout is made visible in case it was
     * hidden. The caller empties layout beforehand, so the board ends up as its only child.
     */
    private void addAdvert3(ViewGroup layout) {
        BillBoard bb = AdManager.getInstance().getBillBoard("ContactActivityBoard");
        Logger.d("ADVERT","addAdvert(ViewGroup layout)");
        Logger.d("ADVERT","获取名为  ContactActivityBoard  的布告板");
        if (bb == null) {
            bb = AdManager.getInstance().createBillBoard(this, "ContactActivityBoard");
            Logger.d("ADVERT","布告板为null ，创建新的布告板");
        }
        Logger.d("ADVERT","已找到布告板");
        ViewGroup parent = (ViewGroup) bb.getParent();
        if (parent != null) {
            parent.removeAllViews();
            Logger.d("ADVERT","该布告板已被添加过，需要从父布局清除");
        }
        // Same interval value AdvertShadeActivity sets on its board.
        bb.interval = 2000;
        if(layout.getVisibility() != View.VISIBLE){
            Logger.d("ADVERT","该布告板被隐藏");
            layout.setVisibility(View.VISIBLE);
        }
        Logger.d("ADVERT","该布告板已被显示");
        layout.addView(bb);
    }

    /**
     * In this class it runs only from checkAdverts3, after that method has found the board, so
     * this lookup returns that same board.
     */
    final void closeBoard() {
        AdManager.getInstance().getBillBoard("ContactActivityBoard").close();
    }

    public void addPageListener(ActivityCallback listener) {
        this.pageListeners.add(listener);
    }

    /**
     * Removes one occurrence of the listener; one added twice stays registered once.
     */
    public void removePageListener(ActivityCallback listener) {
        this.pageListeners.remove(listener);
    }

    public void isLoginOrRegisterTransition() {
        ProfileNavigator.showNotice(this, R.id.contactRootLayout, View.inflate(this, R.layout.notice_empty, null), "ContactsActivity");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.T_Component_title_BackBtn:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * The layout must be set first, because isAdvertShadeTransition looks up every view in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_main);
        isAdvertShadeTransition();
    }

    @Override
    protected void onDestroy() {
        // Drops the shared board from AdManager, so the next instance builds its own in addAdvert3
        // instead of reusing the one made with this activity.
        super.onDestroy();
        AdManager.getInstance().removeBillBoard("ContactActivityBoard");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        loadingView.setVisibility(View.GONE);
        checkAdverts3(index);
        // Needs currentPage to still hold the previous tab, and sets it to index itself, so
        // nothing before this call may change currentPage.
        switchAdvertPage(index);
        if (this.pageListeners.isEmpty()) {
            return;
        }
        for (ActivityCallback listener : this.pageListeners) {
            listener.onPageSelected(index);
        }
    }
    
    /**
     * One-time setup from onCreate: finds the views, builds the pager on the tab named by the
     * Intent, then attaches and fills the advert board. The change listener is attached only after
     * setCurrentItem, so the opening tab never arrives through onPageSelected. Instead currentPage
     * is set and checkAdverts3 is called directly.
     */
    private void isAdvertShadeTransition() {
        // 查找控件
        backButton = (ImageView) findViewById(R.id.T_Component_title_BackBtn);
        loadingView = findViewById(R.id.EmptyNoticeLayout);
        advertContainer = (ViewGroup) findViewById(R.id.billboardContainer);
        // 初始参数加载
        initialPage = getIntent().getIntExtra("J_Page.childID", 0) - 1;
        if (initialPage == -1) initialPage = 0;

        // 适配器加载
        pagerAdapter = new ContactFragmentAdapter(getSupportFragmentManager(), tabTitles, fragments);
        // 翻页控件
        viewPager = (ViewPager) findViewById(R.id.viewPager_main);
        viewPager.setAdapter(pagerAdapter);
        // 保留所有页面，不在滑动时销毁
        viewPager.setOffscreenPageLimit(tabTitles.length - 1);
        // 标题
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator_main);
        indicator.setViewPager(viewPager);
        // 将翻页控件的当前界面设置为传入的界面
        viewPager.setCurrentItem(initialPage);
        // Set by hand because no listener is attached yet. switchAdvertPage reads it as the tab
        // being left on the first change, and onResume tracks it right after onCreate.
        currentPage = initialPage;
        // Page changes reach this activity through the indicator, which holds the pager's own
        // listener after setViewPager.
        indicator.setOnPageChangeListener(this);
        loadingView.setVisibility(View.GONE);

        // 背景设置
        backButton.setImageDrawable(ProfileNavigator.getStateDrawable(R.drawable.back_arrow, R.drawable.back_arrow_press));
        // 事件设置
        backButton.setOnClickListener(this);

        // 广告位
        if(advertContainer.getVisibility() != View.VISIBLE){
            Logger.d("ADVERT","广告位状态为-->隐藏");
            advertContainer.setVisibility(View.VISIBLE);
        }
        Logger.d("ADVERT","广告位状态为-->显示");
        advertContainer.removeAllViews();
        Logger.d("ADVERT","清空广告位的所有View 准备添加广告内容");
        // Must come before checkAdverts3, which loads the tab's channel into the board this call
        // creates or attaches.
        addAdvert3(advertContainer);
        checkAdverts3(viewPager.getCurrentItem());
    }
    
    /**
     * Sends one StatisticsUtil.track call for currentPage with the flag as given: true from
     * onPause, false from onResume. Each tab has a fixed argument pair, the same one
     * switchAdvertPage uses; tab 1's is (2131427942, 132001). A page outside 0 to 6 sends nothing.
     */
    private void setAdvertsPaused(boolean visible) {
        switch (currentPage) {
            case 0:
                StatisticsUtil.track(2131427936, 103005, visible);
                break;
            case 1:
                StatisticsUtil.track(2131427942, 132001, visible);
                break;
            case 2:
                StatisticsUtil.track(2131427935, 132006, visible);
                break;
            case 3:
                StatisticsUtil.track(2131427937, 132007, visible);
                break;
            case 4:
                StatisticsUtil.track(2131427940, 132003, visible);
                break;
            case 5:
                StatisticsUtil.track(2131427941, 132004, visible);
                break;
            case 6:
                StatisticsUtil.track(2131427939, 132005, visible);
                break;
        }
    }
    
    /**
     * Moves tracking from currentPage to newPage. The pair of the tab being left is tracked with
     * true, then the new tab's pair with false, then currentPage becomes newPage. Example: from
     * tab 2 to tab 5 it sends (2131427935, 132006, true), then (2131427941, 132004, false). When
     * newPage equals currentPage, only the false call is sent.
     */
    private void switchAdvertPage(int newPage) {
        switch (newPage) {
            case 0:
                // Only case 0 wraps its chain in this check. The other cases get the same effect
                // by leaving their own index out of the chain.
                if (currentPage != 0) {
                    if (currentPage == 1) {
                        StatisticsUtil.track(2131427942, 132001, true);
                    } else if (currentPage == 2) {
                        StatisticsUtil.track(2131427935, 132006, true);
                    } else if (currentPage == 3) {
                        StatisticsUtil.track(2131427937, 132007, true);
                    } else if (currentPage == 4) {
                        StatisticsUtil.track(2131427940, 132003, true);
                    } else if (currentPage == 5) {
                        StatisticsUtil.track(2131427941, 132004, true);
                    } else if (currentPage == 6) {
                        StatisticsUtil.track(2131427939, 132005, true);
                    }
                }
                StatisticsUtil.track(2131427936, 103005, false);
                break;
            case 1:
                if (currentPage == 0) {
                    StatisticsUtil.track(2131427936, 103005, true);
                } else if (currentPage == 2) {
                    StatisticsUtil.track(2131427935, 132006, true);
                } else if (currentPage == 3) {
                    StatisticsUtil.track(2131427937, 132007, true);
                } else if (currentPage == 4) {
                    StatisticsUtil.track(2131427940, 132003, true);
                } else if (currentPage == 5) {
                    StatisticsUtil.track(2131427941, 132004, true);
                } else if (currentPage == 6) {
                    StatisticsUtil.track(2131427939, 132005, true);
                }
                StatisticsUtil.track(2131427942, 132001, false);
                break;
            case 2:
                if (currentPage == 0) {
                    StatisticsUtil.track(2131427936, 103005, true);
                } else if (currentPage == 1) {
                    StatisticsUtil.track(2131427942, 132001, true);
                } else if (currentPage == 3) {
                    StatisticsUtil.track(2131427937, 132007, true);
                } else if (currentPage == 4) {
                    StatisticsUtil.track(2131427940, 132003, true);
                } else if (currentPage == 5) {
                    StatisticsUtil.track(2131427941, 132004, true);
                } else if (currentPage == 6) {
                    StatisticsUtil.track(2131427939, 132005, true);
                }
                StatisticsUtil.track(2131427935, 132006, false);
                break;
            case 3:
                if (currentPage == 0) {
                    StatisticsUtil.track(2131427936, 103005, true);
                } else if (currentPage == 1) {
                    StatisticsUtil.track(2131427942, 132001, true);
                } else if (currentPage == 2) {
                    StatisticsUtil.track(2131427935, 132006, true);
                } else if (currentPage == 4) {
                    StatisticsUtil.track(2131427940, 132003, true);
                } else if (currentPage == 5) {
                    StatisticsUtil.track(2131427941, 132004, true);
                } else if (currentPage == 6) {
                    StatisticsUtil.track(2131427939, 132005, true);
                }
                StatisticsUtil.track(2131427937, 132007, false);
                break;
            case 4:
                if (currentPage == 0) {
                    StatisticsUtil.track(2131427936, 103005, true);
                } else if (currentPage == 1) {
                    StatisticsUtil.track(2131427942, 132001, true);
                } else if (currentPage == 2) {
                    StatisticsUtil.track(2131427935, 132006, true);
                } else if (currentPage == 3) {
                    StatisticsUtil.track(2131427937, 132007, true);
                } else if (currentPage == 5) {
                    StatisticsUtil.track(2131427941, 132004, true);
                } else if (currentPage == 6) {
                    StatisticsUtil.track(2131427939, 132005, true);
                }
                StatisticsUtil.track(2131427940, 132003, false);
                break;
            case 5:
                if (currentPage == 0) {
                    StatisticsUtil.track(2131427936, 103005, true);
                } else if (currentPage == 1) {
                    StatisticsUtil.track(2131427942, 132001, true);
                } else if (currentPage == 2) {
                    StatisticsUtil.track(2131427935, 132006, true);
                } else if (currentPage == 3) {
                    StatisticsUtil.track(2131427937, 132007, true);
                } else if (currentPage == 4) {
                    StatisticsUtil.track(2131427940, 132003, true);
                } else if (currentPage == 6) {
                    StatisticsUtil.track(2131427939, 132005, true);
                }
                StatisticsUtil.track(2131427941, 132004, false);
                break;
            case 6:
                if (currentPage == 0) {
                    StatisticsUtil.track(2131427936, 103005, true);
                } else if (currentPage == 1) {
                    StatisticsUtil.track(2131427942, 132001, true);
                } else if (currentPage == 2) {
                    StatisticsUtil.track(2131427935, 132006, true);
                } else if (currentPage == 3) {
                    StatisticsUtil.track(2131427937, 132007, true);
                } else if (currentPage == 4) {
                    StatisticsUtil.track(2131427940, 132003, true);
                } else if (currentPage == 5) {
                    StatisticsUtil.track(2131427941, 132004, true);
                }
                StatisticsUtil.track(2131427939, 132005, false);
                break;
        }
        // Updated last, because every branch above reads the previous tab.
        currentPage = newPage;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // currentPage is the tab on screen, so pausing tracks that tab's pair with true.
        setAdvertsPaused(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the opening tab is tracked with false once before any
        // page change.
        setAdvertsPaused(false);
    }
}
