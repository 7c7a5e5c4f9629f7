/*
 * Builds the offer-reward publishing form. It holds a choice of submission way (image, audio or
 * video), up to three suggested task contents with a custom text box, people and money fields, a
 * service terms checkbox and a submit button. initData binds the views, lays the form out for seek
 * mode or not, attaches input watchers and starts ReleaseOfferPresenter, which receives way
 * changes and the final publish call. Content labels arrive through onContentOptions, and reward
 * rules through onRewardInfo. setSeekMode and setTargetUid must be called before the views are
 * built, since initData lays the form out from the mode only once.
 */
package com.cyvaza.adventure.release.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.mage.jump.route.RouteBuilder;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.release.model.OfferRewardInfo;
import com.cyvaza.adventure.release.contract.ReleaseOfferContract;
import com.cyvaza.adventure.release.presenter.ReleaseOfferPresenter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_AvoidRepeatClickButton;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class ReleaseOfferRewardFragment extends JY_Fragment implements
        ReleaseOfferContract.ReleaseOfferView,View.OnClickListener {

    /************************* 页面控件 *************************/

    /**
     * 功能描述：传图传音传视频
     */
    private TextView imageWay, audioWay, videoWay;
    private ImageView imageWayIndex, audioWayIndex, videoWayIndex;

    /**
     * 功能描述：任务内容选择和切换
     */
    private CheckBox firstCheck, secondCheck, thirdCheck;
    private TextView nextGroupTitle;

    /**
     * 功能描述：任务内容 - 自定义区间
     */
    private EditText diyContent;

    /**
     * 功能描述：人数和金额的输入框
     */
    private TextView peopleNumberTitle;
    EditText peopleNumber;
    private TextView perMoneyTitle;//标题随模式变化
    private TextView perMoneyHint;
    EditText perMoney;
    private TextView perMoneyInputHint;
    /**
     * Hidden in seek mode, together with the people-number row.
     */
    TextView totalMoney;//总金额也和模式相关

    private JY_AvoidRepeatClickButton submitButton;

    /**
     * 功能描述：服务条款
     */
    private CheckBox serviceTerms;
    private TextView serviceTermsLink;

    /**
     * 功能描述：任务说明
     */
    private TextView introduction;
    private LinearLayout offerNumLayout;


    /************************* 关联变量 *************************/
    ReleaseOfferPresenter releasePresenter;

    /**
     * 功能描述：悬赏规则信息
     */
    public OfferRewardInfo rewardInfo;
    /**
     * Read by initData, onRewardInfo and submitRelease; it must be set before the view is created
     * to affect the layout.
     */
    boolean seekMode = false;
    /**
     * Stays the empty string unless setTargetUid gets a non-empty value; it is passed unchanged to
     * publish.
     */
    private String targetUid = "";

    /************************* 页面数据 *************************/

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_release_offer_reward;
    }

    /**
     * 功能描述：数据初始化
     */
    @Override
    protected void initData() {

        // 传图传音传视频
        imageWay = rootView.findViewById(R.id.tv_release_offer_image);
        imageWay.setOnClickListener(this);
        imageWayIndex = rootView.findViewById(R.id.iv_release_offer_image_index);
        imageWayIndex.setOnClickListener(this);
        audioWay = rootView.findViewById(R.id.tv_release_offer_audio);
        audioWay.setOnClickListener(this);
        audioWayIndex = rootView.findViewById(R.id.iv_release_offer_audio_index);
        videoWay = rootView.findViewById(R.id.tv_release_offer_video);
        videoWay.setOnClickListener(this);
        videoWayIndex = rootView.findViewById(R.id.iv_release_offer_video_index);

        // 任务分类
        firstCheck = rootView.findViewById(R.id.check_release_offer_content_1);
        firstCheck.setOnClickListener(this);
        secondCheck = rootView.findViewById(R.id.check_release_offer_content_2);
        secondCheck.setOnClickListener(this);
        thirdCheck = rootView.findViewById(R.id.check_release_offer_content_3);
        thirdCheck.setOnClickListener(this);
        // The order of this list decides which checked box submitRelease picks first.
        contentChecks.add(firstCheck);
        contentChecks.add(secondCheck);
        contentChecks.add(thirdCheck);
        nextGroupTitle = rootView.findViewById(R.id.tv_next_group_title);
        nextGroupTitle.setOnClickListener(this);

        // 自定义任务内容
        diyContent = rootView.findViewById(R.id.et_release_offer_content_diy);

        // 金额的输入框
        peopleNumberTitle = rootView.findViewById(R.id.tv_title_people_number);
        peopleNumber = rootView.findViewById(R.id.et_people_number);
        perMoneyTitle = rootView.findViewById(R.id.tv_permoney_title);
        perMoneyHint = rootView.findViewById(R.id.tv_permoney_hint);
        perMoneyInputHint = rootView.findViewById(R.id.et_permoney_hint);
        perMoney = rootView.findViewById(R.id.et_per_money);
        totalMoney = rootView.findViewById(R.id.tv_total_money);
        submitButton = rootView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        // 服务条款
        serviceTerms = rootView.findViewById(R.id.ckbx_service_terms);
        serviceTermsLink = rootView.findViewById(R.id.tv_service_terms);
        serviceTermsLink.setOnClickListener(this);

        //任务说明
        introduction = rootView.findViewById(R.id.tv_release_introduction);

        //任务数量
        offerNumLayout = rootView.findViewById(R.id.ll_offer_num);
        //seekMode下不展示任务数量的输入框并进行相应的文案调整
        if(seekMode){
            // Seek mode hides the people-number row and the total amount and switches the amount
            // title; otherwise both are shown with the per-person title.
            offerNumLayout.setVisibility(View.GONE);
            perMoneyTitle.setText(getResString(R.string.jy_adventure_seek_reward_select_offer_amount));
            totalMoney.setVisibility(View.GONE);
        }else{
            offerNumLayout.setVisibility(View.VISIBLE);
            perMoneyTitle.setText(getResString(R.string.jy_adventure_select_offer_every_amount));
            totalMoney.setVisibility(View.VISIBLE);
        }

        // 自定义输入框的输入控制
        diyContent.addTextChangedListener(new DiyTextWatcher(this));
        // 人数的输入控制
        peopleNumber.addTextChangedListener(new PeopleNumberTextWatcher(this));
        // 金额的输入控制
        perMoney.addTextChangedListener(new PerMoneyTextWatcher(this));

        // 控制器
        releasePresenter = new ReleaseOfferPresenter(this);
        // Created after every view is bound, since its view callbacks, such as onContentOptions
        // and reset, write to these views.
        releasePresenter.start();

        //选择上传方式，点击投递背景展示
        updateWayButtons(true, false, false);
        // Image is the default way, with code "1". onClick uses "3" for audio and "2" for video,
        // so the code order differs from the button order.
        releasePresenter.selectWay("1");
    }

    /**
     * 功能描述：目标用户存储
     */
    public void setTargetUid(String targetUid) {
        // An empty or missing uid is ignored, keeping the previous value.
        if (!StringUtils.isEmpty(targetUid)) {
            this.targetUid = targetUid;
        }
    }

    /**
     * 功能描述：模式标记存储
     */
    public void setSeekMode(boolean seekMode) {
        this.seekMode = seekMode;
    }

    /**
     * 功能描述：发布结果页面跳转和信息广播
     */
    @Override
    public void onReleaseSuccess() {
        showToast("发布成功", Toast.LENGTH_SHORT);
        // Posts an empty string under the refresh tag before the host activity is finished.
        EventBus.getDefault().post("", "com.cyvaza.action.refreshMyPublished");
        getActivity().finish();
    }

    /**
     * 功能描述：切换 - 传图传音传视频
     */

    private void updateWayButtons(boolean state1, boolean state2, boolean state3) {
        // Selected ways get the checked background and an orange tick, and the others get the
        // unchecked background and a grey tick; exactly one flag is true in every call made here.
        Drawable drawable1 = getResDrawable(R.drawable.shape_bkg_release_offer_way_check);
        Drawable drawable2 = getResDrawable(R.drawable.shape_bkg_release_offer_way_uncheck);
        Drawable drawable3 = getResDrawable(R.drawable.ic_tick_orange);
        Drawable drawable4 = getResDrawable(R.drawable.ic_tick_grey);

        imageWay.setBackground(state1 ? drawable1 : drawable2);
        imageWayIndex.setImageDrawable(state1 ? drawable3 : drawable4);
        audioWay.setBackground(state2 ? drawable1 : drawable2);
        audioWayIndex.setImageDrawable(state2 ? drawable3 : drawable4);
        videoWay.setBackground(state3 ? drawable1 : drawable2);
        videoWayIndex.setImageDrawable(state3 ? drawable3 : drawable4);
    }

    /**
     * 功能描述：任务发布，未填写自定义内容时取选中的任务分类
     */
    private void submitRelease() {
        // Nothing is read or sent until the terms box is checked; otherwise an error dialog
        // appears and the method returns.
        if (!serviceTerms.isChecked()) {
            showErrorDialog(getResString(R.string.jy_adventure_dialog_agree_service_terms));
            return;
        }
        String number = peopleNumber.getText().toString();
        String money = perMoney.getText().toString();
        String content = diyContent.getText().toString().trim();
        boolean isDiy;
        // Custom text wins when it has any non-blank character. Otherwise the label of the first
        // checked box, in list order, is used, and with no box checked the content stays empty.
        // Example: custom text "  " trims to empty, so with the second box checked its label is
        // sent and isDiy is false.
        if (StringUtils.isEmpty(content)) {
            for (CheckBox box : contentChecks) {
                if (box.isChecked()) {
                    content = box.getText().toString();
                    break;
                }
            }
            isDiy = false;
        } else {
            isDiy = true;
        }
        // The people count and money go through as typed text, without parsing here; the last
        // argument is a fixed "0".
        releasePresenter.publish(seekMode, targetUid, isDiy, content, number, money, "0");
    }

    /**
     * 功能描述：点击事件监听
     */
    @Override
    public void onClick(View v) {
        // 上传方式切换
        if (v.getId() == R.id.tv_release_offer_image) {
            StatUtils.track(this, R.string.jy_stat_adventure_publish_offer_image_btn_click);
            updateWayButtons(true, false, false);
            releasePresenter.selectWay("1");
        } else if (v.getId() == R.id.tv_release_offer_audio) {
            StatUtils.track(this, R.string.jy_stat_adventure_publish_offer_audio_btn_click);
            updateWayButtons(false, true, false);
            releasePresenter.selectWay("3");
        } else if (v.getId() == R.id.tv_release_offer_video) {
            StatUtils.track(this, R.string.jy_stat_adventure_publish_offer_video_btn_click);
            updateWayButtons(false, false, true);
            releasePresenter.selectWay("2");
        }

        // 切换一批任务分类
        else if (v.getId() == R.id.tv_next_group_title) {
            StatUtils.track(this, R.string.jy_stat_adventure_publish_offer_next_btn_click);
            releasePresenter.nextGroup();
        }

        // 任务发布（需要同步的就是任务内容和自定义文案）
        else if (v.getId() == R.id.btn_submit) {
            StatUtils.track(this, R.string.jy_stat_adventure_publish_offer_btn_click);
            submitRelease();
        }

        // 任务分类选择
        else if (v.getId() == R.id.check_release_offer_content_1) {
            diyContent.setText("");
            // Selecting a content box also clears the custom text, so the custom text and a chosen
            // label are not both set at the moment of selection.
            setContentChecked(true, false, false, true);
        } else if (v.getId() == R.id.check_release_offer_content_2) {
            setContentChecked(false, true, false, true);
        } else if (v.getId() == R.id.check_release_offer_content_3) {
            setContentChecked(false, false, true, true);
        }

        // 服务条款触发跳转
        else if (v.getId() == R.id.tv_service_terms) {
            StatUtils.track(this, R.string.jy_stat_adventure_publish_service_term_btn_click);
            // Opens the terms page through the in-app browser route, with a fixed title that is
            // kept.
            RouteBuilder.create("JY_WebBrowser")
                    .put("title", getResString(R.string.jy_adventure_service_terms))
                    .put("keepTitle", true)
                    .put("url", "http://w.example-app.example/w/newm/promotion/damaoxian.jsp")
                    .go(getActivity());
        }

    }

    /**
     * 功能描述：重置页面的输入信息
     */
    @Override
    public void reset() {
        // Clears the three text inputs; the way, the checked content and the terms box are left as
        // they are.
        diyContent.setText(null);
        peopleNumber.setText(null);
        perMoney.setText(null);
    }

    /**
     * 功能描述：弹窗隐藏
     */
    @Override
    public void hideLoading() {
        ProgressDialogUtil.dismiss();
    }

    /**
     * 功能描述：弹窗显示
     */
    @Override
    public void showLoading() {
        ProgressDialogUtil.show(getActivity());
    }

    /**
     * 功能描述：异常弹窗
     */
    @Override
    public void showErrorDialog(String text) {
        // Shows the text with an OK button and no actions attached to either button.
        showAlert(text, getResString(R.string.jy_adventure_ok), null, "",null);
    }

    /**
     * 功能描述：任务分类相关
     */
    private ArrayList<String> contentOptions = new ArrayList<>();
    /**
     * contentOptions holds the current batch of labels, of which only the first three are ever
     * shown. The checkbox list is filled in initData; field initializers run before that, so the
     * list already exists when it is filled.
     */
    private ArrayList<CheckBox> contentChecks = new ArrayList<>();

    @Override
    public void onContentOptions(ArrayList<String> labelList) {
        // Each call replaces the previous batch rather than appending to it.
        contentOptions.clear();
        contentOptions.addAll(labelList);
        refreshContentChecks();
    }

    /**
     * 功能描述：刷新任务分类
     */
    private void refreshContentChecks() {

        // All boxes are hidden and blanked first, so a shorter batch leaves no stale label.
        // Example: two labels show the first and second box and keep the third hidden.
        firstCheck.setVisibility(View.GONE);
        secondCheck.setVisibility(View.GONE);
        thirdCheck.setVisibility(View.GONE);

        firstCheck.setText("");
        secondCheck.setText("");
        thirdCheck.setText("");

        // With no labels, all boxes stay hidden and the current selection and custom text are left
        // alone.
        if (contentOptions.size() == 0) {
            return;
        }

        if (contentOptions.size() > 0) {
            firstCheck.setVisibility(View.VISIBLE);
            firstCheck.setText(contentOptions.get(0));
        }

        if (contentOptions.size() > 1) {
            secondCheck.setVisibility(View.VISIBLE);
            secondCheck.setText(contentOptions.get(1));
        }

        if (contentOptions.size() > 2) {
            thirdCheck.setVisibility(View.VISIBLE);
            thirdCheck.setText(contentOptions.get(2));
        }

        // Any non-empty batch selects the first box and clears the custom text.
        setContentChecked(true, false, false, true);

    }

    /**
     * 功能描述：任务分类的选中状态
     */
    final void setContentChecked(boolean state1, boolean state2, boolean state3, boolean cancelDiy) {
        firstCheck.setChecked(state1);
        secondCheck.setChecked(state2);
        thirdCheck.setChecked(state3);
        // Passing cancelDiy as false would keep the custom text; every call shown here passes
        // true.
        if (cancelDiy) {
            diyContent.setText("");
        }
    }

    /**
     * 功能描述：初始化悬赏的规则
     */
    @Override
    public void onRewardInfo(OfferRewardInfo info) {
        //异常拦截
        if (info == null) {
            // A null info is ignored, and any earlier rules stay in rewardInfo.
            return;
        }

        //保存悬赏规则
        rewardInfo = info;
        // The rules are stored before this check, so a detached fragment still keeps them but
        // skips updating the views.
        if (getActivity() == null) {
            return;
        }

        //提示语设置
        String hint;
        if (seekMode) {
            // Seek mode shows only the p2p total limit and leaves the people-number hint unset,
            // since that row is hidden.
            hint = String.format(getResString(R.string.jy_adventure_offer_reward_hint_total_amount2), info.getP2pAmountLimit());
            perMoneyInputHint.setText(getResString(R.string.jy_adventure_offer_reward_money));
        } else {
            // Outside seek mode this branch formats the total and per-person limits, and the
            // people hint becomes the range; for example, min 1 and max 10 give "1-10" followed by
            // the suffix string.
            hint = String.format(getResString(R.string.jy_adventure_offer_reward_hint_total_amount),
                    (seekMode) ? info.getP2pAmountLimit() : info.getAmountLimit(),
                    (seekMode) ? info.getP2pPerLimit() : info.getPerLimit());
            perMoneyInputHint.setText(getResString(R.string.jy_adventure_per_money));
            peopleNumber.setHint(info.getMinPeople() + "-" + info.getMaxPeople() + getResString(R.string.jy_adventure_hint_pepnum));
        }

        perMoneyHint.setText(hint);
        // The money field hint uses the p2p per-person limit in seek mode and the ordinary
        // per-person limit otherwise.
        perMoney.setHint(String.format(getResString(R.string.jy_adventure_offer_reward_hint_total_amount3), (seekMode) ? info.getP2pPerLimit() : info.getPerLimit()));
        introduction.setText(info.getIntroduction());

    }

    @Override
    public void showAlert(String text, String okBtnText, DialogInterface.OnClickListener ok, String cancelBtnText, DialogInterface.OnClickListener cancel) {
        // Builds and shows a popup with the message and both buttons as given.
        PopupBuilder.with(getContext())
                .setMessage(text)
                .setPositiveButton(okBtnText, ok)
                .setNegativeButton(cancelBtnText, cancel)
                .show();
    }

    @Override
    public Fragment asFragment() {
        // Gives callers this form as a plain Fragment.
        return this;
    }
}
