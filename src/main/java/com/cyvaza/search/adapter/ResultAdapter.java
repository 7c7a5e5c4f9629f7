package com.cyvaza.search.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvaza.search.adapter.viewholder.SearchResultViewHolder;
import com.cyvaza.search.beans.SearchUserInfo;
import com.cyvaza.search.cache.ResultSearchManager;

import org.json.JSONObject;

/**
 * The search result page's rows: ResultSearchManager's users, each a {@link SearchResultViewHolder}
 * (the answers give nickname, age and height by name or by their profile field numbers 1, 21 and 110).
 * The page's list is the support library's, the row an androidx holder: the list's holder carries it.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultHolder> {

    private final Activity activity;

    public ResultAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultHolder(new SearchResultViewHolder(activity,
                LayoutInflater.from(activity).inflate(SearchResultViewHolder.LAYOUT_ID, parent, false)));
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        JSONObject user = ResultSearchManager.getInstance().getList().get(position);
        SearchUserInfo info = SearchUserInfo.parse(user);
        info.nickname = user.optString("nickname", user.optString("1"));
        info.age = user.optInt("age", user.optInt("21"));
        info.height = user.optString("height", user.optString("110", info.height));
        info.avatarUrl = user.optString("avatar", user.optString("221"));
        holder.row.setData(info);
    }

    @Override
    public int getItemCount() {
        return ResultSearchManager.getInstance().getList().size();
    }

    static class ResultHolder extends RecyclerView.ViewHolder {
        final SearchResultViewHolder row;

        ResultHolder(SearchResultViewHolder row) {
            super(row.itemView);
            this.row = row;
        }
    }
}
