/*
 * Bottom-sheet panel for sending gifts to one user. A JSON string supplies the receiver, the event
 * id, a description header, a list of gifts to buy, and whether to open on the second page.
 * parseParams turns that string into fields and into the shared GiftBuyState and GiftSendState
 * singletons. onCreate resets both states, parses, builds the views, and asks GiftListLoader for
 * the sendable list, which comes back through onGiftListLoaded. show(toUid, eventId) reuses one
 * instance for another receiver, and dismiss() cancels this dialog's requests by pageTag and
 * clears both states.
 */
package com.cyvaza.lib.giftmall.layer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import syvelio.mage.request.RequestManager;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.giftmall.R;
import com.cyvaza.lib.giftmall.layer.adapter.GiftPanelAdapter;
import com.cyvaza.lib.giftmall.layer.data.GiftInfo;
import com.cyvaza.lib.giftmall.layer.data.GiftListCallback;
import com.cyvaza.lib.giftmall.layer.request.GiftListLoader;
import com.cyvaza.lib.giftmall.layer.state.GiftBuyState;
import com.cyvaza.lib.giftmall.layer.state.GiftSendState;
import com.cyvaza.lib.giftmall.layer.viewholder.BackpackTabLayer;
import com.cyvaza.lib.giftmall.layer.viewholder.BaseGiftLayer;
import com.cyvaza.lib.giftmall.mall.bean.GiftBean;
import com.cyvaza.lib.giftmall.view.JYFGiftTabLayout;
import com.cyvaza.libs.framework.listener.ActivityListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赠送礼物弹窗
 */
public class GiftLayer extends GiftBaseLayer implements GiftListCallback {

    /**
     * json字符串
     */
    private String jsonParams;

    /**
     * 接收礼物用户id
     */
    private String toUid;

    /**
     * eventId
     */
    private String eventId;

    /**
     * 页面tag
     */
    private String pageTag;

    /**
     * 顶部礼物描述
     */
    private LinearLayout topLayout;

    /**
     * 礼物描述集合
     */
    private List<GiftInfo> descList = new ArrayList<>();

    /**
     * 礼物tab
     */
    private JYFGiftTabLayout tabLayout;

    /**
     * 礼物PageList
     */
    private ViewPager viewPager;

    /**
     * 礼物pager 适配器
     */
    private GiftPanelAdapter adapter;

    /**
     * 礼物Progress
     */
    private ProgressBar progressBar;

    /**
     * 现在所有的礼物
     */
    private List<GiftBean> giftList = new ArrayList<>();

    /**
     * 是否默认选中第二页
     */
    private boolean isBack;

    public GiftLayer(@NonNull Activity activity, String jsonParams) {
        super(activity);
        this.jsonParams = jsonParams;
    }

    public GiftLayer(@NonNull Fragment fragment, String jsonParams) {
        super(fragment);
        this.jsonParams = jsonParams;
    }

    /** The layer for a profile page, shown with {@link #show(String, String)}. */
    public GiftLayer(@NonNull Fragment fragment) {
        // Starts from an empty JSON object; show(String, String) later replaces it with the
        // receiver and the event id.
        this(fragment, "{}");
    }

    public GiftLayer(@NonNull Activity activity) {
        this(activity, "{}");
    }

    /** Shows the gifts for the user toUid, reported under eventId. */
    public void show(String toUid, String eventId) {
        try {
            // The new params hold only touid and eventId, so parseParams finds no title, prolist
            // or is_back in them.
            jsonParams = new JSONObject().put("touid", toUid).put("eventId", eventId).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onCreate runs only once per instance, so a layer created before is refilled here.
        if (pageTag != null) {
            // pageTag is set only by onCreate. Null here means the dialog has not been created
            // yet, and the plain show() below triggers onCreate, which does the same work.
            // Otherwise this branch repeats onCreate's steps under a fresh tag.
            pageTag = getClass().getName() + "_" + System.currentTimeMillis();
            GiftSendState.getInstance().reset();
            GiftBuyState.getInstance().reset();
            parseParams();
            // initViews appends one header row per description, so the old rows are removed first;
            // without this they would pile up on each reuse.
            topLayout.removeAllViews();
            initViews();
            requestGifts();
        }
        show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.jy_giftmall_layer_gift;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests are tagged with this value, and dismiss() cancels by it.
        pageTag = getClass().getName() + "_" + System.currentTimeMillis();

        // The states are cleared before parseParams, so the receiver and the buyable gifts it
        // stores belong to this opening only.
        GiftSendState.getInstance().reset();
        GiftBuyState.getInstance().reset();

        // Parsing must come first: initViews reads descList and isBack, and requestGifts reads
        // eventId.
        parseParams();
        initViews();
        requestGifts();
    }

    /**
     * 解析jsonObject中的参数
     */
    private void parseParams() {
        try {
            // A JSONException ends the parse early. Fields set before the failing step keep their
            // new values and later ones keep their old values; for example, descList may already
            // be replaced while giftList is not.
            JSONObject json = new JSONObject(jsonParams);
            toUid = JsonUtil.getString("touid", json);
            eventId = JsonUtil.getString("eventId", json);
            isBack = JsonUtil.getBoolean("is_back", json);

            // 设置接收礼物用户id
            GiftBuyState.getInstance().setToUid(toUid);
            // Both shared states get the same receiver, so buying and sending target one user.
            GiftSendState.getInstance().setToUid(toUid);

            JSONObject title = JsonUtil.getJsonObject(json, "title");
            String color = JsonUtil.getString("color", title);
            JSONArray descs = JsonUtil.getJsonArray(title, "desc_list");

            descList = new ArrayList<>();
            for (int i = 0; i < descs.length(); i++) {
                JSONObject desc = (JSONObject) descs.get(i);
                GiftInfo itemInfo = new GiftInfo();
                // name carries the image source taken from icon, which initViews loads into the
                // row's image, and desc is the row's text. For a desc_list of
                // [{"icon":"a","text":"b"}], one GiftInfo is built with name a and desc b.
                itemInfo.name = JsonUtil.getString("icon", desc);
                itemInfo.desc = JsonUtil.getString("text", desc);
                descList.add(itemInfo);
            }

            JSONArray prolist = JsonUtil.getJsonArray(json, "prolist");
            giftList = new ArrayList<>();
            // Each prolist entry becomes a GiftBean with its keys copied one to one. combonum is
            // read as an int and every other key as a string.
            for (int i = 0; i < prolist.length(); i++) {
                JSONObject gift = (JSONObject) prolist.get(i);
                GiftBean giftBean = new GiftBean();
                giftBean.bid = JsonUtil.getString("bid", gift);
                giftBean.pid = JsonUtil.getString("pid", gift);
                giftBean.name = JsonUtil.getString("name", gift);
                giftBean.pic = JsonUtil.getString("pic", gift);
                giftBean.price = JsonUtil.getString("price", gift);
                giftBean.discount = JsonUtil.getString("discount", gift);
                giftBean.comboNum = JsonUtil.getInt("combonum", gift);
                giftBean.showIcon = JsonUtil.getString("show", gift);
                giftBean.eventId = JsonUtil.getString("eventId", gift);

                giftBean.eventType = JsonUtil.getString("eventType", gift);
                giftBean.extend = JsonUtil.getString("extend", gift);
                giftBean.buyGiftExtend = JsonUtil.getString("buygift_extend", gift);

                giftBean.pageId = JsonUtil.getString("page_id", gift);
                giftBean.prePageId = JsonUtil.getString("pre_page_id", gift);
                giftBean.entPageId = JsonUtil.getString("ent_page_id", gift);
                giftList.add(giftBean);
            }

            // 购买状态重置
            GiftBuyState.getInstance().reset();
            // The parsed list is the buyable set; the sendable set arrives later in
            // onGiftListLoaded.
            GiftBuyState.getInstance().setGifts(giftList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        topLayout = findViewById(R.id.top_layout);
        // With no descriptions, the header is hidden and the content panel gets the bottom
        // background drawable and a 10 px elevation. Otherwise the panel sits on plain white under
        // the header.
        if (descList == null || descList.size() == 0) {
            topLayout.setVisibility(View.GONE);
            findViewById(R.id.content_layout).setBackgroundResource(R.drawable.jy_giftmall_layer_shape_gift_bottom_bg);
            findViewById(R.id.content_layout).setElevation(10);
        } else {
            for (int i = 0; i < descList.size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.jy_giftmall_layer_gift_item_desc, null, false);
                ImageView ivTips = view.findViewById(R.id.iv_tips);
                TextView tvTips = view.findViewById(R.id.tv_tips);
                GiftInfo giftTips = descList.get(i);
                Glide.with(getContext()).load(giftTips.name).into(ivTips);
                tvTips.setText(giftTips.desc);
                // Rows after the first get a 5 dp top margin on their text, converted to pixels by
                // DensityUtil. With three descriptions, the second and third rows are spaced and
                // the first is not.
                if (i != 0) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvTips.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dpToPx(getContext(), 5);
                }
                topLayout.addView(view);
            }
            topLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.content_layout).setBackgroundColor(Color.parseColor("#ffffffff"));
        }

        findViewById(R.id.iv_close).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabMode(0);

        viewPager = findViewById(R.id.view_pager);

        // Exactly one base getter is non-null, matching the constructor used. The adapter is
        // rebuilt on every call, so a reused dialog gets fresh pages.
        if (getActivity() != null) {
            adapter = new GiftPanelAdapter(getActivity(), GiftLayer.this);
        } else if (getFragment() != null) {
            adapter = new GiftPanelAdapter(getFragment(), GiftLayer.this);
        }
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnTabSelectedListener(new JYFGiftTabLayout.OnGiftTabSelectedListener() {
            @Override
            public void onTabSelected(JYFGiftTabLayout.GiftTab tab) {
                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.text1);
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    ImageView icon = tab.getCustomView().findViewById(R.id.icon);
                    // Selecting a tab hides its icon. Unselecting restores only the text color, so
                    // the icon stays hidden afterwards.
                    if (icon.getVisibility() != View.GONE) {
                        icon.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(JYFGiftTabLayout.GiftTab tab) {
                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.text1);
                    textView.setTextColor(Color.parseColor("#AAAAAA"));
                }
            }

            @Override
            public void onTabReselected(JYFGiftTabLayout.GiftTab tab) {

            }
        });

        // is_back true opens on page 1, the second tab; otherwise the panel opens on page 0.
        if (isBack){
            viewPager.setCurrentItem(1);
        }else {
            viewPager.setCurrentItem(0);
        }

    }

    /**
     * 请求礼物列表
     */
    private void requestGifts() {
        // An empty event id falls back to the fixed value "110", and that value is written back to
        // the field.
        if (StringUtil2.isEmpty(eventId)) {
            eventId = "110";
        }

        // Unlike the backpack panel, the loader here gets the event id rather than the whole JSON
        // string. Results come back to onGiftListLoaded.
        GiftListLoader loader = new GiftListLoader(this);
        if (getActivity() != null) {
            loader.load(getActivity(), eventId, pageTag);
        } else if (getFragment() != null) {
            loader.load(getFragment(), eventId, pageTag);
        }

    }

    @Override
    public void onGiftListLoaded(List<GiftBean> list) {
        // 赠送类型礼物更新
        GiftSendState.getInstance().reset();
        GiftSendState.getInstance().setGifts(list);

        // 背包的礼物加载
        if (adapter != null && adapter.getPages() != null && adapter.getPages().size() > 1 && adapter.getPages().get(1) instanceof BackpackTabLayer) {
            // Here the backpack page is the second one. With pages [gifts, backpack], index 1 is a
            // BackpackTabLayer and its onShow() picks up the new list; with a single page nothing
            // is refreshed.
            BaseGiftLayer pageLayer = adapter.getPages().get(1);
            pageLayer.onShow();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels loads started under the current pageTag, then clears both shared states so the
        // next panel starts from empty ones.
        RequestManager.cancel(pageTag);
        GiftSendState.getInstance().reset();
        GiftBuyState.getInstance().reset();
    }
}
