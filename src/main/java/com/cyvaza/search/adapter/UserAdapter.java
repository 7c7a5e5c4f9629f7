package com.cyvaza.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.search.R;
import com.cyvaza.search.cache.UserSearchManager;

import org.json.JSONObject;

/** The online users page's rows: UserSearchManager's list, a nickname and its age and height each. */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserHolder> {

    private final Context context;

    public UserAdapter(Context context) {
        this.context = context;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(context).inflate(R.layout.jy_search_online_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        JSONObject user = UserSearchManager.getInstance().getList().get(position);
        holder.nickname.setText(user.optString("nickname"));
        holder.info.setText(context.getString(R.string.jy_search_online_user_info,
                user.optInt("age"), user.optString("height")));
    }

    @Override
    public int getItemCount() {
        return UserSearchManager.getInstance().getList().size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final TextView nickname;
        final TextView info;

        UserHolder(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.tv_nickname);
            info = itemView.findViewById(R.id.tv_info);
        }
    }
}
