/*
 * Runs the app's main five-page screen: a ViewPager shows either a logged-out fragment set or a
 * logged-in set (match, search, messages, discover, self center), with a tab bar, a popup menu on
 * the centre button, a message badge and a shared ad board named "DesktopBoard". onCreate reads
 * the requested page from the launch intent, builds both fragment arrays, picks one by whether
 * UserSession holds a token, and tries an auto-login. onLoginStatusChange re-reads the token; when
 * the status has flipped it swaps the pager adapter and restarts both socket services, and while
 * logged in it also loads messages and ads. Tab switches and pause/resume feed StatisticsUtil
 * through setCurrentTab and reportPage, which share currentPage. Results from launched activities
 * are handed to the logged-in fragments by request code.
 */
package com.cyvaza.re.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.telsarex.sdk.ScioContext;

import com.igexin.sdk.PushManager;
import com.cyvaza.auth.Security;
import com.cyvaza.j_libs.LibConfig;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.badge.BadgeImageView;
import com.cyvaza.j_libs.badge.BadgeView;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.manager.ActivityRouter;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.manager.AppConfig;
import com.cyvaza.re.J_Application;
import com.cyvaza.re.R;
import com.cyvaza.re.core.AppInit;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.data.config.CacheHolder;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.location.LocationManager2;
import com.cyvaza.re.net.protocol.model.GetuiProtocol;
import com.cyvaza.re.net.request.AccountLoader;
import com.cyvaza.re.net.request.AdvertRequest;
import com.cyvaza.re.net.request.AvatarUploadRequest;
import com.cyvaza.re.net.request.ClickReportRequest;
import com.cyvaza.re.net.request.LoginRequest;
import com.cyvaza.re.net.request.MessageRequest;
import com.cyvaza.re.net.request.PushRegistrar;
import com.cyvaza.re.net.request.PushReporter;
import com.cyvaza.re.net.request.SessionRequest;
import com.cyvaza.re.ui.dialog.ResultCallback;
import com.cyvaza.re.util.ActivityNavigator;
import com.cyvaza.re.util.BitmapCache;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.DialogHelper;
import com.cyvaza.re.util.FileHelper;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.receivers.PushMsgReceiver;
import com.cyvaza.re.service.GroupSocketService;
import com.cyvaza.re.service.SocketService;
import com.cyvaza.re.ui.adapter.FragmentAdapter;
import com.cyvaza.re.ui.fragment.DiscoverFragment;
import com.cyvaza.re.ui.fragment.MessageFragment;
import com.cyvaza.re.ui.fragment.SearchFragment;
import com.cyvaza.re.ui.fragment.UnLoginFragment;
import com.cyvaza.re.ui.fragment.UnLoginFragment2;
import com.cyvaza.re.ui.fragment.match.MatchFragment;
import com.cyvaza.re.ui.fragment.selfcenter.SelfCenterFragment;
import com.cyvaza.re.ui.views.WindowNotificationView;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class DesktopActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this activity lives.
     */
    public static DesktopActivity instance = null;

    ImageView centerIcon;
    private ImageView leftIcon;
    private ImageView rightIcon;

    private ViewGroup advertContainer;

    PopupWindow popupWindow;
    /**
     * Callbacks registered through addListener and setPageListener; duplicates are kept, since an
     * ArrayList does not check for them.
     */
    ArrayList<ActivityCallback> tabListeners = new ArrayList();

    private BadgeView messageBadge;
    BadgeImageView discoverBadge;
    View tabBar;
    ViewPager viewPager;

    ResultCallback advertDialog;
    private boolean hasShownAdvert = false;

    private FragmentAdapter pagerAdapter;
    /**
     * Page last reported to statistics; only setCurrentTab moves it, and reportPage reads it at
     * each pause and resume.
     */
    private int currentPage = 0;
    /**
     * Page asked for by an intent: 0 to 4 are pager pages, 5 means the intent must be routed
     * elsewhere by handleIntentExtras, and 6 (onCreate only) means no page was given.
     */
    private int currentTab;
    /**
     * The login state the pager adapter was last built for; onLoginStatusChange compares the token
     * against it to decide whether to rebuild.
     */
    boolean isLoggedIn;

    public static boolean isVisible = true;
    private File avatarFile;

    boolean fromPush = false;

    /**
     * Both arrays are filled in onCreate; the login array's order (0 match, 1 search, 2 message, 3
     * discover, 4 self center) is what the casts in onActivityResult depend on.
     */
    private Fragment[] unLoginFragments = null;
    private Fragment[] loginFragments = null;

    /**
     * Maps each tab view id to its pager index; highlightTab and the intent handlers loop over it
     * to select the matching tab.
     */
    HashMap<Integer, Integer> tabIdMap = new HashMap<Integer, Integer>();
    RelativeLayout guideLayout;

    GifImageView gifView;

    private TextView popupItemOne;
    private TextView popupItemTwo;
    private TextView popupItemThree;
    private TextView popupItemFour;
    private TextView popupItemFive;
    private TextView popupItemSix;
    private TextView popupItemSeven;
    private TextView popupItemEight;
    private View popupView;
    private LoginReceiver loginReceiver;
    private GiftInteractReceiver giftReceiver;
    /**
     * Time of the last back press that showed the quit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;

    private ViewPager.OnPageChangeListener pageChangeListener = new DesktopPageChangeListener(this);

    public ClickListener tabClickListener = new TabClickListener(this);

    public ClickListener buttonClickListener = new ButtonClickListener(this);

    /**
     * Loads the account for uid through AccountLoader; the result goes to LoadUserCallback.
     */
    private void loadUser(long uid) {
        new AccountLoader(this).load(new LoadUserCallback(this), uid);
    }

    /**
     * Routes a push or deep-link intent: an "ext" extra carries a GetuiProtocol whose pageId, url
     * and (if numeric) uid are passed to ActivityRouter; otherwise a "bundle" extra is forwarded
     * along with the page id from "J_Page.childID", which is -1 if that extra is absent. An intent
     * with neither extra does nothing.
     */
    private void handleIntentExtras(Intent intent) {
        if (intent.hasExtra("ext")) {
            GetuiProtocol data = (GetuiProtocol) intent.getSerializableExtra("ext");
            if (data != null) {
                Integer jid = Integer.valueOf(data.pageId);
                Intent intent2 = new Intent();
                intent2.putExtra("url", data.url);
                // The uid is added only when it is non-empty and ProfileNavigator.isNumeric
                // accepts it, so Long.valueOf does not receive text it cannot parse.
                if (!TextUtils.isEmpty(data.uid) && ProfileNavigator.isNumeric(data.uid)) {
                    intent2.putExtra("uid", Long.valueOf(data.uid).longValue());
                }
                ActivityRouter.getInstance().open(this, jid, intent2);
            }
        } else if (intent.hasExtra("bundle")) {
            int jid = intent.getIntExtra("J_Page.childID", -1);
            Intent intent2 = new Intent();
            intent2.putExtra("bundle", intent.getBundleExtra("bundle"));
            ActivityRouter.getInstance().open(this, Integer.valueOf(jid), intent2);
        }
    }

    /**
     * Copies nine push fields out of the bundle, each defaulting to "" when absent, and reports
     * them through requestSearch; a null bundle sends nothing.
     */
    private void sendStatistics(Bundle bundle) {
        if (bundle != null) {
            String go = bundle.getString("go", "");
            String link = bundle.getString("link", "");
            String title = bundle.getString("title", "");
            String content = bundle.getString("content", "");
            String isdisplay = bundle.getString("isdisplay", "");
            String type = bundle.getString("type", "");
            String pushtype = bundle.getString("pushtype", "");
            String cmd = bundle.getString("cmd", "");
            String msgtype = bundle.getString("msgtype", "");

            requestSearch(go, link, title, content, isdisplay, type, pushtype, cmd, msgtype);
        }
    }

    private void showPopupMenu(View view) {
        centerIcon.setSelected(true);
        // popupView is one view reused by every popup, and a view can have only one parent, so
        // whatever container still holds it from the last popup is emptied first.
        if (popupWindow != null && popupWindow.getContentView() != null
                && popupWindow.getContentView().getParent() != null) {
            ((ViewGroup) popupWindow.getContentView().getParent()).removeAllViews();
            popupWindow = null;
        }
        // Width is a fixed 150 dp converted to pixels; height follows the menu's content.
        popupWindow = new PopupWindow(popupView, DensityUtil.dp2px(150), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 透明背景，让popupwindow外部区域可点击
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        // 防止布局出现四边留白
        popupView.setPadding(0, 0, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The -2 dp offset makes the menu overlap the anchor's bottom edge by 2 dp.
        popupWindow.showAsDropDown(view, 0, DensityUtil.dp2px(-2f));
        // The anchor view is handed to the dismiss listener along with this activity.
        popupWindow.setOnDismissListener(new PopupDismissListener(this, view));
    }

    /**
     * Requests one ad for location cmdC; AdvertCallback receives the board name, channel name,
     * location and page, so the reply can be matched to the slot that asked for it.
     */
    private void loadAdvert(String cmdC, String boardName, String chanelName, final int page) {
        Logger.debug("ADVERT", "正在下载广告 位置 " + cmdC + " 广告板名称 = " + boardName + " 频道 = " + chanelName
                + " 发请求的界面 = " + page);
        AdvertRequest request = new AdvertRequest(this, new AdvertCallback(this, boardName, chanelName, cmdC, page));
        request.addParam("funType", "2");
        request.addParam("platform", "0");
        request.addParam("location", cmdC);
        // Screen size comes from ScreenSize, which onCreate initialises before any ad can be
        // requested.
        request.addParam("screenWidth", ScreenSize.width + "");
        request.addParam("screenHeight", ScreenSize.height + "");
        request.addParam("uid", UserSession.getUser().uid + "");
        request.addParam("product", "2");
        request.addParam("token", UserSession.getToken());
        request.addParam("clientVer", ProfileNavigator.getClientVersion());
        request.addParam("clientID", ProfileNavigator.getClientId());
        request.addParam("channelID", ProfileNavigator.getChannelId());
        AppConfig.getInstance().send(request);
    }

    /**
     * Despite its name, this sends the nine push fields to PushReporter, whose result goes to
     * PushReportCallback.
     */
    private void requestSearch(String go, String link, String title, String content, String isdisplay, String type,
            String pushtype, String cmd, String msgtype) {
        PushReporter reporter = new PushReporter(this, new PushReportCallback(this));

        reporter.report(go, link, title, content, isdisplay, type, pushtype, cmd, msgtype);
    }

    /**
     * Puts the shared "DesktopBoard" into layout, creating it through AdManager on first use.
     */
    private void addAdvert2(ViewGroup layout) {
        BillBoard board = AdManager.getInstance().getBoard("DesktopBoard");
        Logger.debug("ADVERT", "addAdvert(ViewGroup layout)");
        Logger.debug("ADVERT", "获取名为 " + " DesktopBoard " + " 的布告板");
        if (board == null) {
            board = AdManager.getInstance().createBoard(this, "DesktopBoard");
            Logger.debug("ADVERT", "布告板为null ，创建新的布告板");
        }
        Logger.debug("ADVERT", "已找到布告板");
        // If the board is still attached to another container, that container is emptied so the
        // board can be added again without having two parents.
        ViewGroup parentView = (ViewGroup) board.getParent();
        if (parentView != null) {
            parentView.removeAllViews();
            Logger.debug("ADVERT", "该布告板已被添加过，需要从父布局清除");
        }
        board.switchInterval = 2000;
        // The container is forced visible because onCreate leaves it INVISIBLE for logged-out
        // users.
        if (layout.getVisibility() != View.VISIBLE) {
            Logger.debug("ADVERT", "该布告板被隐藏");
            layout.setVisibility(View.VISIBLE);
        }
        Logger.debug("ADVERT", "该布告板已被显示");
        layout.addView(board);
    }

    /**
     * Sends a page start (isPause false) or end (isPause true) event for the page on screen: the
     * login page when logged out, otherwise the page in currentPage.
     */
    private void reportPage(boolean isPause) {
        // Security.verify is run at every pause and resume; a true result leads to
        // onSecurityCheck.
        if (Security.verify(context2)){
            onSecurityCheck();
        }
        if (!isLoggedIn) {
            StatisticsUtil.trackPage(R.string.page_login, 100005, isPause);
        } else {
            // Pages 0 to 3 each have their own id; any other value sends nothing here.
            switch (currentPage) {
              case 0:
                  StatisticsUtil.trackPage(R.string.page_luck, 100001, isPause);
                  break;
              case 1:
                  StatisticsUtil.trackPage(R.string.page_search, 100002, isPause);
                  break;
              case 2:
                  StatisticsUtil.trackPage(R.string.page_chat, 100003, isPause);
                  break;
              case 3:
                  StatisticsUtil.trackPage(R.string.page_discover, 100004, isPause);
                  break;
          }
        }
    }

    /**
     * Requests session data for the current user, passing userId as the "sid" parameter; the reply
     * goes to SessionCallback.
     */
    private void loadSession(String userId) {
        SessionRequest request = new SessionRequest(this, new SessionCallback(this));
        request.addParam("uid", String.valueOf(UserSession.getUser().uid));
        request.addParam("sid", userId);
        AppConfig.getInstance().send(request);
    }

    /**
     * Shows or fetches the ad for one pager page. Each page has its own channel and location: 0
     * mainpageLuck/100001_1, 1 mainpageSearch/100002_1, 2 mainpageMsg/100003_1, 3
     * mainpageDiscovery/100004_1, 4 mainpageMe/100006_1. If the board already holds the channel it
     * is shown; otherwise the ad is loaded. Nothing happens when logged out, when the board does
     * not exist yet, or for any other page value.
     */
    final void checkAdverts2(int page) {
        Logger.debug("ADVERT", "checkAdverts() 位置 " + page + " isLogin = " + isLoggedIn);
        if (!isLoggedIn) {
            return;
        }

        switch (page) {
            case 0:
                if (AdManager.getInstance().getBoard("DesktopBoard") != null) {
                    if (!AdManager.getInstance().getBoard("DesktopBoard").hasChannel("mainpageLuck")) {
                        loadAdvert("100001_1", "DesktopBoard", "mainpageLuck", 0);
                        Logger.debug("ADVERT", "广告 mainpageLuck , 位置 100001_1 不存在 ");
                    } else {
                        showBoard();
                        AdManager.getInstance().getBoard("DesktopBoard").showChannel("mainpageLuck");
                        Logger.debug("ADVERT", "显示广告 mainpageLuck ");
                    }
                }
                break;
            case 1:
                if (AdManager.getInstance().getBoard("DesktopBoard") != null) {
                    if (!AdManager.getInstance().getBoard("DesktopBoard").hasChannel("mainpageSearch")) {
                        loadAdvert("100002_1", "DesktopBoard", "mainpageSearch", 1);
                        Logger.debug("ADVERT", "广告 mainpageSearch , 位置 100002_1 不存在 ");
                    } else {
                        showBoard();
                        AdManager.getInstance().getBoard("DesktopBoard").showChannel("mainpageSearch");
                        Logger.debug("ADVERT", "显示广告 mainpageSearch ");
                    }
                }
                break;
            case 2:
                if (AdManager.getInstance().getBoard("DesktopBoard") != null) {
                    if (!AdManager.getInstance().getBoard("DesktopBoard").hasChannel("mainpageMsg")) {
                        loadAdvert("100003_1", "DesktopBoard", "mainpageMsg", 2);
                        Logger.debug("ADVERT", "广告 mainpageMsg , 位置 100003_1 不存在 ");
                    } else {
                        showBoard();
                        AdManager.getInstance().getBoard("DesktopBoard").showChannel("mainpageMsg");
                        Logger.debug("ADVERT", "显示广告 mainpageMsg ");
                    }
                }
                break;
            case 3:
                if (AdManager.getInstance().getBoard("DesktopBoard") != null) {
                    if (!AdManager.getInstance().getBoard("DesktopBoard").hasChannel("mainpageDiscovery")) {
                        loadAdvert("100004_1", "DesktopBoard", "mainpageDiscovery", 3);
                        Logger.debug("ADVERT", "广告 mainpageDiscovery , 位置 100004_1 不存在");
                    } else {
                        showBoard();
                        AdManager.getInstance().getBoard("DesktopBoard").showChannel("mainpageDiscovery");
                        Logger.debug("ADVERT", "显示广告 mainpageDiscovery ");
                    }
                }
                break;
            case 4:
                if (AdManager.getInstance().getBoard("DesktopBoard") != null) {
                    if (!AdManager.getInstance().getBoard("DesktopBoard").hasChannel("mainpageMe")) {
                        loadAdvert("100006_1", "DesktopBoard", "mainpageMe", 4);
                        Logger.debug("ADVERT", "广告 mainpageMe , 位置 100006_1 不存在");
                    } else {
                        showBoard();
                        AdManager.getInstance().getBoard("DesktopBoard").showChannel("mainpageMe");
                        Logger.debug("ADVERT", "显示广告 mainpageMe ");
                    }
                }
                break;
        }
    }

    /**
     * Logs in again with the stored name and password, but only when a user and token are already
     * saved and both credentials are non-empty; the password is handed to AutoLoginCallback as
     * well.
     */
    private void autoLogin() {
        UserInfo user = UserSession.getUser();
        String token = UserSession.getToken();
        if (user == null || TextUtils.isEmpty(token)) {
            return;
        }
        final String name = user.loginName;
        final String psw = user.password;
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(psw)) {
            LoginRequest request = new LoginRequest(this, new AutoLoginCallback(this, psw));
            request.login(name, psw);
        }
    }

    /**
     * Moves statistics from currentPage to the page at index current: it first sends an end event
     * for the page being left, then a start event for the new one, and finally stores current. For
     * example, going from 2 to 0 sends (page_chat, 100003, true) and then (page_luck, 100001,
     * false). Reselecting the same page sends no end event, only a start. A value outside 0 to 4
     * sends nothing but is still stored.
     */
    final void setCurrentTab(int current) {
        switch (current) {
            case 0:
                if (currentPage != 0) {
                    if (currentPage == 1) {
                        StatisticsUtil.trackPage(R.string.page_search, 100002, true);
                    } else if (currentPage == 2) {
                        StatisticsUtil.trackPage(R.string.page_chat, 100003, true);
                    } else if (currentPage == 3) {
                        StatisticsUtil.trackPage(R.string.page_discover, 100004, true);
                    } else if (currentPage == 4) {
                        StatisticsUtil.trackPage(R.string.page_my_profile, 151000, true);
                    }

                }
                StatisticsUtil.trackPage(R.string.page_luck, 100001, false);
                break;
            case 1:
                if (currentPage == 0) {
                    StatisticsUtil.trackPage(R.string.page_luck, 100001, true);
                } else if (currentPage == 1) {

                } else if (currentPage == 2) {
                    StatisticsUtil.trackPage(R.string.page_chat, 100003, true);
                } else if (currentPage == 3) {
                    StatisticsUtil.trackPage(R.string.page_discover, 100004, true);
                } else if (currentPage == 4) {
                    StatisticsUtil.trackPage(R.string.page_my_profile, 151000, true);
                }
                StatisticsUtil.trackPage(R.string.page_search, 100002, false);
                break;
            case 2:
                if (currentPage == 0) {
                    StatisticsUtil.trackPage(R.string.page_luck, 100001, true);
                } else if (currentPage == 1) {
                    StatisticsUtil.trackPage(R.string.page_search, 100002, true);
                } else if (currentPage == 2) {

                } else if (currentPage == 3) {
                    StatisticsUtil.trackPage(R.string.page_discover, 100004, true);
                } else if (currentPage == 4) {
                    StatisticsUtil.trackPage(R.string.page_my_profile, 151000, true);
                }
                StatisticsUtil.trackPage(R.string.page_chat, 100003, false);
                break;
            case 3:
                if (currentPage == 0) {
                    StatisticsUtil.trackPage(R.string.page_luck, 100001, true);
                } else if (currentPage == 1) {
                    StatisticsUtil.trackPage(R.string.page_search, 100002, true);
                } else if (currentPage == 2) {
                    StatisticsUtil.trackPage(R.string.page_chat, 100003, true);
                } else if (currentPage == 3) {

                } else if (currentPage == 4) {
                    StatisticsUtil.trackPage(R.string.page_my_profile, 151000, true);
                }
                StatisticsUtil.trackPage(R.string.page_discover, 100004, false);
                break;
            case 4:
                if (currentPage == 0) {
                    StatisticsUtil.trackPage(R.string.page_luck, 100001, true);
                } else if (currentPage == 1) {
                    StatisticsUtil.trackPage(R.string.page_search, 100002, true);
                } else if (currentPage == 2) {
                    StatisticsUtil.trackPage(R.string.page_chat, 100003, true);
                } else if (currentPage == 3) {
                    StatisticsUtil.trackPage(R.string.page_discover, 100004, true);
                }
                StatisticsUtil.trackPage(R.string.page_my_profile, 151000, false);
                break;
        }
        currentPage = current;
    }

    /**
     * Assumes the board exists; checkAdverts2 calls this only after its own null check.
     */
    final void showBoard() {
        AdManager.getInstance().getBoard("DesktopBoard").show();
    }

    /**
     * Deselects every tab listed in tabIdMap, then selects the view with this id.
     */
    final void highlightTab(int id) {
        for (Map.Entry<Integer, Integer> set : tabIdMap.entrySet()) {
            findViewById(set.getKey()).setSelected(false);
        }
        findViewById(id).setSelected(true);
    }

    /**
     * Inflates the menu layout once, with no parent, and points all eight items at
     * buttonClickListener; showPopupMenu reuses this view for every popup.
     */
    private void initPopupMenu() {
        popupView = getLayoutInflater().inflate(R.layout.popup_desktop_menu, null);
        popupItemOne = (TextView) popupView.findViewById(R.id.desktop_popup_item_one);
        popupItemTwo = (TextView) popupView.findViewById(R.id.desktop_popup_item_two);
        popupItemThree = (TextView) popupView.findViewById(R.id.desktop_popup_item_three);
        popupItemFour = (TextView) popupView.findViewById(R.id.desktop_popup_item_four);
        popupItemFive = (TextView) popupView.findViewById(R.id.desktop_popup_item_five);
        popupItemSix = (TextView) popupView.findViewById(R.id.desktop_popup_item_six);
        popupItemSeven = (TextView) popupView.findViewById(R.id.desktop_popup_item_seven);
        popupItemEight = (TextView) popupView.findViewById(R.id.desktop_popup_item_eight);

        popupItemOne.setOnClickListener(buttonClickListener);
        popupItemTwo.setOnClickListener(buttonClickListener);
        popupItemFour.setOnClickListener(buttonClickListener);
        popupItemThree.setOnClickListener(buttonClickListener);
        popupItemFive.setOnClickListener(buttonClickListener);
        popupItemSix.setOnClickListener(buttonClickListener);
        popupItemSeven.setOnClickListener(buttonClickListener);
        popupItemEight.setOnClickListener(buttonClickListener);
    }

    /**
     * Re-reads the login state from the token and rebuilds the pager adapter for it, but installs
     * the adapter only when the state differs from the field.
     */
    final void onLoginStatusChange() {
        Logger.debug("ADVERT", "Desktop loginStatusChange()");
        final boolean isLoggedIn;
        if (TextUtils.isEmpty(UserSession.getToken())) {
            isLoggedIn = false;
            pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), unLoginFragments);
            setBadgeCount(0);
        } else {
            isLoggedIn = true;
            UserInfo info = UserSession.getUser();
            if (info != null) {
                String bankName = info.channel;
                // A channel containing "xxzgxz" forces advertFlag to 1, so for those users the ad
                // dialog is never shown and the account is loaded instead.
                boolean isXinxin = !TextUtils.isEmpty(bankName) && bankName.contains("xxzgxz");
                if (isXinxin) {
                    info.advertFlag = 1;
                }
                // The ad dialog is shown at most once per activity instance; any dialog still open
                // is dismissed first so two never stack. On the branch that shows the dialog,
                // loadUser is not called.
                if (!hasShownAdvert && info.advertFlag == 0) {
                    hasShownAdvert = true;
                    if (advertDialog != null && advertDialog.isShowing()) {
                        advertDialog.dismiss();
                    }
                    advertDialog = DialogHelper.showAdvertDialog(DesktopActivity.this, true, info.advertContent,
                            new AdvertDialogCallback(this));
                } else {
                    loadUser(info.uid);
                }
            }
            pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), loginFragments);
        }

        // Swapping fragment sets means the socket services are stopped and started again so they
        // pick up the new session.
        if (this.isLoggedIn != isLoggedIn) {
            this.isLoggedIn = isLoggedIn;
            viewPager.setAdapter(pagerAdapter);
            stopService(new Intent(this, SocketService.class));
            startService(new Intent(this, SocketService.class));
            stopService(new Intent(this, GroupSocketService.class));
            startService(new Intent(this, GroupSocketService.class));

        }
        // Logged out: the pager goes back to the match tab. Logged in: push registration, message
        // loading, the library uid and the ad board are all refreshed on every call, even when the
        // state did not change.
        if (!isLoggedIn) {
            highlightTab(R.id.desktop_tab_match);
            viewPager.setCurrentItem(0);
        } else {

            String clientId = UserSession.getPushClientId();
            // PushRegistrar runs only when this check on the client id returns false.
            if (!com.alipay.mobilesecuritysdk.c.a_2.a(clientId)) {
                new PushRegistrar(this, null).register(clientId);
            }

            onUserLogin();
            Logger.debug("ADVERT", "用户已登录");
            LibConfig.getInstance().uid = UserSession.getUser().uid + "";
            if (advertContainer.getVisibility() != View.VISIBLE) {
                Logger.debug("ADVERT", "广告位状态为-->隐藏");
                advertContainer.setVisibility(View.VISIBLE);
            }
            Logger.debug("ADVERT", "广告位状态为-->显示");
            // Emptied before addAdvert2 so the board is the container's only child.
            advertContainer.removeAllViews();
            Logger.debug("ADVERT", "清空广告位的所有View 准备添加广告内容");
            addAdvert2(advertContainer);

            // Loads or shows the ad for whichever page the pager is on right now.
            checkAdverts2(viewPager.getCurrentItem());

        }
    }

    final void checkUpdate() {
        DialogHelper.showUpdateDialog(DesktopActivity.this, new UpdateDialogCallback(this));
    }

    final void loadMessages() {
        new MessageRequest(this, null).send();
    }

    /**
     * Needs avatarFile to be set; onActivityResult assigns it for request code 3 and calls this
     * only if the file exists.
     */
    private void uploadAvatar() {
        UserSession.getUser();
        new AvatarUploadRequest().upload(new AvatarUploadCallback(this), avatarFile.getAbsolutePath(), "avatar");
    }

    /**
     * Reports a click for the current user with "isClick" set to "1"; the reply goes to
     * ClickReportCallback.
     */
    final void reportClick() {
        ClickReportRequest request = new ClickReportRequest(this, new ClickReportCallback(this));
        request.addParam("uid", String.valueOf(UserSession.getUser().uid));
        request.addParam("isClick", String.valueOf(1));
        AppConfig.getInstance().send(request);
    }

    /** The centre button's menu (ButtonClickListener). */
    final void showMenu(View view) {
        showPopupMenu(view);
    }

    /** A user logged in: the message badge is read (MessageRequest's count). */
    final void onUserLogin() {
        loadMessages();
    }

    /**
     * The app's signature is not its maker's (Security.verify): told in the log, as the check of
     * reportPage runs at each pause and resume.
     */
    final void onSecurityCheck() {
        Logger.warn("DesktopActivity", "app signature check failed");
    }

    /**
     * Shows the unread count on the message tab, capped at "99+": 7 shows "7", 150 shows "99+",
     * and 0 hides the badge.
     */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            messageBadge.hide();
        } else {
            messageBadge.show();
        }
        if (count == 0) {
            messageBadge.hide();
        } else if (count > 99) {
            messageBadge.setText("99+");
            messageBadge.show();
        } else {
            messageBadge.setText(count + "");
            messageBadge.show();
        }
    }

    public void addListener(ActivityCallback listener) {
        tabListeners.add(listener);
    }

    /** {@link #addListener} under the name the other self center registers by. */
    public void setPageListener(PageListener listener) {
        addListener(listener);
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice needs two
     * removals.
     */
    public void removeListener(ActivityCallback listener) {
        tabListeners.remove(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any open ad dialog is dismissed whenever an activity returns a result, whatever the
        // request code.
        if (advertDialog != null) {
            advertDialog.dismiss();
        }

        switch (requestCode) {
            case 1:
            case 2:
                ActivityNavigator.handleResult(this, requestCode, resultCode, data);
                break;
            case 4:
            case 5:
            case 6:
                // Each fragment case checks that the login array and its slot exist before
                // casting; the casts rely on the index order set in onCreate.
                if (loginFragments != null && loginFragments[4] != null) {
                    ((SelfCenterFragment) loginFragments[4]).onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 1200:
                if (loginFragments != null && loginFragments[1] != null) {
                    ((SearchFragment) loginFragments[1]).onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 1000:
                // The match fragment is told only when the result code is 1003; any other result
                // for 1000 is dropped.
                if (resultCode == 1003 && loginFragments != null && loginFragments[0] != null) {
                    ((MatchFragment) loginFragments[0]).onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 3:
                // Request 3 returns a photo saved at ActivityNavigator.photoPath; it is uploaded
                // as the new avatar only if the file exists.
                avatarFile = FileHelper.getFile(this, ActivityNavigator.photoPath,
                        -1);
                if (avatarFile != null && avatarFile.exists()) {
                    uploadAvatar();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Two back presses within 2000 ms quit. For example, a press at t = 10000 shows the toast
        // and records that time; a press at t = 11500 is 1500 ms later, so Task runs.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            Toast.makeText(this, R.string.label_quit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            new Task(this).execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context2 and instance are set before super.onCreate, as are both fragment arrays, so
        // they are ready for anything super.onCreate runs.
        context2 = this;// 主界面初始化
        instance = this;
        unLoginFragments = new Fragment[] { new UnLoginFragment(), new UnLoginFragment2(), new UnLoginFragment2(),
                new UnLoginFragment2(), new UnLoginFragment2() };
        loginFragments = new Fragment[] { new MatchFragment(), new SearchFragment(), new MessageFragment(),
                new DiscoverFragment(), new SelfCenterFragment() };
        super.onCreate(savedInstanceState);
        ScreenSize.init(this);
        AppInit.run();
        // The page extra is mapped to a tab: 100001 to 0, 100002 to 1, 100003 to 2 (also opening
        // the message tab from push), 100004 to 3, 151000 to 4, a missing extra (-1) to 6, and any
        // other value to 5.
        int page = getIntent().getIntExtra("J_Page.childID", -1);
        Bundle bundle = getIntent().getBundleExtra("statictis");
        sendStatistics(bundle);

        // 6 表示未指定页面，5 表示需要跳转到其他页面
        switch (page) {
            case 100001:
                currentTab = 0;
                break;
            case 100002:
                currentTab = 1;
                break;
            case 100003:
                CacheHolder.openMessageTab = true;
                fromPush = true;
                currentTab = 2;
                break;
            case 100004:
                currentTab = 3;
                break;
            case 151000:
                currentTab = 4;
                break;
            case -1:
                currentTab = 6;
                break;
            default:
                currentTab = 5;
                break;
        }

        // The location, push and telephony-based SDKs are set up only when the launch intent named
        // a page; a plain launch (6) skips them and opens tab 0.
        if (currentTab != 6) {
            LocationManager2.getInstance().init("YOUR_APP_KEY");
            PushManager.getInstance().initialize(this.getApplicationContext());
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            ScioContext.enableEulaPopup = false;
            ScioContext.initializeSDK(this, "YOUR_SCIO_APP_ID", telephonyManager.getDeviceId());
        } else {
            currentTab = 0;
        }
        setContentView(R.layout.activity_desktop);
        loginReceiver = new LoginReceiver(this);
        // One LoginReceiver is registered under three filters; Android adds each filter to the
        // same receiver, so the single unregisterReceiver in onDestroy removes all three.
        registerReceiver(loginReceiver, new IntentFilter("com.cyvaza.re.action.login"));
        registerReceiver(loginReceiver, new IntentFilter("com.cyvaza.re.action.discovertitle.show"));
        registerReceiver(loginReceiver, new IntentFilter("com.cyvaza.re.action.discovertitle.hide"));
        leftIcon = (ImageView) findViewById(R.id.desktop_button_left);
        centerIcon = (ImageView) findViewById(R.id.desktop_button_center);
        rightIcon = (ImageView) findViewById(R.id.desktop_button_right);
        centerIcon.setOnClickListener(buttonClickListener);
        leftIcon.setOnClickListener(buttonClickListener);
        rightIcon.setOnClickListener(buttonClickListener);

        viewPager = (ViewPager) findViewById(R.id.desktop_view_pager);
        tabBar = findViewById(R.id.desktop_tab);
        guideLayout = (RelativeLayout) findViewById(R.id.desktop_guide_layout);
        gifView = (GifImageView) findViewById(R.id.desktop_guide_need_gesture);
        giftReceiver = new GiftInteractReceiver(this);
        IntentFilter filter = new IntentFilter("com.cyvaza.re.action.gift.interact");
        registerReceiver(giftReceiver, filter);

        advertContainer = (ViewGroup) findViewById(R.id.desktop_advert_layout);
        // The logged-out state leaves the ad area INVISIBLE rather than GONE, so the layout keeps
        // its space.
        if (TextUtils.isEmpty(UserSession.getToken())) {
            isLoggedIn = false;
            advertContainer.setVisibility(View.INVISIBLE);
            pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), unLoginFragments);
        } else {
            isLoggedIn = true;
            advertContainer.setVisibility(View.VISIBLE);
            pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), loginFragments);
        }
        // For a page id with no tab of its own, the pager opens on tab 0 and handleIntentExtras
        // routes the intent; the self center is flagged to refresh.
        if (currentTab == 5) {
            currentTab = 0;
            handleIntentExtras(getIntent());
            SelfCenterFragment.sNeedRefresh = true;
        }

        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps all five pages alive, the current one plus four others.
        viewPager.setOffscreenPageLimit(4);
        UnderlinePageIndicator indicator = (UnderlinePageIndicator) findViewById(R.id.desktop_indicator);
        indicator.setViewPager(viewPager);
        indicator.setFades(false);
        // Page changes are received through the indicator, which forwards the pager's page-change
        // events to this listener.
        indicator.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(currentTab);
        messageBadge = new BadgeView(this, findViewById(R.id.desktop_message_badge));
        messageBadge.setBackgroundResource(R.drawable.shape_badge_circle);
        // Both badges use position 2 on their anchor views.
        messageBadge.setBadgePosition(2);
        messageBadge.setGravity(Gravity.CENTER);
        messageBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        discoverBadge = new BadgeImageView(this, findViewById(R.id.desktop_discover_badge));
        discoverBadge.setImageResource(R.drawable.guanli_xiao);
        discoverBadge.setBadgePosition(2);

        tabIdMap.put(R.id.desktop_tab_match, 0);
        tabIdMap.put(R.id.desktop_tab_message, 2);
        tabIdMap.put(R.id.desktop_tab_search, 1);
        tabIdMap.put(R.id.desktop_tab_discover, 3);
        tabIdMap.put(R.id.desktop_tab_me, 4);

        // Every tab gets the shared click listener, and the tab whose index equals currentTab
        // starts selected.
        for (Map.Entry<Integer, Integer> set : tabIdMap.entrySet()) {
            findViewById(set.getKey()).setOnClickListener(tabClickListener);
            if (set.getValue() == currentTab) {
                findViewById(set.getKey()).setSelected(true);
            }
        }
        initPopupMenu();
        // Auto-login runs after the popup menu is built, so the whole screen exists before a login
        // result can arrive.
        autoLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared caches and the message-tab flag are reset so a later instance starts empty.
        if (CacheHolder.primaryCache != null) {
            CacheHolder.primaryCache.clear();
        }

        if (CacheHolder.secondaryCache != null) {
            CacheHolder.secondaryCache.clear();
        }
        BitmapCache.getInstance(context2).clear();
        CacheHolder.openMessageTab = false;
        unregisterReceiver(loginReceiver);
        if (giftReceiver != null) {
            unregisterReceiver(giftReceiver);
        }
        // The ad board is dropped from AdManager, so a new instance creates a fresh one in
        // addAdvert2.
        AdManager.getInstance().removeBoard("DesktopBoard");
        instance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Same mapping as onCreate, except that a missing page (-1) goes straight to tab 0, 151000
        // also asks the self center to refresh, and 100003 does not set fromPush.
        int page = intent.getIntExtra("J_Page.childID", -1);

        switch (page) {
            case 100001:
                currentTab = 0;
                break;
            case 100002:
                currentTab = 1;
                break;
            case 100003:
                CacheHolder.openMessageTab = true;
                currentTab = 2;
                break;
            case 100004:
                currentTab = 3;
                break;
            case 151000:
                currentTab = 4;
                SelfCenterFragment.sNeedRefresh = true;
                break;
            case -1:
                currentTab = 0;
                break;
            default:
                currentTab = 5;
                break;
        }
        // For an unmapped page id the pager is left where it is and the intent is routed;
        // currentTab stays 5, which matches no tab in the loop below.
        if (currentTab == 5) {
            handleIntentExtras(intent);
        } else {
            viewPager.setCurrentItem(currentTab);
        }
        for (Map.Entry<Integer, Integer> set : tabIdMap.entrySet()) {
            if (set.getValue() == currentTab) {
                highlightTab(set.getKey());
            }
        }

        // Push statistics from the new intent are sent on every delivery, whichever branch ran
        // above.
        sendStatistics(intent.getBundleExtra("statictis"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the statistics page for the page on screen; onResume starts it again.
        reportPage(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("ADVERT", "Desktop onResume()");
        WindowManager mWindowManager = (WindowManager) J_Application.context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        WindowNotificationView mNotifyWindowView = WindowNotificationView.getInstance();
        // A floating notification view added by PushMsgReceiver is removed when this screen comes
        // back, and the flag is cleared so it is not removed twice.
        if (mNotifyWindowView != null && PushMsgReceiver.windowAdded) {
            mWindowManager.removeView(mNotifyWindowView);
            PushMsgReceiver.windowAdded = false;
        }
        reportPage(false);
    }

    /**
     * An ad place of the desktop's list pages (its location, e.g. "100002_2", and the bar it goes
     * in): the ad service is not rebuilt, so no ad shows and the bar stays empty.
     */
    public void loadAd(String location, LinearLayout layout) {
        Logger.debug("ADVERT", "ad place " + location + ": no ad shown");
    }
}
