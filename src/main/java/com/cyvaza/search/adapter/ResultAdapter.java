package com.cyvaza.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvaza.search.R;
import com.cyvaza.search.cache.ResultSearchManager;

import org.json.JSONObject;

/**
 * The search result page's rows: ResultSearchManager's users, a nickname and its age and height each
 * (the answers give them by name or by their profile field numbers 1, 21 and 110).
 */
public class ResultAdapter extends RecyclerView.Adapter<UserAdapter.UserHolder> {

    private final Context context;

    public ResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public UserAdapter.UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserAdapter.UserHolder(LayoutInflater.from(context).inflate(R.layout.jy_search_online_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(UserAdapter.UserHolder holder, int position) {
        JSONObject user = ResultSearchManager.getInstance().getList().get(position);
        holder.nickname.setText(user.optString("nickname", user.optString("1")));
        holder.info.setText(context.getString(R.string.jy_search_online_user_info,
                user.optInt("age", user.optInt("21")), user.optString("height", user.optString("110"))));
    }

    @Override
    public int getItemCount() {
        return ResultSearchManager.getInstance().getList().size();
    }
}
