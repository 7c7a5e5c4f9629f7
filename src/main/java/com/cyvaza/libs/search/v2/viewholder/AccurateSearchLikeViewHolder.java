/*
 * Binds one search-result user row. loadData fills the avatar, nickname, icon labels, a personal
 * info line and social tags from the bound SearchResultBean, and shows or hides the chat and
 * greeting buttons. findViews sends clicks on the row, the chat button, the greeting button, the
 * avatar and the tip icon to onClick, which tells them apart by view id. Each click reports
 * analytics, then opens chat, sends a greeting, opens the profile, or runs the tip icon's SMS or
 * link action. A successful greeting clears canCall on the bean, so the sent state survives a
 * rebind.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.JumpParams;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.golink.sms.SmsSender;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchAvatarLabelBean;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.bean.SearchUserDataBean;
import com.cyvaza.libs.search.v2.helper.BatchLikeRequest;
import com.cyvaza.libs.search.v2.view.SearchLabelTag;
import com.cyvaza.match.ui.banner.search.SearchBannerStrategy;
import com.cyvaza.sdk.abtest.AbTestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果 viewHolder
 */
public class AccurateSearchLikeViewHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, SearchResultBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.lib_search_v2_result_list_item_layout;
    private CircleImageView avatar;//头像
    private ImageView tipIcon;//头像标签
    private TextView nicknameTxt;//昵称
    private LinearLayout statusTagContainer;//个人状态标签
    private TextView personalTagContainer;//个人标签(学历收入、年龄、身高、距离)
    private LinearLayout socialTagContainer;//社交标签
    private LinearLayout chatContainer,callContainer;//聊天按钮、打招呼按钮
    private ImageView callIcon;//打招呼icon
    private TextView callDesc;//打招呼文字

    public AccurateSearchLikeViewHolder(@NonNull Fragment fragment, @NonNull View containerView) {
        super(fragment, containerView);
    }

    /**
     * Returns early when no bean is bound. Otherwise every visible part is set or cleared on each
     * call, so a reused row keeps nothing from the previous user. The bean's position is recorded
     * last.
     */
    @Override
    public void loadData() {
        if (getData() == null) {
            return;
        }

        // The experiment value is looked up on every bind, so a changed value takes effect the
        // next time a row is bound.
        int strategy = getStrategy();
        //设置聊天按钮显隐
        setVisibleChatContainer(strategy);
        //设置打招呼布局显隐（与自己同性别时隐藏）
        setVisibleCallContainer();
        // canCall sets both the icon's selected state and the button text. requestCall clears it
        // after a successful greeting.
        setCallIconStatus(getData().canCall);
        //头像
        setAvatar(getData().avatarUrl);
        //昵称
        setNickname(getData().nickname);
        //昵称下标签
        setLabels(getData().getPhotoList());
        //个人标签(学历收入、年龄、身高、距离)
        setPersonalTag();
        //社交标签
        setSocialTag(getData().getSpecialtyTags());
        setTipIcon();

        // getLayoutPosition is read at bind time, so the stored position is the row's place when
        // it was last bound.
        getData().setPosition(getLayoutPosition());
    }

    //发送短信
    private void sendSMS(String content) {
        // Prefixes the uid by platform, e.g. "cyvaza" with uid 123 gives "jy123" and "baihe"
        // gives "bh123". Any other platform passes the bare uid.
        String uidStr;
        if ("cyvaza".equals(getData().platform)) {
            uidStr = "jy" + getData().uid;
        } else if ("baihe".equals(getData().platform)) {
            uidStr = "bh" + getData().uid;
        } else {
            uidStr = String.valueOf(getData().uid);
        }
        SmsSender smsSender = new SmsSender(new SmsSender.SmsCallback() {
            @Override
            public void onSuccess(String allPushTransactionIds) {
            }

            @Override
            public void onFailure(String etokenId) {
            }
        });
        // The activity is taken from the fragment at send time. The only caller, onClick, has
        // already returned if that activity is null.
        smsSender.sendSmsEvent(getFragment().getActivity(), uidStr, content);
    }


    /**
     * Each child is looked up once per holder. This holder becomes the click listener of the row
     * and four children. onClick picks the action by id, and a tap on the row itself falls through
     * to its final branch.
     */
    @Override
    public void findViews() {
        avatar = (CircleImageView) findViewById(R.id.lib_search_result_item_avatar);
        tipIcon = (ImageView) findViewById(R.id.lib_search_result_item_tip_icon);
        nicknameTxt = (TextView) findViewById(R.id.lib_search_result_item_nickname);
        statusTagContainer = (LinearLayout) findViewById(R.id.lib_search_result_item_status_tag_container);
        personalTagContainer = (TextView) findViewById(R.id.lib_search_result_item_personal_tag_container);
        socialTagContainer = (LinearLayout) findViewById(R.id.lib_search_result_item_social_tag_container);
        chatContainer = (LinearLayout) findViewById(R.id.lib_search_result_item_chat_container);
        callContainer = (LinearLayout) findViewById(R.id.lib_search_result_item_call_container);
        callIcon = (ImageView) findViewById(R.id.lib_search_result_item_call_icon);
        callDesc = (TextView) findViewById(R.id.lib_search_result_item_call_desc);

        getItemView().setOnClickListener(this);
        chatContainer.setOnClickListener(this);
        callContainer.setOnClickListener(this);
        avatar.setOnClickListener(this);
        tipIcon.setOnClickListener(this);
    }

    /**
     * Builds chat parameters from the bound user's uid, nickname and avatar and opens the chat
     * room through the fragment's activity. It is reached both from the chat button and from a tap
     * on the row.
     */
    private void goToChat() {

        ChatJumpParams params = new ChatJumpParams();
        params.setUserId(getData().uid);
        params.setUserName(getData().nickname);
        params.setUserAvatar(getData().avatarUrl);
        // An empty platform falls back to "cyvaza", matching the default used elsewhere for this
        // user.
        if (!StringUtil2.isEmpty(getData().platform)) {
            params.setPlatform(getData().platform);
        } else {
            params.setPlatform("cyvaza");
        }
        params.setFromOtherInfo(false);
        ChatRoomLauncher.openChatRoom(getActivity(), params, "");
    }

    /**
     * 获取AB实验策略
     *
     * @return 默认为1，为2时显示聊天按钮
     */
    private int getStrategy() {
        int defaultStyle = 1;
        SearchBannerStrategy abTestBean = (SearchBannerStrategy) AbTestManager.getValue("090202");
        if (abTestBean != null) {
            defaultStyle = abTestBean.getBannerDefaultStyle();
        }
        return defaultStyle;
    }

    //请求打招呼
    private void requestCall() {
        // The bean is captured now because the holder may be bound to another user before the
        // response arrives.
        final SearchResultBean bean = getData();
        BatchLikeRequest likeRequest = new BatchLikeRequest();
        likeRequest.setCallback(new BatchLikeRequest.RequestCallback() {
            @Override
            public void onRequestCallSuccess() {
                getFragment().showMessage("打招呼成功~", Toast.LENGTH_SHORT);
                // The flag is cleared on the captured bean even if the row now shows someone else,
                // so that user's row shows the sent state when bound again. The icon is redrawn
                // only while this holder still holds the same bean.
                bean.canCall = false;
                if (getData() == bean) {
                    setCallIconStatus(bean.canCall);
                }
            }

            @Override
            public void onRequestCallError(String errMsg) {
                // On error canCall stays true, so the greeting can be tried again.
                getFragment().showMessage("打招呼失败，请稍后再试~", Toast.LENGTH_SHORT);
            }
        });
        // pageId and fromPageId are read from the hosting activity's intent and sent with the
        // uid-to-platform JSON from getCheckedUid.
        String pageId = JumpParams.getParam("pageId", getFragment().getActivity().getIntent());
        String fromPageId = JumpParams.getParam("fromPageId", getFragment().getActivity().getIntent());
        //请求打招呼
        likeRequest.sendSearchLike(getActivity(), getCheckedUid(), pageId, fromPageId, "33.25.491");
    }

    /**
     * 打招呼请求的用户参数（uid 对应平台）
     */
    public String getCheckedUid() {
        // Builds a one-entry JSON object keyed by uid. For example, uid "123" with platform
        // "baihe" gives {"123":"baihe"}. If put throws, the trace is printed and the empty
        // object's text "{}" is returned.
        JSONObject object = new JSONObject();
        try {
            object.put(getData().uid, getData().platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //设置头像
    private void setAvatar(String avatarUrl) {
        // The Glide request is bound to the fragment, so it follows the fragment's lifecycle.
        Glide.with(getFragment()).load(avatarUrl).into(avatar);
    }

    /**
     * The tip icon is shown only when the bean has an avatar label with a non-empty getLabel().
     * That value is loaded as the image and an event is reported. Both other cases hide the icon,
     * so a reused row drops the previous user's icon.
     */
    private void setTipIcon() {
        if (getData().getAvatarLabel() != null) {
            SearchAvatarLabelBean label = getData().getAvatarLabel();
            if (!StringUtil2.isEmpty(label.getLabel())) {
                tipIcon.setVisibility(View.VISIBLE);
                Glide.with(getFragment()).load(label.getLabel()).into(tipIcon);
                SpmReporter.reportCustomEvent(getActivity(), label.getBackgroundColor(), "", "");
            } else {
                tipIcon.setVisibility(View.GONE);
            }
        } else {
            tipIcon.setVisibility(View.GONE);
        }
    }

    //设置昵称
    private void setNickname(String nickname) {
        nicknameTxt.setText(nickname);

        // The else branch resets the colour. Without it, a colour set for an earlier user would
        // stay on a reused row.
        if (!StringUtil2.isEmpty(getData().getSummary())) {
            nicknameTxt.setTextColor(Color.parseColor(getData().getSummary()));
        } else {
            nicknameTxt.setTextColor(Color.parseColor("#363839"));
        }
    }

    //昵称下图标标签
    private void setLabels(List<String> statusList) {
        // Old icons are removed before the context check, so the row is cleared even when no new
        // icons can be built. Each URL becomes a 16dp square ImageView with a 4dp left margin, so
        // three URLs give three icons in list order.
        statusTagContainer.removeAllViews();
        if (!checkContextValid()) {
            return;
        }
        for (int i = 0; i < statusList.size(); i++) {
            ImageView icon = new ImageView(getFragment().getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = DensityUtil.dpToPx(getActivity(), 16);
            params.width = DensityUtil.dpToPx(getActivity(), 16);
            params.leftMargin = DensityUtil.dpToPx(getActivity(), 4);
            icon.setLayoutParams(params);
            Glide.with(getFragment()).load(statusList.get(i)).into(icon);
            statusTagContainer.addView(icon);
        }
    }

    //个人标签(年龄 身高 距离等)
    private void setPersonalTag() {
        StringBuilder tag = new StringBuilder();
        // Education and income appear together or not at all. Both codes must be non-empty and
        // both looked-up values non-empty, and the two values are joined with no space.
        if (!TextUtils.isEmpty(getData().degreeCode) && !TextUtils.isEmpty(getData().salaryCode)) {
            String degree = PListManager.getInstance().getValue2(100, getData().degreeCode);
            String salary = PListManager.getInstance().getValue2(101, getData().salaryCode);
            if (!TextUtils.isEmpty(salary) && !StringUtil2.isEmpty(degree)) {
                tag.append(degree).append(salary).append(" I ");
            }
        }
        //年龄
        if (getData().age != 0) {
            // An age of 0 is treated as unknown and left out.
            tag.append(getData().age).append("岁 I ");
        }
        //身高
        if (!StringUtil2.isEmpty(getData().height)) {
            tag.append(getData().height).append("cm I ");
        }
        //距离
        if (!StringUtil2.isEmpty(getData().distanceKm) && !"0".equals(getData().distanceKm)) {
            // A distance of "0" is skipped as well as an empty one. For example, age 0, empty
            // height and distance "3.2" give just "3.2km".
            tag.append(getData().distanceKm).append("km I ");
        }

        if (!StringUtil2.isEmpty(tag.toString())) {
            // Every part ends with the 3-character separator " I ", so the last one is cut. For
            // example, age 28 and height "170" build "28岁 I 170cm I ", which shows as "28岁 I
            // 170cm". With no parts the text is cleared.
            personalTagContainer.setText(tag.toString().substring(0, tag.toString().length() - 3));
        } else {
            personalTagContainer.setText("");
        }
    }

    //社交相关标签
    private void setSocialTag(List<SearchUserDataBean.SpecialtyTag> label_list) {
        // Earlier tags are cleared first, and all new tags go into one SearchLabelTag. Level 1
        // gets white text and level 2 gets R.color.color_FF5C76, both with a background from
        // applyBackground. Any other level keeps the default text style and no background.
        socialTagContainer.removeAllViews();
        if (!checkContextValid()) {
            return;
        }
        SearchLabelTag searchLabelTag = new SearchLabelTag(getFragment().getActivity());
        if (label_list != null && label_list.size() > 0) {
            for (int i = 0; i < label_list.size(); i++) {
                SearchUserDataBean.SpecialtyTag tag = label_list.get(i);
                TextView textView = new TextView(getActivity());
                textView.setPadding(DensityUtil.dpToPx(getActivity(), 5), 0, DensityUtil.dpToPx(getActivity(), 5), 0);
                textView.setText(tag.getName());
                textView.setTextSize(11);
                textView.setGravity(Gravity.CENTER);
                searchLabelTag.addView(textView);
                if (tag.getLevel() == 1) {
                    textView.setTextColor(Color.WHITE);
                    tag.applyBackground(textView, getActivity(), tag.getLevel());
                } else if (tag.getLevel() == 2) {
                    textView.setTextColor(getColor(R.color.color_FF5C76));
                    tag.applyBackground(textView, getActivity(), tag.getLevel());
                }
            }
            // The wrapper is added before its layout params are read, because addView supplies
            // LinearLayout params when a child has none. The height is then fixed at 16dp. With a
            // null or empty list nothing is added.
            socialTagContainer.addView(searchLabelTag);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchLabelTag.getLayoutParams();
            layoutParams.height = DensityUtil.dpToPx(getActivity(), 16);
            searchLabelTag.setLayoutParams(layoutParams);
        }
    }

    /**
     * Any value other than 2 hides the button, so an unexpected experiment value behaves like the
     * default.
     */
    private void setVisibleChatContainer(int strategy) {
        if (strategy == 2) {
            chatContainer.setVisibility(View.VISIBLE);
        } else {
            chatContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The greeting button is hidden only when the user's sex exactly equals the signed-in user's.
     * An empty sex always shows it, and "f" against "m" shows it too.
     */
    private void setVisibleCallContainer() {
        String sex = getData().sex;
        String selfSex = LoginCache.getCurrentUser().sex;
        if (StringUtil2.isEmpty(sex)) {
            callContainer.setVisibility(View.VISIBLE);
        } else if (!sex.equals(selfSex)) {
            callContainer.setVisibility(View.VISIBLE);
        } else {
            callContainer.setVisibility(View.GONE);
        }
    }

    /**
     * true selects the icon and shows the greet text. false unselects it and shows the sent text.
     */
    private void setCallIconStatus(boolean boo) {
        callIcon.setSelected(boo);
        if (boo) {
            callDesc.setText("打招呼");
        } else {
            callDesc.setText("已发送");
        }
    }

    /**
     * Both the fragment and its activity must exist before views are created with the activity as
     * context.
     */
    private boolean checkContextValid() {
        return getFragment() != null && getFragment().getActivity() != null;
    }

    /**
     * The fragment's activity is cast to MageActivity. A detached fragment gives null here.
     */
    private MageActivity getActivity(){
        return (MageActivity) getFragment().getActivity();
    }

    /**
     * Returns when the fragment or its activity is gone, then picks the action by view id. Any
     * other view, which after findViews can only be the row itself, reports a click and opens
     * chat.
     */
    @Override
    public void onClick(View view) {
        if (getFragment() == null || getFragment().getActivity() == null) {
            return;
        }
        if (view.getId() == R.id.lib_search_result_item_chat_container) {
            try {
                JSONObject json = new JSONObject();
                json.put("touid", getData().uid);
                SpmReporter.reportClick(getFragment().getActivity(), "搜索.聊天|33.25.129", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            goToChat();
        } else if (view.getId() == R.id.lib_search_result_item_call_container) {
            // When canCall is true a greeting is reported and sent. When false, only a toast is
            // shown: users whose sex is "f" see the text with 他, all others see 她.
            if (getData().canCall) {
                reportClick("33.25.491", "搜索.打招呼");
                requestCall();
            } else {
                if ("f".equals(LoginCache.getCurrentUser().sex)) {
                    getFragment().showMessage("今天给他打过招呼了哦~", Toast.LENGTH_SHORT);
                } else {
                    getFragment().showMessage("今天给她打过招呼了哦~", Toast.LENGTH_SHORT);
                }
            }
        } else if (view.getId() == R.id.lib_search_result_item_avatar) {
            if (getFragment() == null || getData() == null || getFragment().getActivity() == null) {
                return;
            }
            reportClick("33.25.168", "搜索.头像点击");
            OtherInfoNavigator.openOtherInfo(getFragment(), getData().uid, getData().platform);
        } else if (view.getId() == R.id.lib_search_result_item_tip_icon) {
            if (getFragment() == null || getActivity() == null) {
                return;
            }
            // For a visible label of type "sms", the label's getTextColor() value is reported and
            // also passed as the SMS content. Otherwise getIconUrl() is parsed as a JSON link and
            // opened with GoLink. An empty value or invalid JSON opens nothing.
            SearchAvatarLabelBean data = getData().getAvatarLabel();
            if (data != null) {
                SpmReporter.reportClick(getActivity(), data.getTextColor(), "");
                if ("sms".equals(data.getType()) && data.isVisible()) {
                    //发消息
                    sendSMS(data.getTextColor());
                } else {
                    try {
                        String url = data.getIconUrl();
                        if (!TextUtils.isEmpty(url)) {
                            JSONObject jsonObject = new JSONObject(url);
                            GoLink.open(getFragment(), jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            reportClick("33.25.791", "搜索.资料条目点击");
            goToChat();
        }
    }

    /**
     * Sends an SpmBean of type "3" with the given spm and desc, plus extended JSON
     * {"touid":uid,"search_page":"2"}. If a JSONException occurs, it is printed and nothing is
     * reported.
     */
    private void reportClick(String spm, String desc) {
        try {
            JSONObject json = new JSONObject();
            json.put("touid", getData().uid);
            json.put("search_page", "2");
            SpmBean.Builder builder = new SpmBean.Builder("3", spm);
            builder.setExtended(json.toString());
            builder.setDesc(desc);
            SpmReporter.reportSpm(getFragment().getActivity(), builder.build());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
