/*
 * Runs the subscription detail screen. bindViews sets up a RecyclerView with a load-more footer
 * and three bottom menu sections, and each time the footer is reached, loadNews posts a paged
 * request using the stored cid and newsTime. The response holds menu groups and dated message
 * blocks. The blocks are reversed and handed to the SubscriberDetailManager singleton, its page is
 * advanced, and the adapter is refreshed. Tapping a section opens a PopupWindow menu built from
 * the matching group, and tapping an entry either opens its link in the browser or hands a new
 * detail row to the manager. setCid, setNewsTime and bindViews must run before the first load,
 * because the callback and the listener read those fields.
 */
package com.cyvaza.libs.im.subscribe.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreWrapper;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.subscribe.adapter.SubscriberDetailAdapter;
import com.cyvaza.libs.im.subscribe.beans.SubscriberData;
import com.cyvaza.libs.im.subscribe.beans.SubscriberDetail;
import com.cyvaza.libs.im.subscribe.beans.SubscriberGroup;
import com.cyvaza.libs.im.subscribe.beans.SubscriberItem;
import com.cyvaza.libs.im.subscribe.beans.SubscriberMessage;
import com.cyvaza.libs.im.subscribe.a.SubscriberDetailView;
import com.cyvaza.libs.im.subscribe.b.SubscriberDetailManager;
import com.cyvaza.libs.im.subscribe.view.MenuLayout;
import com.cyvaza.sdk.browser.BrowserRouter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订阅详情的页面逻辑类
 */
public class SubscriberDetailPresenter extends BasePresenter implements View.OnClickListener {
    /**
     * Shared endpoint; each request picks its operation through the action and fun parameters
     * rather than through the path.
     */
    private static final String apiUrl = ApiUrls.API_HOST + "app.php?";

    private RecyclerView recyclerView;
    private LinearLayout bottomArea, matchMakerLayout, serviceIntroLayout, beautyLayout;

    private SubscriberDetailAdapter adapter;
    private List<SubscriberDetail> newsGroups = new ArrayList<>();

    private View view;
    private SubscriberDetailView listener;
    /**
     * Sent as newstime on every page request made from the load-more listener; it stays 0 until
     * setNewsTime is called.
     */
    private long newsTime;
    private String cid;
    private LinearLayoutManager layoutManager;
    private RelativeLayout popupContent;
    private MenuLayout menuLayout;
    private PopupWindow popupWindow;
    /**
     * Holds the menu groups from the latest response that had any; indexes 0, 1 and 2 belong to
     * the three bottom layouts, in the order onClick passes them to showPopup.
     */
    private ArrayList<SubscriberGroup> topicSections = new ArrayList<>();

    public SubscriberDetailPresenter(Activity activity, SubscriberDetailView listener, View view) {
        super(activity, view);
        this.listener = listener;
        this.view = view;

        // The manager is a process-wide singleton whose paging and list data are read later, so it
        // is reset before this presenter issues any request.
        SubscriberDetailManager.getInstance().reset();
    }

    /**
     * 设置加载消息时使用的时间
     *
     * @param newsTime 消息时间
     */
    public void setNewsTime(long newsTime) {
        this.newsTime = newsTime;
    }

    /**
     * 设置加载消息时使用的cid
     *
     * @param cid 订阅的cid
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * 加载订阅详情数据
     */
    public void loadNews(String cid, long newsTime) {
        // The page number is read from the manager's paging at call time, and pagenum is sent as
        // the constant 4. The response arrives later in the callback, so manager state read right
        // after this call still reflects the previous response.
        RequestFactory.postWithAgent()
                .createWithAgent(activity).setUrl(apiUrl).setRequestDesc("示例订阅详情")
                .addParam("uid", "" + LoginCache.getCurrentUser().uid)
                .addParam("action", "talkdisplaynew")
                .addParam("fun", "getnewsbyid")
                .addParam("pagenum", "4")
                .addParam("newstime", "" + newsTime)
                .addParam("cid", cid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", "" + SubscriberDetailManager.getInstance().getPaging().getCurrentPage())
                .addDeviceParams()
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int errCode, String errMsg, JSONObject result, JSONObject data) {
                        try {
                            // Local holder for one response; its hasMore flag only records whether
                            // menu groups arrived, not whether further pages exist.
                            SubscriberData subscriberData = new SubscriberData();

                            // 默认没有底部菜单数据
                            subscriberData.hasMore = false;
                            // 首先是topic section的JSON
                            if (data.has("data_f")) {
                                // Each data_f entry becomes one group (title and pic), and its
                                // news array becomes items with label=title, name=link URL,
                                // value=content and extra=go URL. A missing required key throws
                                // and abandons the whole response in the catch below.
                                JSONArray topicSectionArray = data.getJSONArray("data_f");
                                if (topicSectionArray.length() > 0) {
                                    subscriberData.hasMore = true;
                                    subscriberData.groups = new ArrayList<>();
                                    for (int i = 0; i < topicSectionArray.length(); i++) {
                                        SubscriberGroup group = new SubscriberGroup();
                                        JSONObject topicSectionObject = topicSectionArray.getJSONObject(i);
                                        group.title = topicSectionObject.getString("title");
                                        group.key = topicSectionObject.getString("pic");

                                        JSONArray topicArray = topicSectionObject.getJSONArray("news");
                                        ArrayList<SubscriberItem> subscriberItems = new ArrayList<>();
                                        for (int j = 0; j < topicArray.length(); j++) {
                                            JSONObject topicObject = topicArray.getJSONObject(j);
                                            SubscriberItem item = new SubscriberItem();
                                            item.label = topicObject.getString("title");
                                            item.name = getLinkUrl(topicObject);
                                            item.value = topicObject.getString("content");
                                            item.extra = getGoUrl(topicObject);
                                            subscriberItems.add(item);
                                        }
                                        group.items = subscriberItems;
                                        subscriberData.groups.add(group);
                                    }
                                }
                            }

                            // 然后是消息列表
                            if (data.has("data")) {
                                // Each entry becomes one viewType 1 detail whose text holds utime
                                // and whose messages come from its news array, with main_title,
                                // sub_title, pic, url and url_fx all required.
                                JSONArray newsArray = data.getJSONArray("data");
                                // 如果有数据，则代表加载了更多
                                subscriberData.refreshing = newsArray.length() != 0;

                                subscriberData.details = new ArrayList<>();
                                for (int i = 0; i < newsArray.length(); i++) {
                                    JSONObject newsObject = newsArray.getJSONObject(i);
                                    SubscriberDetail detail = new SubscriberDetail();
                                    // 消息列表中的item类型都为1
                                    detail.viewType = 1;
                                    // 利用text字段保存消息时间
                                    detail.text = newsObject.getString("utime");
                                    JSONArray messageArray = newsObject.getJSONArray("news");
                                    ArrayList<SubscriberMessage> messages = new ArrayList<>();
                                    for (int j = 0; j < messageArray.length(); j++) {
                                        SubscriberMessage message = new SubscriberMessage();
                                        JSONObject messageObject = messageArray.getJSONObject(j);
                                        message.mainTitle = messageObject.getString("main_title");
                                        message.subTitle = messageObject.getString("sub_title");
                                        message.imageUrl = messageObject.getString("pic");
                                        message.link = messageObject.getString("url");
                                        message.linkFx = messageObject.getString("url_fx");
                                        messages.add(message);
                                    }
                                    detail.messages = messages;
                                    subscriberData.details.add(detail);
                                }

                                // For example, blocks A, B, C arrive in that order and are handed
                                // over as C, B, A. nextPage then makes the following loadNews send
                                // the next page number. An empty page instead sets hasMore false,
                                // which the load-more listener checks.
                                if (subscriberData.refreshing) {
                                    // 这里将数据进行一次反转
                                    ArrayList<SubscriberDetail> details = subscriberData.details;
                                    java.util.Collections.reverse(details);
                                    SubscriberDetailManager.getInstance().addData(details);
                                    // the next load asks for the following page
                                    SubscriberDetailManager.getInstance().nextPage();
                                } else {
                                    SubscriberDetailManager.getInstance().setHasMore(false);
                                }

                                // The log call, the adapter refresh and the menu update all sit
                                // inside the data branch, so a response carrying only data_f
                                // changes nothing on screen.
                                listener.logData();
                                // 刷新列表
                                adapter.notifyDataSetChanged();

                                // 有菜单数据时显示底部区域并绑定标题
                                if (subscriberData.hasMore) {
                                    // Nothing in this class hides the bottom area again, so once
                                    // shown it stays visible, while topicSections is replaced with
                                    // each response that has groups.
                                    bottomArea.setVisibility(View.VISIBLE);
                                    topicSections = subscriberData.groups;
                                    bindSectionTitles();
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure is printed and dropped. If it happens before
                            // addData, the manager and list stay as they were.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResultCode(int errCode, String errMsg, JSONObject result, int curPage) {
                        // Server-side errors are passed to the view as its own message text.
                        listener.showMessage(errMsg);
                    }

                    @Override
                    public void showToast(String message) {
                    }

                    @Override
                    public void showError(String reason) {
                    }

                    @Override
                    public void showFailure(String reason) {
                    }
                });
    }

    @Override
    public void bindViews(View parentView) {
        recyclerView = parentView.findViewById(R.id.recycler_view);
        bottomArea = parentView.findViewById(R.id.bottom_area);
        matchMakerLayout = parentView.findViewById(R.id.match_maker);
        serviceIntroLayout = parentView.findViewById(R.id.service_introduce);
        beautyLayout = parentView.findViewById(R.id.beauty);

        // String tags identify the three sections in onClick; menu entries carry SubscriberItem
        // tags instead, which onClick checks first.
        matchMakerLayout.setTag("matchMaker");
        matchMakerLayout.setOnClickListener(this);
        serviceIntroLayout.setTag("serviceIntroduce");
        serviceIntroLayout.setOnClickListener(this);
        beautyLayout.setTag("beauties");
        beautyLayout.setOnClickListener(this);

        // The popup content is inflated here, once, so that every later showPopup reuses the same
        // view.
        initPopup();
        bindRecyclerView();
    }

    private void bindRecyclerView() {
        // 1.首先需要创建好LayoutManager
        layoutManager = new LinearLayoutManager(activity);
        // 2.RecyclerView绑定好它的LayoutManager
        recyclerView.setLayoutManager(layoutManager);
        // 3.创建你的Adapter
        adapter = new SubscriberDetailAdapter(activity);
        recyclerView.setAdapter(adapter);
        // 4.创建并且使用RecyclerView的Adapter装饰者LoadMoreAdapter
        LoadMoreWrapper.with(adapter)
                // 绑定加载视图
                .setFooterView(R.layout.load_more_base_footer)
                // 绑定结束视图
                .setNoMoreView(R.layout.load_more_base_no_more)
                // 绑定加载回调：侦听滚到底部后何时触发加载任务
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.LoadMoreController helper) {
                        // 1.获取分页的数据
                        loadNews(cid, newsTime);
                        // 2.没有更多数据时关闭加载更多
                        if (!SubscriberDetailManager.getInstance().hasMore()) {
                            helper.setLoadMoreEnabled(false);
                        }
                    }
                })
                // 5.将维护好的、装饰者Adapter设置给RecyclerView
                .into(recyclerView);
    }

    /**
     * Maps topicSections by position: 0 to the match maker section, 1 to service introduce and 2
     * to beauty. All three sections get the same icon.
     */
    private void bindSectionTitles() {
        // 首先需要获取三个控件以及在里面的控件
        TextView matchMakerTitle = matchMakerLayout.findViewById(R.id.txt_match_maker);
        ImageView matchMakerIcon = matchMakerLayout.findViewById(R.id.icon_match_maker);
        TextView serviceIntroTitle = serviceIntroLayout.findViewById(R.id.txt_service_introduce);
        ImageView serviceIntroIcon = serviceIntroLayout.findViewById(R.id.icon_service_introduce);
        TextView beautyTitle = beautyLayout.findViewById(R.id.txt_beauty);
        ImageView beautyIcon = beautyLayout.findViewById(R.id.icon_beauty);

        // 设置三个TextView的内容
        matchMakerTitle.setText(topicSections.get(0).title);
        serviceIntroTitle.setText(topicSections.get(1).title);
        beautyTitle.setText(topicSections.get(2).title);

        // 设置三个ImageView的图标
        matchMakerIcon.setImageResource(R.drawable.jy_subscriber_menu_icon);
        serviceIntroIcon.setImageResource(R.drawable.jy_subscriber_menu_icon);
        beautyIcon.setImageResource(R.drawable.jy_subscriber_menu_icon);
    }

    /**
     * Only the content view is kept here; a new PopupWindow wrapping this same view is created on
     * every showPopup.
     */
    private void initPopup() {
        // 加载popup的布局内容
        popupContent = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.jy_subscriber_detail_popup_layout, null);
        // 获取菜单的Layout
        menuLayout = popupContent.findViewById(R.id.menu_container);
    }

    private void showPopup(final View anchor, int position) {
        // The bottom area shows three sections even when the server sent fewer groups.
        if (position >= topicSections.size()) {
            return;
        }
        // 根据position获取对应的section数据，然后构建菜单
        menuLayout.buildMenu(topicSections.get(position), position, this);

        // The anchor stays selected while the popup is open; the dismiss listener below clears it.
        anchor.setSelected(true);

        // The popup is as wide as the tapped section, and its height follows its content.
        popupWindow = new PopupWindow(popupContent, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        menuLayout.setPadding(0, 0, 0, 0);

        // A fully transparent background, so only the popup layout's own drawing shows.
        ColorDrawable cd = new ColorDrawable(Color.argb(0, 0, 0, 0));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();

        // 设置触摸其他区域可撤掉PopupWindow
        popupWindow.setOutsideTouchable(true);
        // 是否获得焦点
        popupWindow.setFocusable(true);

        // Screen position of the anchor, used so the popup can be placed just above it.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // The y value is the anchor's top minus the menu height plus 5 dp. For example,
        // contentHeight 95 at density 2 gives dpToPx(100) = 200 px, so with the anchor at y=1600
        // the popup is drawn at y=1400.
        popupWindow.showAtLocation(recyclerView, Gravity.NO_GRAVITY, location[0], location[1] - dpToPx(menuLayout.contentHeight + 5));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchor.setSelected(false);
            }
        });
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * results to the nearest pixel; for example, 10 dp at density 1.5 gives 15.5, which becomes
     * 15.
     */
    private int dpToPx(float avgValue) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (avgValue * scale + 0.5f);
    }

    /**
     * Treats null, the empty string and the literal text "null" as blank.
     */
    private boolean isBlank(String value) {
        return value == null || value.length() == 0 || value.equals("") || value.equals("null");
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof SubscriberItem) {
            // Menu entries only exist inside a shown popup, so popupWindow has already been set by
            // showPopup when this runs.
            popupWindow.dismiss();
            // 如果点击的是菜单项，那么根据其中的value数据决定处理方式
            SubscriberItem item = (SubscriberItem) v.getTag();
            // With a blank value, name (filled from link_13 or link) is opened as a URL. Otherwise
            // a viewType 0 detail is created with the current time in milliseconds as text and
            // value as cid.
            if (isBlank(item.value)) {
                // 如果没有value，那么就用浏览器打开链接
                BrowserRouter.create().setUrl(item.name).start(activity);
            } else {
                // 如果有value，那么就用它构建一条消息详情数据
                SubscriberDetail detail = new SubscriberDetail();
                detail.viewType = 0;
                detail.text = String.valueOf(System.currentTimeMillis());
                detail.cid = item.value;
                ArrayList<SubscriberDetail> details = new ArrayList<>();
                details.add(detail);
                // 交给数据管理器
                SubscriberDetailManager.getInstance().addData(details);
                // 刷新列表
                adapter.notifyDataSetChanged();
                // 确保列表的显示处于最开始位置
                recyclerView.scrollToPosition(0);
            }
            return;
        }

        // Every non-menu view registered with this listener carries one of the three section
        // strings set in bindViews.
        String sectionTag = (String) v.getTag();
        switch (sectionTag) {
            case "matchMaker":
                showPopup(matchMakerLayout, 0);
                break;
            case "serviceIntroduce":
                showPopup(serviceIntroLayout, 1);
                break;
            case "beauties":
                showPopup(beautyLayout, 2);
                break;
        }
    }

    /**
     * Prefers go_13, then go, and returns an empty string when neither key is present.
     */
    private String getGoUrl(JSONObject json) {
        if (json.has("go_13")) {
            return json.optString("go_13");
        } else if (json.has("go")) {
            return json.optString("go");
        } else {
            return "";
        }
    }

    /**
     * Prefers link_13, then link, and returns an empty string when neither key is present.
     */
    private String getLinkUrl(JSONObject json) {
        if (json.has("link_13")) {
            return json.optString("link_13");
        } else if (json.has("link")) {
            return json.optString("link");
        } else {
            return "";
        }
    }
}
