/*
 * Shows the details of one red packet as a list with a title bar and an optional rich-text footer.
 * onCreate reads the packet id, message id and status from the intent, then loadPacketDetail asks
 * a new RedPacketDetailPresenter for data. onDetailLoaded sets the title, renders the footer from
 * a JSON array in the packet's config, broadcasts a change when the server status differs from the
 * one passed in, and refills the list. Rows are typed 0, 1 or 2 and map to a header, item or
 * overtime view holder. On save, the id and status go into CacheStore under a key kept in the
 * Bundle, and they are read back on restore.
 */
package com.cyvaza.cmn.redpacket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.app.messageprotocol.richtextmessage.element.RichTextElement;
import syvelio.app.messageprotocol.richtextmessage.parser.RichTextParser;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.cmn.base.activity.CmnActivityPageStatusTemplate;
import com.cyvaza.cmn.listener.CmnOnClickListener;
import com.cyvaza.cmn.redpacket.R;
import com.cyvaza.cmn.redpacket.RedPacketManager;
import com.cyvaza.cmn.redpacket.bean.RedPacketBean;
import com.cyvaza.cmn.redpacket.callback.RedPacketDetailView;
import com.cyvaza.cmn.redpacket.constants.RedPacketConstants;
import com.cyvaza.cmn.redpacket.data.RedPacketListAdapter;
import com.cyvaza.cmn.redpacket.presenter.RedPacketDetailPresenter;
import com.cyvaza.cmn.redpacket.viewholder.RedPacketDetailHeadViewHolder;
import com.cyvaza.cmn.redpacket.viewholder.RedPacketDetailOvertimeViewHolder;
import com.cyvaza.cmn.redpacket.viewholder.RedPacketDetailViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包信息详情页面
 */

public class RedPacketDetailActivity extends CmnActivityPageStatusTemplate implements RedPacketDetailView {

    private ImageView leftArrow;
    private TextView titleTv;
    private TextView rightBtn;

    /**
     * The intent values; onRestoreData may set packetId and packetStatus before onCreate reads the
     * intent.
     */
    private String packetId;
    private String messageId;
    private int packetStatus;

    private AEExpressionSpanTextView overtimeTipsTv;

    private RecyclerView recyclerView;
    private AdapterForActivity adapter;

    /**
     * Acts as the adapter's data source; it is cleared and refilled on each load and released in
     * onDestroy.
     */
    private RedPacketListAdapter listData;
    /**
     * Holds the network error view from the router, and clicking it reloads the detail.
     */
    private View headerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setStatusBarColor(-1);

        // 页面重建后没有恢复出红包id则直接关闭
        if (isRecreated() && StringUtil2.isEmpty(packetId)) {
            finish();
            return;
        }
        packetId = JumpParams.getString("packet_id", getIntent());
        messageId = JumpParams.getString("message_id", getIntent());
        packetStatus = JumpParams.getInt("packet_status", getIntent());

        loadPacketDetail();

    }

    @Override
    public View createContentView(PageStatusLayout statusLayout) {
        // Not attached here; the page-status template places the returned view.
        View view = LayoutInflater.from(this).inflate(R.layout.jy_cmn_redpacket_activityt_detail, statusLayout, false);
        initRecyclerView(view);
        return view;
    }

    @Override
    public View createNetworkErrorView(PageStatusLayout statusLayout) {

        // Without a router no error view is created, and any earlier one, or null, is returned.
        if (RedPacketManager.getRouter() != null) {
            headerView = RedPacketManager.getRouter().getNetworkErrorView(this);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击重新加载数据
                    loadPacketDetail();
                }
            });
        }

        return headerView;
    }


    @Override
    public View createEmptyView(PageStatusLayout statusLayout) {
        // Null here gives the template no empty-state view.
        return null;
    }

    @Override
    public void addTopBar(FrameLayout topBarContainer) {
        View view = LayoutInflater.from(this).inflate(R.layout.jy_cmn_cr_top_bar, topBarContainer, false);
        initTitleBar(view);
        topBarContainer.addView(view);
    }

    private void initTitleBar(View view) {
        titleTv = (TextView) view.findViewById(R.id.common_title);
        leftArrow = (ImageView) view.findViewById(R.id.common_left_arrow);
        rightBtn = (TextView) view.findViewById(R.id.common_text_btn_right);


        // The right button opens the user's own red packet list.
        rightBtn.setText("我的红包");
        rightBtn.setOnClickListener(clickListener);
        leftArrow.setOnClickListener(clickListener);
    }


    private void initRecyclerView(View contentView) {
        listData = new RedPacketListAdapter();
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        overtimeTipsTv = (AEExpressionSpanTextView) contentView.findViewById(R.id.tv_overtime_tips);
        overtimeTipsTv.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        // Each row's view type is read from its item; types 0, 1 and 2 must match the registered
        // holders.
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return listData.getItem(position).getItemType();
            }
        })
                .registerViewHolder(0, RedPacketDetailHeadViewHolder.class)
                .registerViewHolder(1, RedPacketDetailViewHolder.class)
                .registerViewHolder(2, RedPacketDetailOvertimeViewHolder.class)
                .setDataSource(listData)
                .build();
        recyclerView.setAdapter(adapter);
    }

    private CmnOnClickListener clickListener = new CmnOnClickListener() {
        @Override
        public void onViewClicked(View v) {
            int id = v.getId();
            if (id == R.id.common_left_arrow) {
                finish();
            } else if (id == R.id.common_text_btn_right) {

                if (RedPacketManager.getRouter() != null) {
                    RedPacketManager.getRouter().onEvent(getActivity(), "68.306", "红包信详情页-点击我的红包");
                }

                // The target is named as a string and resolved by ActivityJumper.
                ActivityJumper.to("MyRedPacketActivity")
                        .jump(RedPacketDetailActivity.this);
            }
        }
    };


    private void loadPacketDetail() {
        // A new presenter is built on each call, including retries from the error view.
        RedPacketDetailPresenter detailPresenter = new RedPacketDetailPresenter(this);
        detailPresenter.requestPacketDetail(this, packetId, packetStatus);
    }


    @Override
    public void onDetailLoaded(RedPacketBean redPacketBean, ArrayList<RedPacketBean> packetList) {


        // With a null bean the title, footer and broadcast are skipped, but the list is still
        // refilled.
        if (redPacketBean != null) {


            titleTv.setText(redPacketBean.getPacketTypeContent() + "详情");

            if (redPacketBean.getConf() != null) {

                // A non-empty bottom string is parsed as a JSON array of rich-text elements; the
                // text is 12 sp when the user is the payer and 16 sp otherwise.
                if (!StringUtil2.isEmpty(redPacketBean.getConf().getContent().getBottom())) {
                    overtimeTipsTv.setVisibility(View.VISIBLE);


                    //如果自己是付款人，则底部文案实际变得小一点；
                    if (redPacketBean.isSelf()) {
                        overtimeTipsTv.setTextSize(12);
                    } else {

                        //接收到的红包，虚线底部文案字体变大；
                        overtimeTipsTv.setTextSize(16);

                    }

                    try {
                        // If the string is not a JSON array, the error is printed and the view
                        // stays visible with whatever text it already had.
                        JSONArray jsonArray = new JSONArray(redPacketBean.getConf().getContent().getBottom());
                        // An empty array leaves the rich text unset.
                        if (jsonArray.length() > 0) {
                            overtimeTipsTv.setRichText(jsonArray, new RichTextParser.RichTextClickListener() {
                                @Override
                                public void onElementClick(View view, RichTextElement element) {
                                    // 点击富文本：有eventId先统计，再按json跳转
                                    String content = element.getEventJson();
                                    try {
                                        // The event and jump JSON share one try block. Empty event
                                        // JSON is skipped; if non-empty event JSON fails to parse,
                                        // the jump is skipped as well.
                                        if (!StringUtil2.isEmpty(content)) {
                                            String eventId = JsonUtil.getString("eventId", new JSONObject(content));
                                            if (!StringUtil2.isEmpty(eventId) && RedPacketManager.getRouter() != null) {
                                                RedPacketManager.getRouter().onEvent(getActivity(), eventId, "红包信详情页-点击账户");
                                            }
                                        }


                                        // Reached when the event JSON is empty or parses; the
                                        // element's jump JSON must also parse, or the jump is
                                        // skipped.
                                        JSONObject jsonObject = new JSONObject(element.getJumpJson());   //获取跳转所需的所有json数据
                                        jumpByJson(jsonObject);
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }

                                }
                            });
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                } else {
                    overtimeTipsTv.setVisibility(View.GONE);
                }

            }


            // The broadcast goes out only when the status changed; for example, opened with status
            // 0 and loaded as 1 sends one, while 1 and 1 sends none.
            if (packetStatus != redPacketBean.getPacketStatus()) {

                Intent intentPackDetail = new Intent();
                intentPackDetail.setAction(RedPacketConstants.ACTION_RED_PACKET_CHANGED);
                intentPackDetail.putExtra(RedPacketConstants.KEY_PACKET_ID, redPacketBean.getPacketId());
                intentPackDetail.putExtra(RedPacketConstants.KEY_PACKET_STATUS, redPacketBean.getPacketStatus());
                // The message id is added only when known, so listeners may receive a change
                // without it.
                if (!StringUtil2.isEmpty(messageId)) {
                    intentPackDetail.putExtra(RedPacketConstants.KEY_MESSAGE_ID, messageId);
                }

                intentPackDetail.putExtra(RedPacketConstants.KEY_GET_STATUS, redPacketBean.getGetStatus());

                LocalBroadcastManager.getInstance(this).sendBroadcast(intentPackDetail);
            }
        }


        // listData exists only after createContentView; the adapter is then told that the whole
        // data set changed.
        if (listData != null) {
            listData.clear();
            listData.addAll(packetList);
        }
        adapter.notifyDataSetChanged();


    }


    @Override
    public void onDestroy() {
        // Frees the list's resources once the page is gone.
        super.onDestroy();
        if (listData != null) {
            listData.release();
        }
    }

    @Override
    public void retryLoad() {
        // Retrying only switches to the network error view, and its click handler performs the
        // actual reload.
        showNetworkErrorView();
    }

    @Override
    public void onRestoreData(Bundle savedInstanceState) {
        super.onRestoreData(savedInstanceState);


        // 恢复数据
        String nameKey = savedInstanceState.getString("keyName");
        packetId = CacheStore.getInstance().getString(nameKey, "packetID");
        packetStatus = CacheStore.getInstance().getInt(nameKey, "packetStatus");
    }

    @Override
    public void onSaveData(Bundle outState) {
        super.onSaveData(outState);


        // 保存数据
        String nameKey = getClass().getName() + packetId;
        outState.putString("keyName", nameKey);
        CacheStore.getInstance().put(nameKey, "packetID", packetId)
                .put(nameKey, "packetStatus", packetStatus);
    }
}
