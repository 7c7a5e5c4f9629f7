package com.cyvaza.vote.presenters;

import android.content.Context;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.vote.beans.RelationSelfBean;
import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.beans.VoteOptionsBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票各页的请求（带用户 token 发到 Api/Vote/ 下的路径）和它们的解析。
 * 后台的一条投票：vote_id、uid、title、content、time、anonymous、nickname、avatar、followed、
 * count（参与人数）、voted（自己投过为 1）、options（name 为 A 到 D，text 为选项，
 * percent 为百分比文字，mine 为 1 的是自己选的）。
 */
public final class VoteRequest {

    public interface Answer extends TokenPost.Answer {
        @Override
        void onData(JSONObject data, String msg);

        void onError(String msg);

        @Override
        default void onFailure(String msg) {
            onError(msg);
        }
    }

    private VoteRequest() {
    }

    public static void post(Context context, String desc, String path, Answer answer, String... params) {
        TokenPost.post(context, desc, ApiUrls.NAPI_HOST + "Api/Vote/" + path, answer, params);
    }

    static List<VoteOptionsBean> parseOptions(JSONArray array) {
        List<VoteOptionsBean> options = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            VoteOptionsBean option = new VoteOptionsBean();
            option.name = item.optString("name");
            option.picture = item.optString("text");
            option.content = item.optString("percent");
            option.voteCount = item.optInt("mine");
            options.add(option);
        }
        return options;
    }

    static ArrayList<VoteCommenBean> parseVotes(JSONObject data) {
        ArrayList<VoteCommenBean> votes = new ArrayList<>();
        JSONArray list = data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            VoteCommenBean vote = new VoteCommenBean();
            vote.voteId = vote.id = item.optString("vote_id");
            vote.uid = item.optString("uid");
            vote.title = item.optString("title");
            vote.content = item.optString("content");
            vote.publishTime = vote.pubTime = item.optString("time");
            vote.nickname = vote.userName = item.optString("nickname");
            vote.anonymous = vote.anonymity = item.optString("anonymous", "0");
            vote.avatarUrl = vote.userPhotoUrl = item.optString("avatar");
            vote.followStatus = vote.attention = item.optInt("followed");
            vote.voteStatus = vote.voted = item.optInt("voted");
            vote.participantCount = item.optInt("count");
            vote.options = parseOptions(item.optJSONArray("options"));
            votes.add(vote);
        }
        return votes;
    }

    static ArrayList<RelationSelfBean> parseRelations(JSONObject data) {
        ArrayList<RelationSelfBean> rows = new ArrayList<>();
        JSONArray list = data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            RelationSelfBean row = new RelationSelfBean();
            row.id = row.voteId = item.optString("vote_id");
            row.eventId = item.optString("event_id");
            row.title = item.optString("title");
            row.content = item.optString("content");
            row.pubTime = row.publishTime = item.optString("time");
            row.userName = row.nickname = item.optString("nickname");
            row.anonymity = row.anonymous = item.optString("anonymous", "0");
            row.userPhotoUrl = row.avatarUrl = item.optString("avatar");
            row.attention = row.followStatus = item.optInt("followed");
            row.participantCount = String.valueOf(item.optInt("count"));
            rows.add(row);
        }
        return rows;
    }
}
