/*
 * Binds a feed advert item to its row views and reports advert impressions and clicks. findViews
 * looks up the shared views and wires listeners: long press on the content copies text, a tap on
 * the item or "more" reports a click, and the close icon opens a two-option dialog for "no
 * interest" or report. loadData fills avatar, name, tag and content, then reports a view, so
 * findViews must run before loadData. The reported flags sit on the data bean's advert, so they
 * carry over whenever the same bean is bound again. When "no interest" succeeds, the item is
 * dropped from the shared DynamicDataCache and the adapter is told.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.activity.SquareReportActivity;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicDataCache;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.fragment.MainDynamicFragment;
import com.cyvaza.lib.square.v1.dynamic.listener.NoInterestListener;
import com.cyvaza.lib.square.v1.dynamic.presenter.NoInterestPresenter;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.f.SmileyParser;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 动态广告ViewHolder的共有部分
 */
public abstract class BaseDynamicAdvertViewHolder extends MageViewHolderForFragment<ABFragment, DynamicDataBean> implements NoInterestListener {
    protected CircleImageView avatar;                                       //头像图标
    protected TextView tvName;                                              //标题
    protected TextView tvMore;                                              //查看详情
    protected ImageView ivCloseIcon;                                        //关闭按钮
    protected TextView tvContent;                                           //内容详情
    protected TextView tvAttri;                                             //标签

    /**
     * Shared parser used by setContent to render smileys inside the content text.
     */
    protected SmileyParser mEmojiParser = SmileyParser.getInstance();

    public BaseDynamicAdvertViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        avatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_nick_name);
        tvMore = findViewById(R.id.tv_more);
        ivCloseIcon = findViewById(R.id.iv_close);
        // Hidden at lookup, so the "more" listener below only fires if the view is made visible
        // elsewhere.
        tvMore.setVisibility(View.GONE);
        tvContent = findViewById(R.id.tv_content);
        tvAttri = findViewById(R.id.tv_attri);

        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Needs the fragment to be attached, since getActivity() supplies the clipboard
                // service.
                ClipboardManager clipboard = (ClipboardManager) getFragment().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies coverUrl when it has text, otherwise falls back to the link's text.
                if (StringUtil2.isEmpty(getData().coverUrl)) {
                    clipboard.setText(getData().link.text); // 复制
                } else {
                    clipboard.setText(getData().coverUrl);
                }
                // Returning false leaves the long press unconsumed, so the view's own long-press
                // handling can still run.
                return false;
            }
        });
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Item taps and "more" taps share the same click report path.
                advertClickReport();
            }
        });

        tvMore.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                advertClickReport();
            }
        });

        ivCloseIcon.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                AlertDialogBuilder.create(getFragment().getContext())
                        .setItems(new String[]{
                                getString(R.string.lib_square_dynamic_no_interest),
                                getString(R.string.cr_report)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index into the items array above: 0 is no interest,
                                // 1 is report.
                                switch (which) {
                                    case 0:
                                        // The holder is passed as the NoInterestListener, so a
                                        // successful call comes back to OnNoInterestSuccess with
                                        // the item id.
                                        new NoInterestPresenter(BaseDynamicAdvertViewHolder.this).reportByFragment(getFragment(), getData().dynamicId, 4);

                                        break;
                                    case 1:
                                        if (getFragment() instanceof MainDynamicFragment) {
                                            // Opens the report screen with the adapter position,
                                            // the dynamic id and mode_type 4.
                                            ActivityJumper2.to(SquareReportActivity.class)
                                                    .put("reportIndex", getAdapterPosition())
                                                    .put("reportId", getData().dynamicId)
                                                    .put("mode_type", 4)
                                                    .start(getFragment());

                                        } else {
                                            ActivityJumper2.to(SquareReportActivity.class)
                                                    .put("reportIndex", getAdapterPosition())
                                                    .put("reportId", getData().dynamicId)
                                                    .put("mode_type", 4)
                                                    .start(getFragment());

                                        }
                                        break;

                                    default:

                                        break;
                                }

                            }
                        })
                        .setDelay(300);
            }
        });
    }

    @Override
    public void loadData() {
        loadImage(avatar, getData().city);
        tvName.setText(getData().nickname);
        // An empty topic clears the tag explicitly so a recycled row does not keep the previous
        // item's tag.
        if (StringUtil2.isEmpty(getData().topicName)) {
            tvAttri.setText("");
        } else {
            tvAttri.setText(getData().topicName);
        }
        setContent();
        // Runs on every bind, but advertViewReport itself only reports once per bean.
        advertViewReport();
    }

    protected void setContent() {
        // A literal "null" string is treated like an empty value and hides the content.
        if (StringUtil2.isEmpty(getData().coverUrl) || getData().coverUrl.equals("null")) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            // Autolinking is enabled only when the whole coverUrl is a valid URL; mask 0 turns it
            // off for a recycled row.
            tvContent.setAutoLinkMask(URLUtil.isValidUrl(getData().coverUrl) ? Linkify.ALL : 0);
            // Smileys are scaled to 18dp square, converted to pixels for the activity's density.
            tvContent.setText(mEmojiParser.parseScaled(getData().coverUrl, DensityUtil.dp2px(getFragment().getActivity(), (float)18.0), DensityUtil.dp2px(getFragment().getActivity(), (float)18.0)));
            if (URLUtil.isValidUrl(getData().coverUrl)) {
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * 广告点击上报
     */
    protected void advertClickReport() {
        // A click is reported on every tap; the flag only marks that a first click happened, and
        // that first tap also writes a debug log.
        if (!getData().advert.hasReportClicked) {
            Logger.debug("LLL", "advert click id = " + getData().dynamicId);
            AdvertReportPresenter.reportAdvertClick(getData().advert, getFragment());
            getData().advert.hasReportClicked = true;
        } else {
            AdvertReportPresenter.reportAdvertClick(getData().advert, getFragment());
        }
    }

    /**
     * 广告展示上报
     */
    protected void advertViewReport() {
        // A missing advert skips reporting; the flag keeps the impression from being sent again
        // when the same bean is rebound.
        if (getData().advert != null && !getData().advert.hasReportShowing) {
            AdvertReportPresenter.reportAdvertView(getData().advert, getFragment().getContext());
            getData().advert.hasReportShowing = true;
        }
    }

    @Override
    public void OnNoInterestSuccess(String s) {
        // Only the main feed fragment removes the row; in any other fragment a success has no
        // visible effect.
        if (getFragment() instanceof MainDynamicFragment) {
            int index = DynamicDataCache.getInstance().indexOfId(s);
            // -1 means the id is no longer in the cache, so there is nothing to remove.
            if (index == -1) {
                return;
            }
            // The cache is shrunk before notifying so the adapter's count already matches. The
            // range refresh then renumbers the rows that follow: removing index 3 from 11 items
            // leaves 10, so 7 rows starting at 3 are refreshed.
            DynamicDataCache.getInstance().removeAt(index);
            ((MainDynamicFragment)getFragment()).getAdapter().notifyItemRemoved(index);
            //刷新剩余item的position
            ((MainDynamicFragment)getFragment()).getAdapter().notifyItemRangeChanged(index, DynamicDataCache.getInstance().size() - index);
        }
    }
}
