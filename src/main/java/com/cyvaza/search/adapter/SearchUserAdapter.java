package com.cyvaza.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.search.R;
import com.cyvaza.search.beans.RankingBean;
import com.cyvaza.search.beans.SearchUserInfo;
import com.cyvaza.search.beans.UserInfoBean;
import com.cyvaza.search.cache.SearchDataCache;
import com.cyvaza.search.fragment.SearchSubFragment;

import java.util.List;

/**
 * The search results tab's rows: 0 the asker's own info, 1 the ranking strip, then SearchDataCache's
 * users (row N is item N - 2; an advert in a user's place is type 22). A user row opens that user's page.
 */
public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.RowHolder> {

    private static final int TYPE_USER_INFO = 0;
    private static final int TYPE_RANKING = 1;
    private static final int TYPE_USER = 2;
    private static final int TYPE_AD = 22;

    private final SearchSubFragment fragment;
    private UserInfoBean userInfo;
    private List<RankingBean> rankingList;

    public SearchUserAdapter(SearchSubFragment fragment) {
        this.fragment = fragment;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setRankingList(List<RankingBean> rankingList) {
        this.rankingList = rankingList;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 2) {
            return position == 0 ? TYPE_USER_INFO : TYPE_RANKING;
        }
        return SearchDataCache.getInstance().getItem(position - 2).advertisement != null ? TYPE_AD : TYPE_USER;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jy_search_online_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.itemView.setOnClickListener(null);
        if (position == 0) {
            holder.itemView.setVisibility(userInfo == null ? View.GONE : View.VISIBLE);
            holder.nickname.setText(userInfo == null ? "" : userInfo.nickname);
            holder.info.setText("");
        } else if (position == 1) {
            StringBuilder names = new StringBuilder();
            for (int i = 0; rankingList != null && i < rankingList.size(); i++) {
                names.append(i == 0 ? "" : "、").append(rankingList.get(i).name);
            }
            holder.itemView.setVisibility(names.length() == 0 ? View.GONE : View.VISIBLE);
            holder.nickname.setText(names);
            holder.info.setText("");
        } else {
            final SearchUserInfo user = SearchDataCache.getInstance().getItem(position - 2);
            if (user.advertisement != null) {
                holder.nickname.setText(user.advertisement.title);
                holder.info.setText("");
                return;
            }
            holder.nickname.setText(user.nickname);
            holder.info.setText(fragment.getString(R.string.jy_search_online_user_info, user.age, user.height));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.setTargetUserId(user.uid);
                    org.simple.eventbus.EventBus.getDefault().post("", "com.cyvaza.action.fromSearchToProfileOrChatDetail");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 2 + SearchDataCache.getInstance().getCount();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView nickname;
        final TextView info;

        RowHolder(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.tv_nickname);
            info = itemView.findViewById(R.id.tv_info);
        }
    }
}
