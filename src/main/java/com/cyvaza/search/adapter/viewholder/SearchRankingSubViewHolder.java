/*
 * Shows one ranking entry (avatar, name, age) inside the horizontal ranking strip and opens that
 * user's profile on tap. loadData picks the avatar source. A remote avatarUrl is loaded with a
 * default tag icon. Without one, the local drawable id in iconRes is shown, which is how the
 * ranking-entrance bean built in SearchRankingViewHolderCopy is drawn. The click listener is set
 * again on every loadData and reads the bound bean through getData() when tapped.
 */
package com.cyvaza.search.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.search.R;
import com.cyvaza.search.beans.RankingBean;
import com.cyvaza.search.fragment.SearchSubFragment;
import com.cyvaza.util.StatHelper;
import com.cyvaza.util.ToastUtil;

public class SearchRankingSubViewHolder extends MageViewHolderForFragment<SearchSubFragment, RankingBean> {
    public static int LAYOUT_ID = R.layout.jy_search_item_ranking_header_item;
    private ImageView imageView;
    private TextView name;
    private TextView age;

    public SearchRankingSubViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        imageView = (ImageView) findViewById(R.id.iv_avatar);
        name = (TextView) findViewById(R.id.ranking_name);
        age = (TextView) findViewById(R.id.ranking_age);

    }

    @Override
    public void loadData() {
        // For a user, the age gets the 岁 suffix, so "25" becomes "25岁". An empty age clears the
        // text so a reused view does not keep an earlier age.
        if (!TextUtils.isEmpty(getData().age)) {
            age.setText(getData().age + "岁");
        } else {
            age.setText("");
        }
        name.setText(getData().name);
        if (StringUtil.isEmpty(getData().avatarUrl)) {
            //没有头像时显示本地图标
            if (getData().iconRes != 0) {
                imageView.setImageDrawable(getFragment().getDrawableById(getData().iconRes));
                name.setText(getData().name);
                age.setText(getData().age);
            } else {
                imageView.setImageDrawable(null);
            }
        } else {
            // jy_search_icon_default_tag is passed to loadImage together with the avatar URL as
            // its default drawable.
            loadImage(imageView, getData().avatarUrl, R.drawable.jy_search_icon_default_tag);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. With no network, a toast is shown and the tap stops.
                // With no cached uid, login opens. Otherwise the avatar stat event is logged
                // before the profile jump.
                if (!NetworkUtil.isNetworkAvailable(getFragment().getContext())) {
                    ToastUtil.show(R.string.jy_network_not_available, false);
                    return;
                }
                if (StringUtil.isEmpty(UserCache.getUid())) {
                    JumpBuilder.create("JY_Login").go(getFragment());
                } else {
                    StatHelper.onEvent(getFragment(), R.string.jy_stat_search_item_avatar);
                    if (!NetworkUtil.isNetworkAvailable(getFragment().getContext())) {
                        ToastUtil.show(R.string.jy_network_not_available, false);
                        return;
                    }
                    // uid becomes a string by concatenation, so a uid of 1024 is sent as "1024".
                    // sex, tagView, src 2 and the fromSearchToProfileOrChatDetail flag are sent
                    // with it.
                    JumpBuilder.create("JY_Profile")
                            .put("uid", "" + getData().uid)//用户ID
                            .put("sex", getData().sex)
                            .put("src", 2)//跳转资料详情的时候的标识
                            .put("tagView", getData().tagView)
                            .put("fromSearchToProfileOrChatDetail", true)
                            .go(getFragment());
                }
            }
        });
    }
}
