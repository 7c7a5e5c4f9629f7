/*
 * Detail page for one prop or gift bag, where the user picks an entry from a 4-column grid and
 * either buys it or sends it to the user in the "uid" extra. The PropBean passed as the "prop"
 * extra drives the title, the grid heading and the button label, and its propId is used to request
 * a PropAccountBean detail. When the detail arrives it is stored in propDetail and fills the grid
 * adapter, description, price, message and GIF image. A tap on the send button does nothing until
 * that detail is stored; it then buys when userId is empty or "0" and sends otherwise. Buy, send
 * and finish events close the page.
 */
package com.cyvaza.propsmall.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.view.decoration.PxDecoration;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.prop.PropAccountBean;
import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.request.gift.BuyAndSendGiftRequest;
import com.cyvaza.framework.request.gift.BuyGiftRequest;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.adapter.PropBagDetailPropAdapter;
import com.cyvaza.propsmall.adapter.viewholder.PropBagDetailItemViewHolder;
import com.cyvaza.propsmall.request.PropDetailRequest;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.propsmall.callback.PropDetailCallback;

import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

/**
 * 道具卡背包详情页
 */

public class PropBagDetailActivity extends JY_Activity implements BannerCallback, PropDetailCallback, View.OnClickListener {

    public PropBagDetailItemViewHolder itemViewHolder;

    private PropBagDetailPropAdapter propAdapter;
    private RecyclerView recyclerView;

    private TextView sendText;
    private TextView priceText;
    private TextView msgText;

    private TextView descText;
    private GifImageView giftGif;

    private TextView childTitleText;

    public String userId;
    private String recordId;
    private String statisticsId;

    private PropBean propBean;
    private PropAccountBean propDetail;

    private String propType;

    public int fromUPlus = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Must run before anything below, because the title, the grid heading and the button label
        // all read propBean, which comes only from the "prop" extra.
        readIntentExtras();

        super.onCreate(savedInstanceState);

        View rootView = View.inflate(this, R.layout.jy_propsmall_activity_prop_bag_detail, null);

        setContentView(rootView);

        // 初始化头部banner
        JY_BannerPresenter bp = new JY_BannerPresenter(this, rootView);
        bp.setBannerColor(Color.WHITE);
        bp.setProgressColor(getResources().getColor(R.color.deep_red));
        bp.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        // The cast selects the setTitle overload that takes text rather than a string resource id.
        bp.setTitle((CharSequence) propBean.name);

        msgText = (TextView) findViewById(R.id.tv_msg);
        sendText = (TextView) findViewById(R.id.tv_send);
        priceText = (TextView) findViewById(R.id.tv_price);
        giftGif = (GifImageView) findViewById(R.id.iv_gif);
        descText = (TextView) findViewById(R.id.tv_desc);
        childTitleText = (TextView) findViewById(R.id.tv_child_title);

        // Type "7" gets the single-prop heading; every other type gets the single-gift heading.
        if (propType.equals("7"))
            childTitleText.setText(R.string.jy_props_mall_show_single_prop);
        else
            childTitleText.setText(R.string.jy_props_mall_show_single_gift);

        sendText.setOnClickListener(this);

        // 初始化RecyclerView的布局管理器
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Four items per row; itemSpace is 3 dp converted to pixels for the screen density and
        // used as the gap between cells.
        GridLayoutManager lm = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(lm);
        int itemSpace = DensityUtils.dp2px(this, 3f);
        recyclerView.addItemDecoration(new PxDecoration(itemSpace));
        recyclerView.setNestedScrollingEnabled(false);

        // 初始化适配器
        propAdapter = new PropBagDetailPropAdapter(this);
        recyclerView.setAdapter(propAdapter);

        // 更新发送按钮的文字
        updateSendButtonText();

        // 加载道具详情
        loadPropDetail();

    }

    // 更新发送按钮的文字
    private void updateSendButtonText() {

        int resID;

        // Empty or "0" means no recipient, so the label is Buy. A userId equal to the logged-in
        // uid (compared as a string, e.g. "123" against "" + 123) gets "send to me". Any other
        // userId gets "use prop" for type "7" and "send to them" otherwise.
        if (!StringUtils.isEmpty(userId) && !userId.equals("0")) {
            if (userId.equals("" + UserCache.getUid())) {
                resID = R.string.jy_props_mall_send_me;
            } else {
                if ("7".equals(propBean.type)) {
                    resID = R.string.jy_framework_use_prop;
                } else {
                    resID = R.string.jy_gift_send_ta;
                }
            }
        } else {
            resID = R.string.jy_props_mall_buy;
        }

        sendText.setText(resID);

    }

    /**
     * Closes after a successful purchase, whatever bean comes with the event.
     */
    @Subscriber(tag = "com.cyvaza.action.buy.gift.success")
    public void BuyGiftSuccess(PropBean propBean) {

        // 关闭页面
        finish();
    }

    @Subscriber(tag = "com.cyvaza.action.send.gift.success")
    public void sendGiftSuccess(PropBean propBean) {

        // 关闭页面
        finish();
    }

    /**
     * Only closes when a recipient userId was given; in buy mode the page stays open.
     */
    @Subscriber(tag = "com.cyvaza.finish.activity")
    public void closePage(PropBean giftBean) {

        if (!StringUtils.isEmpty(userId))
            finish();

    }

    /**
     * 读取从外部携带过来的Extras类型数据
     */
    private void readIntentExtras() {

        // 获得userId数据
        userId = IntentHelper.getString("uid", getIntent());

        // 获得recordId数据
        recordId = getIntent().getStringExtra("rid");

        // 获得statisticsId数据
        statisticsId = getIntent().getStringExtra("statisticsId");

        // 获得prop数据
        propBean = (PropBean) getIntent().getSerializableExtra("prop");

        // 获得propType数据
        propType = propBean.type;

        // 获得isFromUPlus数据
        fromUPlus = getIntent().getIntExtra("isFromUPlus", 0);
    }

    /**
     * 发送读取道具详情的请求
     */
    private void loadPropDetail() {
        // Requests the detail by propId; the answer arrives in onPropDetailLoaded or one of the
        // empty and failed callbacks.
        new PropDetailRequest(this).load(this, propBean.propId);
    }

    /**
     * 发送购买礼物的请求
     */
    private void sendGift() {

        // 至少要有一个条目被选中
        int selectedIndex = findSelectedIndex();

        // Nothing is sent unless an entry is selected; the user only gets a toast.
        if (selectedIndex == -1) {
            ToastUtils.show(R.string.jy_props_mall_select_a_gift, false);
            return;
        }

        PropBean propBean = propDetail.props.get(selectedIndex);

        // The chosen entry is changed in place: its own id moves to itemId and the detail's propId
        // replaces it. After one send the two ids match, so a second tap skips this step.
        if (propBean.propId != propDetail.propId) {
            propBean.itemId = propBean.propId;
            propBean.propId = propDetail.propId;
        }
        propBean.sourceId = "220000";

        // Without a recordId the request carries fromUPlus; with one, it carries the recordId.
        if (StringUtils.isEmpty(recordId)) {
            new BuyAndSendGiftRequest(propBean, userId,fromUPlus).send(this);
        } else {
            new BuyAndSendGiftRequest(propBean, userId, recordId).send(this);
        }

    }

    /**
     * 发送购买道具的请求
     */
    private void buyProp(PropBean propBean) {

        // Both ids on the page's own propBean are set to the detail's propId before buying; no
        // grid selection is needed.
        propBean.propId = propBean.itemId = propDetail.propId;
        propBean.sourceId = "220000";

        new BuyGiftRequest(propBean).send(this);
    }

    /**
     * 找出被选择的条目
     *
     * @return 被选择的条目
     */
    private int findSelectedIndex() {

        // Returns the index of the first selected entry, or -1 when none is selected or the list
        // is empty; propDetail must already be loaded.
        int selectedIndex = -1;
        int count = propDetail.props.size();

        for (int i = 0; i < count; i++) {

            PropBean propBean = propDetail.props.get(i);

            if (propBean.selected) {
                selectedIndex = i;
                break;
            }

        }

        return selectedIndex;
    }

    @Override
    public void onBannerClick(View v, int img) {
        if (v.getId() == R.id.banner_btn_left1)
            finish();
    }

    /**
     * Failure and empty results change nothing on screen; propDetail stays null, so the send
     * button keeps doing nothing.
     */
    @Override
    public void onPropDetailFailed(String message) {
    }

    @Override
    public void onPropDetailEmpty() {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void needShowLoading() {
        showLoading2();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();
    }

    @Override
    public void onClick(View v) {

        // 送出/购买
        if (v.getId() == R.id.tv_send) {

            // Taps before the detail has loaded are ignored.
            if (propDetail == null)
                return;

            // 判断是购买，还是送出
            if (StringUtils.isEmpty(userId) || userId.equals("0")) {
                buyProp(propBean);
            } else {

                // For type "3" the first entry is selected automatically, so sendGift gets past
                // its selection check; this needs at least one entry in props.
                if ("3".equals(propBean.type))
                    propDetail.props.get(0).selected = true;

                sendGift();
            }

        }
    }

    @Override
    public void onPropDetailLoaded(PropAccountBean _propDetail) {
        this.propDetail = _propDetail;

        propAdapter.notifyDataSetChanged();
        // The adapter is notified before it receives the new account, so its contents depend on
        // setAccount handling its own refresh.
        propAdapter.setAccount(propDetail);

        descText.setText(propDetail.desc);
        // Price is shown with the "仅" prefix, e.g. a price of 10 is shown as "仅10".
        priceText.setText("仅" + propDetail.price);
        msgText.setText(propDetail.msg);

        // Glide loads imageUrl into the GifImageView.
        Glide.with(this).load(propDetail.imageUrl).into(giftGif);
    }
}
