/*
 * Shows a gift message as either a right-hand bubble for the current user or a left-hand bubble
 * for the other party. Both sides parse the message content as a JSON object to build a title, a
 * subtitle and the gift image. The right side loads the cached login avatar, opens the user's own
 * profile, and offers sending another gift. The left side loads the chat partner's avatar from the
 * activity, opens their profile, and offers a return gift. Both gift buttons report a click and
 * then send through GiftRequestHelper to the activity's userId.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.route.ActivityJumper;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.giftmall.layer.GiftRequestHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomGiftHolder extends ChatRoomBaseHolder {
    /**
     * The layout must contain every id looked up in findViews, because mine() and yours() use
     * those views without null checks.
     */
    public static int LAYOUT_ID = R.layout.lib_message_holder_jy_gift;


    private RelativeLayout lib_ms_text_r;
    private RelativeLayout lib_ms_text_l;
    private TextView lib_ms_gift_t_l;
    private TextView lib_ms_gift_t_r;
    private TextView lib_ms_gift_t_r_sub;
    private TextView lib_ms_gift_t_l_sub;
    private ImageView lib_ms_chat_gift_img_r;
    private ImageView lib_ms_chat_gift_img_l;
    private ImageView lib_ms_error1;
    private ImageView lib_ms_error2;
    private TextView tv_time1;
    private LinearLayout lib_ms_item_root;
    private CircleImageView iv_avatar;
    private CircleImageView iv_avatar1;

    public ChatRoomGiftHolder(@NonNull Fragment baseFragment, @NonNull View itemView) {
        super(baseFragment, itemView);
    }

    @Override
    public void loadData() {
        // Only delegates, so the base class still runs mine() or yours() and then the time and
        // status steps.
        super.loadData();
    }

    /**
     * Caches every view that mine() and yours() later dereference directly.
     */
    @Override
    public void findViews() {
        lib_ms_text_r = (RelativeLayout) itemView.findViewById(R.id.lib_ms_text_r);
        lib_ms_text_l = (RelativeLayout) itemView.findViewById(R.id.lib_ms_text_l);
        lib_ms_gift_t_l = (TextView) itemView.findViewById(R.id.lib_ms_gift_t_l);
        lib_ms_gift_t_r = (TextView) itemView.findViewById(R.id.lib_ms_gift_t_r);
        lib_ms_error1 = (ImageView)itemView.findViewById(R.id.lib_ms_error1);
        lib_ms_error2 = (ImageView)itemView.findViewById(R.id.lib_ms_error2);
        tv_time1 = (TextView)itemView.findViewById(R.id.tv_time1);
        iv_avatar = (CircleImageView)itemView.findViewById(R.id.iv_avatar);
        iv_avatar1 = (CircleImageView)itemView.findViewById(R.id.iv_avatar1);

        lib_ms_gift_t_r_sub = (TextView) itemView.findViewById(R.id.lib_ms_gift_t_r_sub);
        lib_ms_gift_t_l_sub = (TextView) itemView.findViewById(R.id.lib_ms_gift_t_l_sub);
        lib_ms_chat_gift_img_r = (ImageView)itemView.findViewById(R.id.lib_ms_chat_gift_img_r);
        lib_ms_chat_gift_img_l = (ImageView)itemView.findViewById(R.id.lib_ms_chat_gift_img_l);
        lib_ms_chat_gift_click_r = (TextView)itemView.findViewById(R.id.lib_ms_chat_gift_click_r);
        lib_ms_chat_gift_click_l = (TextView)itemView.findViewById(R.id.lib_ms_chat_gift_click_l);


    }
    /**
     * These are assigned in findViews above, and Java field order doesn't affect that.
     */
    private TextView lib_ms_chat_gift_click_r;
    private TextView lib_ms_chat_gift_click_l;


    @Override
    public void mine() {

        lib_ms_text_r.setVisibility(View.VISIBLE);
        lib_ms_text_l.setVisibility(View.GONE);


        // Content that isn't a JSON object throws at the first parse and is caught. The title,
        // subtitle and image then keep the recycled row's earlier values.
        if( getData().content != null ){
            try {
                String giftName = JsonUtil.getString("giftName",new JSONObject( getData().content ));
                String giftImage = JsonUtil.getString("giftImageURL",new JSONObject( getData().content ));
                String giftQuantity = JsonUtil.getString("giftCount",new JSONObject( getData().content ));
                String T = JsonUtil.getString("giftUnit",new JSONObject( getData().content ));
                String fromName = JsonUtil.getString("fromName",new JSONObject( getData().content ));
                String otherName = JsonUtil.getString("toName",new JSONObject( getData().content ));
                String giftPriceA = JsonUtil.getString("giftPriceA",new JSONObject( getData().content ));
                String giftPriceI = JsonUtil.getString("giftPriceI",new JSONObject( getData().content ));
                String tip = "我送 "+otherName+" "+giftName+" 价值 "+giftPriceA+" 元";
                String count = StringUtil2.isEmpty(giftQuantity)?"1" : giftQuantity;
                String unit = StringUtil2.isEmpty(T)?"个":T;
                // With toName "A", giftName "Rose" and giftPriceA "5", the title reads "送 A Rose"
                // and the subtitle reads "hi！送你Rose 价值5元".
                lib_ms_gift_t_r.setText("送 "+otherName+" "+giftName);
                lib_ms_gift_t_r_sub.setText("hi！送你"+giftName+" 价值"+giftPriceA+"元");

                // The load is tied to the fragment's lifecycle and center-cropped into the gift
                // image.
                Glide.with(getFragment()).load( giftImage )
                        .centerCrop()
                        .into( lib_ms_chat_gift_img_r );


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The own avatar loads only when its URL is non-empty. Otherwise iv_avatar1 keeps what it
        // showed before.
        if(!StringUtil2.isEmpty(LoginCache.getCurrentUser().avatarUrl)){
            Glide.with(mActivity).load(LoginCache.getCurrentUser().avatarUrl).into(iv_avatar1);
        }
        // Reports the click with code "57.424" and then sends a gift to the activity's userId with
        // that same code.
        lib_ms_chat_gift_click_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmReporter.reportClick(mActivity.getActivity(), "57.424","聊天对话框-聊天对话框-点击继续送礼");
                GiftRequestHelper helper = new GiftRequestHelper(mActivity.getActivity());
                helper.send(mActivity.userId,"57.424");
            }
        });
        iv_avatar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's own profile is opened by route name rather than by class.
                ActivityJumper.create("MyInfoActivity").go(mActivity);
            }
        });
    }

    @Override
    public void yours() {
        lib_ms_text_r.setVisibility(View.GONE);
        lib_ms_text_l.setVisibility(View.VISIBLE);

        if( getData().content != null ){

            try {
                String giftName = JsonUtil.getString("giftName",new JSONObject( getData().content ));
                String T = JsonUtil.getString("giftUnit",new JSONObject( getData().content ));
                String giftQuantity = JsonUtil.getString("giftCount",new JSONObject( getData().content ));
                String fromName = JsonUtil.getString("fromName",new JSONObject( getData().content ));
                String otherName = JsonUtil.getString("toName",new JSONObject( getData().content ));
                String giftPriceA = JsonUtil.getString("giftPriceA",new JSONObject( getData().content ));
                String giftPriceI = JsonUtil.getString("giftPriceI",new JSONObject( getData().content ));
                String tip = fromName+"送你 "+giftName+" 价值 "+giftPriceA+" 元";
                String count = StringUtil2.isEmpty(giftQuantity)?"1" : giftQuantity;
                String unit = StringUtil2.isEmpty(T)?"个":T;
                // The left side uses the same title and subtitle formats as the right.
                lib_ms_gift_t_l.setText("送 "+otherName+" "+giftName);
                lib_ms_gift_t_l_sub.setText("hi！送你"+giftName+" 价值"+giftPriceA+"元");

                String giftImage = JsonUtil.getString("giftImageURL",new JSONObject( getData().content ));
                Glide.with(getFragment()).load( giftImage )
                        .centerCrop()
                        .into(lib_ms_chat_gift_img_l);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Unlike mine(), this load has no empty check on the avatar URL.
        Glide.with(mActivity).load(mActivity.userAvatar).into(iv_avatar);
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid, platform and driftFlag are read from the message bound at click time. A
                // driftFlag of 0 opens the normal profile, and any other value opens the drift
                // variant with true.
                if(getData().driftFlag == 0){
                    OtherInfoNavigator.openOtherInfo(getFragment(), getData().uid,getData().platform);
                }else {
                    OtherInfoNavigator.openOtherInfoFromDrift(getFragment(), getData().uid,getData().platform,true);
                }
            }
        });

        lib_ms_chat_gift_click_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same report-then-send pattern as the right side, but with code
                // "57.423".
                SpmReporter.reportClick(mActivity.getActivity(), "57.423","聊天对话框-聊天对话框-点击回礼给他");
                GiftRequestHelper helper = new GiftRequestHelper(mActivity.getActivity());
                helper.send(mActivity.userId,"57.423");
            }
        });
    }

}
