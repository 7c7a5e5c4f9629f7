/*
 * Binds one user row of the search results: avatar, nickname, label icons, a joined personal-info
 * line, social tags, a corner tip icon, and greeting, chat and selection controls. findViews
 * caches the views once and sends every click to onClick. loadData then redraws the whole row from
 * the bound SearchResultBean each time the holder is reused. In match mode the single greeting
 * button gives way to a selection checkbox, whose changes add or remove the bean in the owning
 * fragment's batch-greeting selection and refresh its batch button. Greeting, chat, profile and
 * link actions go through helpers and report analytics with the fragment's search type, conditions
 * and sort type.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil;

import com.welveto.lib_golink.GoLinkHelper;
import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.cache.UserCache;
import com.cyvaza.libs.framework.plist.query.PlistQuery;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.ProfileJumper;
import com.cyvaza.libs.framework.util.StatisticsUtil;
import com.cyvaza.libs.im.ChatLauncher;
import com.cyvaza.libs.im.bean.ChatBuildParams;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchAvatarLabelBean;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.bean.SearchUserDataBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.fragment.SearchResultMainV2Fragment;
import com.cyvaza.libs.search.v2.fragment.SearchResultV2Fragment;
import com.cyvaza.libs.search.v2.request.CallRequester;
import com.cyvaza.libs.search.v2.utils.SearchReportUtil;
import com.cyvaza.libs.search.v2.view.SearchLabelTag;
import com.cyvaza.match.ui.abtest.bean.AbTestStrategyBean;
import com.cyvaza.sdk.abtest.AbTestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果列表 - 单行数据渲染 ViewHolder。
 */
public class SearchResultItemViewHolder extends MageViewHolderForFragment<SearchResultBaseV2Fragment, SearchResultBean> implements View.OnClickListener {

    /**
     * 列表 Item 布局 id。
     */
    public static int LAYOUT_ID = R.layout.lib_search_v2_result_list_item_layout;

    private CircleImageView avatar;
    private TextView nicknameTxt;
    private LinearLayout statusTagContainer;
    /**
     * A single TextView, not a container; setPersonalTag writes the whole joined info string into
     * it.
     */
    private TextView personalTagContainer;
    private LinearLayout socialTagContainer;
    /**
     * Visible only when the experiment strategy is 2 and the row is not in match mode; see
     * setVisibleChatContainer.
     */
    private LinearLayout chatContainer;
    /**
     * 选择集合Container
     */
    private CheckBox checkBox;
    /**
     * 一键打招呼布局
     */
    //一键打招呼按钮的容器
    private LinearLayout callContainer;
    //一键打招呼按钮的图标
    private ImageView callIcon;
    //一键打招呼按钮的文字说明
    private TextView callDesc;
    //用户头像右上角小图标
    private ImageView tipIcon;

    public SearchResultItemViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    /**
     * Resolves every view once; loadData uses these references on each bind.
     */
    @Override
    public void findViews() {
        checkBox = (CheckBox) findViewById(R.id.lib_search_result_select_item_btn);
        avatar = (CircleImageView) findViewById(R.id.lib_search_result_item_avatar);
        tipIcon = (ImageView) findViewById(R.id.lib_search_result_item_tip_icon);
        nicknameTxt = (TextView) findViewById(R.id.lib_search_result_item_nickname);
        statusTagContainer = (LinearLayout) findViewById(R.id.lib_search_result_item_status_tag_container);
        personalTagContainer = (TextView) findViewById(R.id.lib_search_result_item_personal_tag_container);
        socialTagContainer = (LinearLayout) findViewById(R.id.lib_search_result_item_social_tag_container);
        chatContainer = (LinearLayout) findViewById(R.id.lib_search_result_item_chat_container);
        //一键打招呼按钮的容器
        callContainer = (LinearLayout) findViewById(R.id.lib_search_result_item_call_container);
        //一键打招呼按钮的图标
        callIcon = (ImageView) findViewById(R.id.lib_search_result_item_call_icon);
        //一键打招呼按钮的文字
        callDesc = (TextView) findViewById(R.id.lib_search_result_item_call_desc);
        //整体布局、去聊天、打招呼、头像、右上角图标点击
        getItemView().setOnClickListener(this);
        // All five targets share onClick, which tells them apart by view id. A tap on the row
        // itself reaches the final else branch, unless its id matches one of the four ids checked
        // there.
        chatContainer.setOnClickListener(this);
        callContainer.setOnClickListener(this);
        avatar.setOnClickListener(this);
        tipIcon.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // With no bean the holder keeps whatever the previous bind drew.
        if (getData() == null) {
            return;
        }
        //获取实验策略
        int strategy = getStrategy();
        //设置单选按钮
        setVisibleCheckBox(getData().isMatchMode());
        //一键打招呼按钮和去聊天按钮是否显示和渲染
        setVisibleChatContainer(strategy, getData().isMatchMode());
        // The greeting button and the checkbox depend on the mode in opposite ways: match mode
        // hides the button and shows the checkbox, and normal mode does the reverse.
        setVisibleCallContainer(getData().isMatchMode());
        setCallIconStatus(getData().canCall);
        // The old listener is detached before setCheckBoxStatus calls setChecked. Otherwise
        // restoring a recycled row's state would fire it and add the bean to, or remove it from,
        // the batch selection as if the user had tapped.
        checkBox.setOnCheckedChangeListener(null);
        setCheckBoxStatus();

        //设置头像
        setAvatar(getData().avatarUrl);
        //设置昵称
        setNickname(getData().nickname);
        //设置状态标签
        setLabels(getData().getLabels());
        //个人标签
        setPersonalTag();
        //设置社交类标签
        setSocialTag(getData().getSocialTags());
        //设置右上角气泡ICON
        setTipIcon();
        //记录位置并监听选择集合 Checkbox 的点击
        getData().setPosition(getLayoutPosition());
        // Attached only after the restored state and the position are set, so only later changes,
        // such as user taps, reach it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getFragment() == null){
                    return;
                }
                // The bean's flag is what setCheckBoxStatus restores on rebind. Setting the same
                // checked state again does not notify CompoundButton listeners, so this call does
                // not loop.
                getData().setChecked(isChecked);
                checkBox.setChecked(isChecked);
                // Only SearchResultV2Fragment and SearchResultMainV2Fragment own a selection list.
                // For any other fragment type the bean's flag changes, but no list or button does.
                if (isChecked) {
                    //选中
                    if (getFragment() instanceof SearchResultV2Fragment) {
                        ((SearchResultV2Fragment) getFragment()).getBatchCallHelper().getSelectedUsers().add(getData());
                    } else if(getFragment() instanceof SearchResultMainV2Fragment){
                        ((SearchResultMainV2Fragment) getFragment()).getMainBatchCallHelper().getSelectedUsers().add(getData());
                    }
                } else {
                    if (getFragment() instanceof SearchResultV2Fragment) {
                        ((SearchResultV2Fragment) getFragment()).getBatchCallHelper().getSelectedUsers().remove(getData());
                    } else if(getFragment() instanceof SearchResultMainV2Fragment){
                        ((SearchResultMainV2Fragment) getFragment()).getMainBatchCallHelper().getSelectedUsers().remove(getData());
                    }
                }
                //刷新批量一键打招呼按钮的数字状态
                SearchResultBaseV2Fragment currentFragment =  getFragment();
                // The batch button is refreshed after the selection list changes, so its count
                // reflects this tap.
                if (getFragment() instanceof SearchResultV2Fragment) {
                    ((SearchResultV2Fragment) currentFragment).refreshBatchCallButton();
                } else if(getFragment() instanceof SearchResultMainV2Fragment){
                    ((SearchResultMainV2Fragment) currentFragment).refreshBatchCallButton();
                }
                // Reported on every toggle, whether the row was checked or unchecked.
                SearchReportUtil.report(currentFragment.getContext(), "3", currentFragment.getPresenter().getSearchType(), currentFragment.getSearchHelper().getConditions(), currentFragment.getSortBar().getCurrentSortType(),
                        "33.25.800", "搜索.一键打招呼-勾选");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every branch below needs a live activity for toasts, launches or reports.
        if (getFragment() == null || getFragment().getActivity() == null) {
            return;
        }
        // Ids are checked in order: chat, greeting, avatar, tip icon. Any other view, including
        // the row, reports a row click and opens chat.
        if (view.getId() == R.id.lib_search_result_item_chat_container) {
            //点击去聊天
            report("33.25.129", "搜索.聊天");
            //聊天
            goToChat();
        } else if (view.getId() == R.id.lib_search_result_item_call_container) {
            //打招呼点击
            if (getData().canCall) {
                //可打招呼
                report("33.25.491", "搜索.打招呼");
                //请求打招呼
                requestCall();
            } else {
                //已打过招呼
                if ("f".equals(UserCache.getUser().sex)) {
                    // The current user's sex picks the wording: "f" gets the 他 message, and any
                    // other value, including null, gets the 她 message.
                    getFragment().showToast("今天给他打过招呼了哦~", Toast.LENGTH_SHORT);
                } else {
                    getFragment().showToast("今天给她打过招呼了哦~", Toast.LENGTH_SHORT);
                }
            }
        } else if (view.getId() == R.id.lib_search_result_item_avatar) {
            //点击头像
            report("33.25.168", "搜索.头像点击");
            // Opens the profile by uid and platform of the bean bound at click time.
            ProfileJumper.openProfile(getFragment(), getData().uid, getData().platform);
        } else if (view.getId() == R.id.lib_search_result_item_tip_icon){
            //右上角气泡角标点击
            if (getFragment() == null || getActivity() == null){
                return;
            }
            // Nothing happens unless the bean carries an avatar label, the same object setTipIcon
            // used to show this icon.
            SearchAvatarLabelBean avatarLabelBean = getData().getAvatarLabel();
            if (avatarLabelBean != null){
                // The label's text-color field is passed as the event id here; for sms with the
                // visible flag it is also the message body.
                StatisticsUtil.reportEvent(this.getActivity(), avatarLabelBean.getTextColor(), "");
                String type = avatarLabelBean.getType();
                // Only the "sms" and "rank" types act; any other type just reports the event
                // above.
                if ("sms".equals(type)){
                    StatisticsUtil.reportClick(getFragment().getActivity(), "搜索.搜索主页.发短信" + "|" +avatarLabelBean.getBackgroundColor());
                    // The visible flag chooses between sending an SMS directly and opening the
                    // link stored in the label.
                    if (avatarLabelBean.isVisible()){
                        sendSMS(avatarLabelBean.getTextColor());
                    }else {
                        //拉起小图标对应的点击链接
                        try {
                            // The icon-url field holds a JSON object string describing the link.
                            // An empty value skips the jump, and malformed JSON is only logged.
                            String oprObject = avatarLabelBean.getIconUrl();
                            if (!TextUtils.isEmpty(oprObject)) {
                                JSONObject itemJson = new JSONObject(oprObject);
                                GoLinkHelper.open(getFragment(), itemJson);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("rank".equals(type)){
                    // Unlike sms, the rank type has no direct action and goes through the link
                    // JSON.
                    StatisticsUtil.reportClick(getFragment().getActivity(), "搜索.搜索主页.排名提前" + "|" + avatarLabelBean.getBackgroundColor());
                    try {
                        String oprObject = avatarLabelBean.getIconUrl();
                        if (!TextUtils.isEmpty(oprObject)) {
                            JSONObject itemJson = new JSONObject(oprObject);
                            GoLinkHelper.open(getFragment(), itemJson);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            //整体布局点击
            report("33.25.791", "搜索.资料条目点击");
            //聊天
            goToChat();
        }
    }

    /**
     * 上报埋点
     *
     * @param mid    模块id
     * @param mname 模块名称
     */
    private void report(String mid, String mname) {
        try {
            // The only extra field is the target uid under "touid". Search type, conditions and
            // sort type come from the fragment, so it needs a presenter, a search helper and a
            // sort bar.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("touid", getData().uid);
            SearchReportUtil.reportWithExtra(
                    getActivity(),
                    "3",
                    getFragment().getPresenter().getSearchType(),
                    getFragment().getSearchHelper().getConditions(),
                    getFragment().getSortBar().getCurrentSortType(),
                    mid,
                    jsonObject,
                    mname
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendSMS(String content) {
        // The platform picks a prefix for the uid: cyvaza gives "jy"+uid, baihe gives "bh"+uid,
        // and anything else gives the bare uid. For example, uid 123 on baihe becomes "bh123".
        String touid;
        if ("cyvaza".equals(getData().platform)) {
            touid = "jy" + getData().uid;
        } else if ("baihe".equals(getData().platform)) {
            touid = "bh" + getData().uid;
        } else {
            touid = String.valueOf(getData().uid);
        }
        com.cyvaza.libs.framework.golink.sms.SmsGoLink smsGoLink = new com.cyvaza.libs.framework.golink.sms.SmsGoLink(new com.cyvaza.libs.framework.golink.sms.SmsGoLink.Callback() {
            @Override
            public void onSuccess(String toast) {

            }

            @Override
            public void onFailure(String toast) {

            }
        });
        // Sent through the hosting activity with the label text as content; the row itself is not
        // redrawn afterwards.
        smsGoLink.send(this.getFragment().getActivity(), touid, content);
    }

    /**
     * 发送聊天的方法
     */
    private void goToChat() {
        // Fills the chat parameters from the bean bound at click time, so the row opens chat with
        // the user it currently shows.
        ChatBuildParams buildParams = new ChatBuildParams();
        // 要聊天的uid
        buildParams.setUid(getData().uid);
        // 要聊天的昵称
        buildParams.setNickname(getData().nickname);
        // 要聊天的头像
        buildParams.setAvatar(getData().avatarUrl);
        // 设置来源，分为jiayuan和baihe
        if (!StringUtil.isEmpty(getData().platform)) {
            buildParams.setPlatform(getData().platform);
        } else {
            // An empty platform is treated as "cyvaza".
            buildParams.setPlatform("cyvaza");
        }
        buildParams.setPreload(false);
        // 打开聊天页面
        ChatLauncher.startChat(
                this.getFragment().getActivity(),
                buildParams,
                "");
    }

    /**
     * 申请打招呼
     */
    private void requestCall() {
        CallRequester dataRequester = new CallRequester();
        // The bean is captured now because the holder may be rebound to another user before the
        // response arrives.
        final SearchResultBean callData = getData();
        dataRequester.setCallback(new CallRequester.Callback() {
            @Override
            public void onRequestCallSuccess() {
                //更新打招呼状态，更新UI
                callData.canCall = false;
                // canCall is cleared on the captured bean before the context check. Even if the
                // page is gone, the row then shows as sent when it is rebound.
                if (!checkContextValid()) {
                    return;
                }
                getFragment().showToast("打招呼成功~", Toast.LENGTH_SHORT);
                // Redraws only when this holder still shows the same bean; after recycling it
                // would otherwise mark another user's button as sent.
                if (getData() == callData) {
                    setCallIconStatus(callData.canCall);
                }
            }

            @Override
            public void onRequestCallError(String error) {
                // canCall is left unchanged on failure, so the button still offers a greeting.
                getFragment().showToast("打招呼失败，请稍后再试~", Toast.LENGTH_SHORT);
            }
        });
        // pageId and fromPageId come from the hosting activity's launch intent. They travel with
        // the request along with the same module id that report uses for this button.
        String pageId = syvelio.mage.jump.IntentParams.getString("pageId", getFragment().getActivity().getIntent());
        String fromPageId = syvelio.mage.jump.IntentParams.getString("fromPageId", getFragment().getActivity().getIntent());
        dataRequester.requestCall(getActivity(), getCheckedUid(), pageId, fromPageId,"33.25.491");
    }

    /**
     * 打招呼接口需要的参数（uid 与来源）
     */
    public String getCheckedUid() {
        // The resulting string is the uid argument of requestCall.
        JSONObject jsonObject = new JSONObject();
        try {
            // Builds a single-entry object keyed by uid with the platform as value, e.g.
            // {"123":"cyvaza"}. If platform is null, JSONObject.put removes the key and the
            // result is "{}".
            jsonObject.put(getData().uid, getData().platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 设置选择 CheckBox 的可用与选中状态
     */
    private void setCheckBoxStatus() {
        // A row can be selected only while a greeting is still possible. Once a greeting is sent,
        // the checkbox is disabled and forced unchecked, whatever the bean's checked flag says.
        checkBox.setEnabled(getData().canCall);
        if (getData().canCall) {
            //可打招呼
            Drawable drawable = getFragment().getResDrawable(R.drawable.lib_search_result_call_select_bg);
            // setCompoundDrawables needs bounds to draw anything, so the intrinsic size is set
            // first; the disabled icon below does the same.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            checkBox.setCompoundDrawables(drawable, null, null, null);
            checkBox.setChecked(getData().isChecked());
        } else {
            //已发送，不可选
            Drawable disableBg = getFragment().getResDrawable(R.drawable.lib_search_result_item_check_box_disable_icon);
            disableBg.setBounds(0, 0, disableBg.getIntrinsicWidth(), disableBg.getIntrinsicHeight());
            checkBox.setCompoundDrawables(disableBg, null, null, null);
            checkBox.setChecked(false);
        }
    }

    private void setAvatar(String url) {
        // Glide ties the load to the fragment's lifecycle, and into() replaces any earlier request
        // on this view, so a recycled avatar does not receive the previous user's image.
        Glide.with(getFragment())
                .load(url)
                .into(avatar);
    }

    private void setTipIcon() {
        // The corner icon shows only when an avatar label with a non-empty label URL exists.
        // Otherwise it is hidden, so a recycled row keeps no stale icon.
        if (getData().getAvatarLabel() != null){
            SearchAvatarLabelBean tipIconBean = getData().getAvatarLabel();
            if (!StringUtil.isEmpty(tipIconBean.getLabel())){
                tipIcon.setVisibility(View.VISIBLE);
                Glide.with(getFragment())
                        .load(tipIconBean.getLabel())
                        .into(tipIcon);
                String type = tipIconBean.getType();
                SpmBean spmBean = null;
                // The label's background-color field is passed as the spm id. Only the sms and
                // rank types get a description and a built bean; other types pass null to
                // reportSpm.
                SpmBean.SpmBeanBuilder builder = new SpmBean.SpmBeanBuilder("1", tipIconBean.getBackgroundColor());
                if ("sms".equals(type)) {
                    builder.setDesc("搜索.搜索主页发短信展示");
                    spmBean = builder.build();
                } else if ("rank".equals(type)) {
                    builder.setDesc("搜索.搜索主页.排名提前展示");
                    spmBean = builder.build();
                }
                StatisticsUtil.reportSpm(getFragment().getActivity(), spmBean);
            }else {
                tipIcon.setVisibility(View.GONE);
            }
        }else {
            tipIcon.setVisibility(View.GONE);
        }

    }

    private void setNickname(String nickName) {
        nicknameTxt.setText(nickName);
        // The summary field, when present, is parsed as a color string such as "#FF5C76".
        // Otherwise "#363839" is set again, so recycled rows don't keep another row's color.
        if (!StringUtil.isEmpty(getData().getSummary())){
            nicknameTxt.setTextColor(Color.parseColor(getData().getSummary()));
        }else {
            nicknameTxt.setTextColor(Color.parseColor("#363839"));
        }



    }

    private void setLabels(List<String> labels) {
        // Views from the previous bind are removed first. Each label is an image URL drawn as a
        // 16dp square icon with a 4dp left gap.
        statusTagContainer.removeAllViews();
        if (checkContextValid()) {
            for (int i = 0; i < labels.size(); i++) {
                ImageView tagIcon = new ImageView(getFragment().getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.height = DensityUtil.dp2px(getActivity(), 16);
                layoutParams.width = DensityUtil.dp2px(getActivity(), 16);
                layoutParams.leftMargin = DensityUtil.dp2px(getActivity(), 4);
                tagIcon.setLayoutParams(layoutParams);
                Glide.with(getFragment()).load(labels.get(i)).into(tagIcon);
                statusTagContainer.addView(tagIcon);
            }
        }
    }

    /**
     * 昵称下方个人信息标签显示
     */
    private void setPersonalTag() {
        // Each segment appends its own trailing " I " separator, and the last one is cut off at
        // the end. Example: age 28, height "170" and distance "5" give "28岁 I 170cm I 5km I ", and
        // dropping 3 characters leaves "28岁 I 170cm I 5km".
        StringBuilder sb = new StringBuilder();
        // The looked-up degree and height texts are added, joined with no space, only when both
        // codes are set and both lookups return text.
        if (!TextUtils.isEmpty(getData().degreeCode) && !TextUtils.isEmpty(getData().heightCode)) {
            String degree = PlistQuery.getInstance().getValue(100, getData().degreeCode);
            String height = PlistQuery.getInstance().getValue(101, getData().heightCode);
            if (!TextUtils.isEmpty(height)) {
                if (!StringUtil.isEmpty(degree)) {
                    sb.append(degree);
                    sb.append(height);
                    sb.append(" I ");
                }
            }
        }
        // An age of 0 is treated as unknown and skipped; a distance that is empty or "0" is
        // skipped the same way.
        if (getData().age != 0) {
            sb.append(getData().age);
            sb.append("岁 I ");
        }
        if (!StringUtil.isEmpty(getData().height)) {
            sb.append(getData().height);
            sb.append("cm");
            sb.append(" I ");
        }
        if (!StringUtil.isEmpty(getData().distance) && !"0".equals(getData().distance)) {
            sb.append(getData().distance);
            sb.append("km");
            sb.append(" I ");
        }
        // A non-empty builder holds at least one segment, and each segment ends in the 3-character
        // separator, so the substring end never goes negative.
        if (!StringUtil.isEmpty(sb.toString())) {
            //去掉末尾的分隔符
            personalTagContainer.setText(sb.toString().substring(0, sb.toString().length() - 3));
        } else {
            personalTagContainer.setText("");
        }

    }

    /**
     * 显示社交类标签
     */
    private void setSocialTag(List<SearchUserDataBean.SpecialtyTag> socialTagList) {
        // All tags share one SearchLabelTag added to the container. With a null or empty list
        // nothing is added and the container stays empty.
        socialTagContainer.removeAllViews();
        if (checkContextValid()) {
            SearchLabelTag labelTag = new SearchLabelTag(getFragment().getActivity());
            if (socialTagList != null && socialTagList.size() > 0) {
                for (int i = 0; i < socialTagList.size(); i++) {
                    SearchUserDataBean.SpecialtyTag tag = socialTagList.get(i);
                    TextView tagView = new TextView(getActivity());
                    tagView.setPadding(DensityUtil.dp2px(this.getActivity(), 5), 0, DensityUtil.dp2px(this.getActivity(), 5), 0);
                    tagView.setText(tag.getName());
                    tagView.setTextSize(11);
                    tagView.setGravity(Gravity.CENTER);
                    labelTag.addView(tagView);

                    // Level 1 uses white text (-1 is 0xFFFFFFFF) and level 2 uses the FF5C76 color
                    // resource, each with a level-specific background. Other levels keep the
                    // default text color and no background.
                    if(tag.getLevel() == 1){
                        //标签的字体变为白色
                        tagView.setTextColor(-1);
                        //设置标签的背景
                        tag.applyBackground(tagView, getActivity(), tag.getLevel());
                    } else if(tag.getLevel() == 2){
                        //标签的字体变为FF5C76
                        tagView.setTextColor(getColor(R.color.color_FF5C76));
                        //设置标签的背景
                        tag.applyBackground(tagView, getActivity(), tag.getLevel());
                    }
                }
                // LinearLayout assigns default LinearLayout.LayoutParams in addView, so the cast
                // and the 16dp height work only after this call.
                socialTagContainer.addView(labelTag);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelTag.getLayoutParams();
                params.height = DensityUtil.dp2px(this.getActivity(), 16);
                labelTag.setLayoutParams(params);
            }
        }
    }

    /**
     * 设置去聊天按钮是否显示
     */
    private void setVisibleChatContainer(int strategy, boolean match) {
        //策略为2且没有筛选，显示去聊天按钮
        if (strategy == 2 && !match) {
            // The chat button shows only for strategy 2 outside match mode; with the fallback
            // strategy 1 it stays hidden.
            chatContainer.setVisibility(View.VISIBLE);
        } else {
            chatContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示打招呼按钮
     */
    private void setVisibleCallContainer(boolean match) {
        if (match) {
            callContainer.setVisibility(View.GONE);
        } else {
            // Outside match mode the button shows when the row's sex is empty or differs from the
            // current user's sex. Example: row "m" and user "f" show it, while both "f" hides it.
            String userConditionSex = getData().sex;
            String myselfSex = UserCache.getUser().sex;
            if (StringUtil.isEmpty(userConditionSex)) {
                //直接显示打招呼
                callContainer.setVisibility(View.VISIBLE);
            } else {
                if (!userConditionSex.equals(myselfSex)) {
                    callContainer.setVisibility(View.VISIBLE);
                } else {
                    callContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setCallIconStatus(boolean hasCall) {
        // The icon's selected state follows canCall: true draws the can-greet state with 打招呼, and
        // false draws the sent state with 已发送.
        callIcon.setSelected(hasCall);
        if (hasCall) {
            callDesc.setText("打招呼");
        } else {
            callDesc.setText("已发送");
        }
    }

    /**
     * 是否显示单选按钮
     */
    private void setVisibleCheckBox(boolean match) {
        // In match mode the checkbox sits left of the avatar, so the avatar margin is 0; without
        // the checkbox the avatar gets a 15dp left margin.
        if (match) {
            checkBox.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) avatar.getLayoutParams();
            params.leftMargin = 0;
            avatar.setLayoutParams(params);
        } else {
            checkBox.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) avatar.getLayoutParams();
            params.leftMargin = DensityUtil.dp2px(this.getActivity(), 15);
            avatar.setLayoutParams(params);
        }
    }

    /**
     * 获取实验策略
     */
    private int getStrategy() {
        // Reads the experiment by its key. A missing bean falls back to strategy 1, which keeps
        // the chat button hidden.
        AbTestStrategyBean testStrategyBean = AbTestManager.getTestBean("090202");
        if (testStrategyBean != null) {
            return testStrategyBean.getStrategy();
        }
        //没有拿到策略，则默认显示打招呼
        return 1;
    }

    /**
     * Guards view creation and toasts, since binds and async callbacks can arrive after the
     * fragment has left its activity.
     */
    private boolean checkContextValid() {
        return getFragment() != null && getFragment().getActivity() != null;
    }

    /**
     * Casts the hosting activity; callers need an attached fragment hosted by a MageActivity.
     */
    private MageActivity getActivity() {
        return (MageActivity) getFragment().getActivity();
    }
}
