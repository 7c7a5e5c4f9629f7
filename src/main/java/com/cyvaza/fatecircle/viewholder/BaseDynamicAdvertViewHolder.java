/*
 * Base view holder for advert entries in the post list. It holds the shared avatar, nickname,
 * content and "more" views plus the emoji parser, and subclasses bind them. Clicks on an advert go
 * through advertClickReport, which reports every click and records the first one on the data bean.
 */
package com.cyvaza.fatecircle.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.log.Logger;

import com.cyvaza.advert.presenter.AdvertPresenter;
import com.cyvaza.utils.EmojiParser;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_CircularImage;

/**
 * 广告动态子类
 *
 */

public abstract class BaseDynamicAdvertViewHolder extends MageViewHolderForFragment<JY_Fragment, FateDynamicBean> implements View.OnClickListener {


    protected EmojiParser mEmojiParser;//表情解析库
    protected TextView tvMore;//更多
    protected JY_CircularImage avatar;//头像
    protected JY_AvoidRepeatClickTextView nickName;//昵称
    protected TextView dynamicContent;//文字-动态内容

    public BaseDynamicAdvertViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        // The shared parser instance is fetched once per holder.
        mEmojiParser = EmojiParser.getInstance();
    }

    /**
     * 给广告数据做点击上报
     */
    protected void advertClickReport() {
        // Both branches send the click report. Only the first click logs it and sets clickReported
        // on the bean's advert, so the flag stays with the data and not with the holder.
        if (!getData().advert.clickReported) {
            Logger.print("LLL", "advert click id = " + getData().dynamicId);
            //进行点击上报
            AdvertPresenter.reportClick(getData().advert, getFragment());
            //进行点击过的标记
            getData().advert.clickReported = true;
        } else {
            AdvertPresenter.reportClick(getData().advert, getFragment());
        }
    }
}
