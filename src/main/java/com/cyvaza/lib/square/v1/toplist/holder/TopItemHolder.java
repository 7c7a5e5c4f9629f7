/*
 * Binds one hot-article row: main title, source name, formatted show time and a cover image loaded
 * with Glide. The close icon opens the same two-item dialog as the ad row, here using the
 * article's sid and mode 3. Tapping the row opens the article url through
 * ToplistFragment.handleJump. After a successful not-interested request, OnNoInterestSuccess
 * removes the row whose sid matches from ToplistDataManager and the adapter.
 */
package com.cyvaza.lib.square.v1.toplist.holder;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper2;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.activity.SquareReportActivity;
import com.cyvaza.lib.square.v1.dynamic.listener.NoInterestListener;
import com.cyvaza.lib.square.v1.dynamic.presenter.NoInterestPresenter;
import com.cyvaza.lib.square.v1.toplist.ToplistDataManager;
import com.cyvaza.lib.square.v1.toplist.ToplistFragment;
import com.cyvaza.lib.square.v1.toplist.model.TopBean;
import com.cyvaza.lib.square.v1.toplist.model.TopRow;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

import org.json.JSONException;
import org.json.JSONObject;

public class TopItemHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, TopRow> implements NoInterestListener {

    public static int LAYOUT_ID = R.layout.lib_square_holder_top_item;

    // 热文单条数据
    private TopBean topBean;

    // 圆角矩形封面
    private RoundedImageView itemCover;
    private TextView itemTitle;
    private TextView itemSubtitle;
    private TextView itemTime;
    private ImageView itemClose;

    public TopItemHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        itemTitle = (TextView) itemView.findViewById(R.id.top_item_title);
        itemSubtitle = (TextView) itemView.findViewById(R.id.top_item_subtitle);
        itemTime = (TextView) itemView.findViewById(R.id.top_item_time);
        itemClose = (ImageView) itemView.findViewById(R.id.top_item_close);
        itemCover = (RoundedImageView) itemView.findViewById(R.id.top_item_cover);
    }

    @Override
    public void loadData() {
        // topBean is replaced on each bind, and the click listeners read that field when tapped,
        // so they act on the article bound most recently.
        topBean = getData().topBean;
        itemTitle.setText(topBean.mainTitle);
        // The subtitle line shows the bean's name, not its subTitle.
        itemSubtitle.setText(topBean.name);
        // showTime is parsed as a long before formatting, so an empty or non-numeric value throws
        // NumberFormatException during the bind.
        itemTime.setText(DateUtil.formatTime(Long.parseLong(topBean.showTime)));

        // Glide.with(getFragment()) ties the load to the fragment's lifecycle; centerCrop fills
        // the cover and dontAnimate shows the image without a transition.
        Glide.with(getFragment())
                .load(topBean.pic)
                .centerCrop()
                .dontAnimate()
                .into(itemCover);
        itemClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogBuilder.create(getFragment().getContext())
                        .setItems(new String[]{getString(R.string.lib_square_dynamic_no_interest), getString(R.string.cr_report)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which follows the items order: 0 submits not interested, 1 opens
                                // the report screen, and the sid is the id in both cases.
                                switch (which) {
                                    case 0:
                                        new NoInterestPresenter(TopItemHolder.this).submitNoInterest(getFragment(), topBean.sid, 3);
                                        break;
                                    case 1:
                                        // The report screen receives the adapter position at the
                                        // time of the tap.
                                        ActivityJumper2.create(SquareReportActivity.class)
                                                .putExtra("reportIndex", getAdapterPosition())
                                                .putExtra("reportId", topBean.sid)
                                                .putExtra("mode_type", 3)
                                                .start(getFragment());
                                }
                            }
                        }).show(300);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a url ignore taps entirely.
                if (StringUtil2.isEmpty(topBean.url)) {
                    return;
                }
                JSONObject jumpData = new JSONObject();
                try {
                    // The go value here is the fixed string "289000", whereas discover tiles take
                    // go from the server.
                    jumpData.put("go", "289000");
                    jumpData.put("link", topBean.url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((ToplistFragment) getFragment()).handleJump(jumpData);
            }
        });
    }

    @Override
    public void OnNoInterestSuccess(String uid) {
        // The row is found by the sid passed back, since this holder may show another row by now.
        // It is removed in ToplistDataManager before the adapter is notified, so the adapter sees
        // the shortened list.
        for (int i = 0; i < ToplistDataManager.getInstance().getCount(); i++) {
            TopBean bean = ToplistDataManager.getInstance().getItem(i).topBean;
            if (bean != null && uid.equals(bean.sid)) {
                ToplistDataManager.getInstance().removeItem(i);
                ((ToplistFragment) getFragment()).getListAdapter().notifyItemRemoved(i);
                return;
            }
        }
    }
}
