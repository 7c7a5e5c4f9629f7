/*
 * Shows a dialog-styled card built from a GetCardBean passed in the intent under "couponbean".
 * onCreate has to look up the views in initViews before bindCardData fills them, because binding
 * writes straight to those fields. The second description and the code row are optional and are
 * hidden when their text is empty. The action button logs a stat event, may jump through JumpUtil,
 * and closes the dialog either way.
 */
package com.cyvaza.profile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.strings.StringUtil;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.interceptor.beans.JY_ButtonInfo;
import com.cyvaza.profile.R;
import com.cyvaza.profile.bean.GetCardBean;
import com.cyvaza.utils.JumpUtil;
import com.cyvaza.utils.StatUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片领取弹窗界面
 */

public class GetCardActivity extends JY_Activity implements View.OnClickListener {

    // -----------数据 Starting -----------
    // 名片相关的实体类对象
    GetCardBean cardBean;
    // -----------数据 Ending -----------


    private void initViews() {
        // 控件初始化
        logoImage = findViewById(R.id.iv_card_logo);
        // All the view fields are declared at the end of the class and are assigned only in this
        // method.
        closeButton = findViewById(R.id.iv_card_close);
        couponIcon = findViewById(R.id.iv_coupon_icon);

        // TextView初始化
        cardNameText = findViewById(R.id.tv_card_name);
        couponNameText = findViewById(R.id.tv_couponName);
        couponContentText = findViewById(R.id.tv_couponContent);
        couponContent2Text = findViewById(R.id.tv_couponContent2);
        newPriceText = findViewById(R.id.tv_newprice);
        oldPriceText = findViewById(R.id.tv_oldprice);
        codeText = findViewById(R.id.tv_code);
        couponLocationText = findViewById(R.id.tv_couponLocation);

        // layout初始化
        codeLayout = findViewById(R.id.ll_code);

        // 按钮初始化
        useButton = findViewById(R.id.btn_use);

        // 添加按钮监听
        closeButton.setOnClickListener(this);
        useButton.setOnClickListener(this);

        // 添加长按监听
        codeLayout.setOnLongClickListener(new CodeLongClickListener(this));
    }

    /**
     * Returns before touching any view when no bean arrived, which leaves the layout's default
     * content in place. Both images load asynchronously through Glide. The coupon icon shows a
     * default drawable while loading and if loading fails, while the logo has no such fallback.
     */
    private void bindCardData() {
        if (cardBean == null)
            return;

        // 绑定logo地址
        com.bumptech.glide.Glide.with(this).load(cardBean.logoUrl).listener(new LogoLoadListener(this)).into(logoImage);

        // 绑定名片商家折扣logo
        com.bumptech.glide.Glide.with(this).load(cardBean.couponIconUrl).listener(new CouponIconLoadListener(this)).placeholder(R.drawable.jy_profile_getcard_coupon_default_icon).error(R.drawable.jy_profile_getcard_coupon_default_icon).into(couponIcon);

        // 名片名称
        cardNameText.setText(cardBean.cardName);

        // 商家折扣名称
        couponNameText.setText(cardBean.couponName);

        // 商家折扣描述
        couponContentText.setText(cardBean.couponContent);

        // An empty second description is hidden with GONE, so it takes no space in the layout.
        if (!StringUtil.isEmpty(cardBean.couponContent2)) {
            // 商家折扣描述2
            couponContent2Text.setText(cardBean.couponContent2);
            couponContent2Text.setVisibility(View.VISIBLE);
        } else {
            couponContent2Text.setVisibility(View.GONE);
        }

        // The code row is shown only when there is a code. This layout also carries the long-press
        // listener, so a long press cannot reach it while it is gone.
        if (!StringUtil.isEmpty(cardBean.code)) {
            codeText.setText(cardBean.code);
            codeLayout.setVisibility(View.VISIBLE);
        } else {
            codeLayout.setVisibility(View.GONE);
        }

        // 优惠地址
        couponLocationText.setText(cardBean.couponLocation);

        // 按钮文案
        JY_ButtonInfo buttonInfo = cardBean.button;
        // Without button info the button keeps its text from the layout, and onClick then skips
        // the stat and the jump but still closes the page.
        if (buttonInfo != null) {
            useButton.setText(buttonInfo.text);
        }
    }

    /**
     * Both ids are checked in separate ifs, and each matching branch ends by calling finish().
     */
    @Override
    public void onClick(View view) {

        // 点击关闭按钮，关闭当前页面
        if (view.getId() == R.id.iv_card_close) {
            finish();
        }

        // 点击跳转按钮，执行跳转逻辑，并关闭当前页面
        if (view.getId() == R.id.btn_use) {
            if (cardBean != null && cardBean.button != null) {
                // The stat key is a format string filled with the button text, so the logged event
                // name differs from card to card.
                StatUtil.onEvent(this, String.format(getString(R.string.jy_stat_profile_get_coupon_btn_click), cardBean.button.text));

                // 执行跳转
                try {
                    // A jump happens only when type is positive and jumpTarget and jumpData are non-empty.
                    // jumpData must parse as a JSON object. If it does not, the exception is
                    // printed and no jump happens.
                    if (cardBean.button.type > 0 && !StringUtil.isEmpty(cardBean.button.jumpTarget)
                            && !StringUtil.isEmpty(cardBean.button.jumpData)) {
                        JumpUtil.jump(this, new JSONObject(cardBean.button.jumpData));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs whether a jump happened, was skipped, or failed to parse its data.
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_profile_activity_getcard_dialog);

        // A missing extra gives null, and bindCardData then does nothing; an extra of any other
        // type would fail this cast with a ClassCastException.
        cardBean = (GetCardBean) getIntent().getSerializableExtra("couponbean");

        // 绑定控件
        initViews();

        // 绑定数据
        bindCardData();
    }

    // ----------- UI相关变量 Starting -----------
    // 大logo图片
    ImageView logoImage;

    // 关闭按钮
    private ImageView closeButton;

    // 名片商家折扣的icon
    JY_RoundedImageView couponIcon;

    // 名片名称
    private TextView cardNameText;

    // 名片商家折扣的优惠详情
    private TextView couponNameText;
    private TextView couponContentText;
    private TextView couponContent2Text;

    // 现价和原价
    private TextView newPriceText;
    private TextView oldPriceText;

    // 代码区域
    private TextView codeText;

    // 优惠地址
    private TextView couponLocationText;

    // 装code的layout
    private LinearLayout codeLayout;

    // 使用按钮
    private Button useButton;
    // ----------- UI相关变量 Ending -----------
}
