/*
 * Fills one row of the beauty list from a BeautyItemBean and handles its four tap targets. The
 * avatar opens the profile, the match button sends a match, the gift button starts a GiftSender
 * with this holder as its callback, and the row body opens chat, each after recording a stat
 * event. The gift callbacks answer with a toast or an action dispatch and post the row's adapter
 * position on the EventBus under string tags.
 */
package com.cyvaza.memberclub.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.memberclub.R;
import com.cyvaza.memberclub.bean.BeautyItemBean;
import com.cyvaza.memberclub.presenter.GiftSender;
import com.cyvaza.memberclub.callback.BeautyListView;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ProfileUtils;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class BeautyViewHolder extends MageViewHolderForActivity<JY_Activity, BeautyItemBean>
        implements View.OnClickListener, BeautyListView
{

    /**
     * Read by the list adapter to inflate each row.
     */
    public static int LAYOUT_ID = R.layout.jy_memberlcub_item_beauty_list;
    private JY_RoundedImageView iv_avatar;
    private ImageView iv_right, iv_fate_circle;
    private TextView tv_name, txt1, txt2;
    TextView btnMatch;
    private TextView btnSendGift;
    private LinearLayout ll_layout;
    private UserStateDao dao = UserStateDao.getInstance();

    public BeautyViewHolder(@NonNull Activity activity, @NonNull View view)
    {
        super(activity, view);
    }

    @Override
    public void OnSendGiftGroupFail(String text)
    {
        ToastUtils.show(text, false);
    }

    @Override
    public void OnSendGiftGroupGoLink(String btnText, JSONObject link)
    {

        // Posted before dispatching so the receiver knows which row the gift flow belongs to; it
        // is -1 (NO_POSITION) if the holder has lost its adapter position.
        EventBus.getDefault().post(getAdapterPosition(), "BeautyListActivity.sendGift.location.position");

        JSONObject mJSONObjectGoLink = new JSONObject();
        try
        {

            // Missing keys fall back to 0 through optInt and optLong; isBuy is always false from
            // here.
            mJSONObjectGoLink.put("isdisplay", link.optInt("link2"));
            mJSONObjectGoLink.put("uid", link.optLong("link"));
            mJSONObjectGoLink.put("isBuy", false);

            ActionDispatcher.dispatch(getActivity(), btnText, mJSONObjectGoLink);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void OnSendGiftGroupSuccess(String text)
    {
        ToastUtils.show(text, true);
        // Tells the list which row to redraw after the gift went through.
        EventBus.getDefault().post(getAdapterPosition(), "BeautyListActivity.hasSendGift.ui.update");
    }

    @Override
    public void findViews()
    {
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_right = findViewById(R.id.iv_right);
        iv_fate_circle = findViewById(R.id.iv_fate_circle);
        tv_name = findViewById(R.id.tv_name);
        txt1 = findViewById(R.id.txt_1);
        txt2 = findViewById(R.id.txt_2);
        btnMatch = findViewById(R.id.tv_send_match);
        btnSendGift = findViewById(R.id.tv_send_gift);
        ll_layout = findViewById(R.id.ll_layout);

        // Every listener leads to onClick, which tells the views apart by their id.
        iv_avatar.setOnClickListener(this);
        ll_layout.setOnClickListener(this);
        btnMatch.setOnClickListener(this);
        btnSendGift.setOnClickListener(this);
        btnMatch.setOnClickListener(this);
    }

    @Override
    public void loadData()
    {
        if (dao == null){
            dao = UserStateDao.getInstance();
        }
        // Recomputed from the state store on each bind and written back into the bean, so the
        // bean's default of true never reaches the button.
        getData().matchable = dao.canMatch(getData().uid);

        loadImage(iv_avatar, getData().avatarUrl);
        tv_name.setText(getData().nickname);

        // Only a vipFlag of exactly 1 gets the red name and badge; both branches set color and
        // visibility because holders are reused across rows.
        if (getData().vipFlag == 1){
            tv_name.setTextColor(getActivity().getResources().getColor(R.color.deep_red));
            iv_right.setVisibility(View.VISIBLE);
        }else{
            tv_name.setTextColor(getActivity().getResources().getColor(R.color.et_text_color));
            iv_right.setVisibility(View.GONE);

        }

        if (getData().fateFlag == 0){
            iv_fate_circle.setVisibility(View.GONE);
        }else{
            iv_fate_circle.setVisibility(View.VISIBLE);
        }

        String work = PlistManager.getInstance().getItem(100, getData().profileCode1);
        String city = PlistManager.getInstance().getItem(101, getData().profileCode2);
        // Example: age 25 and height 165 give "25<age unit> | 165<cm unit> | " followed by the
        // work and city labels joined with no separator.
        txt1.setText(getData().age + getActivity().getString(R.string.jy_age) + " | " + getData().height + getActivity().getString(R.string.jy_height_unit_cm) + " | " + (work + city));


        String income = PlistManager.getInstance().getLabel(104, getData().profileCode3);

        String mapTEXT = ProfileUtils.format(getData().location);
        txt2.setText(income + " | " + mapTEXT );

        // The label is reset on every bind; only the enabled flag follows matchable.
        btnMatch.setEnabled(getData().matchable);
        btnMatch.setText(getActivity().getString(R.string.jy_match_send_match));

        //btnSendGift
        if (getData().giftState == 1){
            btnSendGift.setText(getActivity().getString(R.string.jy_memberclub_send_gift_again));
        }else {
            btnSendGift.setText(getActivity().getString(R.string.jy_send_gift));
        }
    }



    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.iv_avatar){
            //头像
            StatUtils.recordEvent(getActivity(), R.string.jy_memberclub_page_beauty_list_item_profile);
            ProfileNavigator.openProfile(getActivity(),getData().uid,getData().pageSource);
        }else if (id == R.id.tv_send_match){
            //发心动
            StatUtils.recordEvent(getActivity(), R.string.jy_memberclub_page_beauty_list_item_match);
            // The value 57 is also the chat route's src below; matchSource comes from the bean.
            MatchSender matchSender = new MatchSender(this,getData().uid, 57, getData().matchSource);
            matchSender.send(getActivity());
        }else if (id == R.id.tv_send_gift){
            //礼物
            StatUtils.recordEvent(getActivity(), R.string.jy_memberclub_page_beauty_list_item_send_gift);
            GiftSender giftSender = new GiftSender(this);
            // GiftSender takes the uid as a decimal string.
            giftSender.send(getActivity(),getData().uid+"");
        }else if (id == R.id.ll_layout){
            //聊天
            StatUtils.recordEvent(getActivity(), R.string.jy_memberclub_page_beauty_list_item_chat);
            // Opens chat by route name, boxing uid as Long and src as Integer for the route
            // parameters.
            RouteBuilder.create("JY_ChatDetail").put("uid", Long.valueOf(getData().uid)).put("src", Integer.valueOf(57)).navigate(getActivity());
        }
    }
}
