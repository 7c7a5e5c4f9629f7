package com.cyvaza.matchmaker.report.presenter;

import com.cyvaza.matchmaker.report.bean.ReportMessage;
import com.cyvaza.matchmaker.report.data.ReportDataManager;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 牵手报告（Api/Matchmaker/report）：报告的消息放进 {@link ReportDataManager}，页面刷新列表。
 */
public class ReportPresenter {

    private final ReportView view;

    public ReportPresenter(ReportView view) {
        this.view = view;
    }

    /** refresh 为下拉刷新时的重取 */
    public void requestReport(boolean refresh) {
        MatchmakerRequest.post(view.getContext(), "牵手报告", "report", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                ReportDataManager.getInstance().setList(parseMessages(data.optJSONArray("list")));
                view.refreshList();
            }

            @Override
            public void onFail(String msg) {
                view.showError(msg);
            }
        }, "refresh", refresh ? "1" : "0");
    }

    static List<ReportMessage> parseMessages(JSONArray array) {
        List<ReportMessage> messages = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            ReportMessage message = new ReportMessage();
            message.type = item.optInt("type");
            message.title = item.optString("title");
            message.subtitle = item.optString("subtitle");
            message.content = item.optString("content");
            message.currentTimes = item.optInt("cur_times");
            message.timeUnit = item.optString("times_unit");
            message.totalTimes = item.optString("total_times");
            message.hot = item.optInt("hot") == 1;
            message.advice = item.optString("advice");
            message.reportTime = item.optString("report_time");
            message.avatars = MatchmakerRequest.parseUsers(item.optJSONArray("users"));
            JSONArray reasons = item.optJSONArray("reasons");
            message.reasons = new ArrayList<>();
            for (int j = 0; reasons != null && j < reasons.length(); j++) {
                message.reasons.add(reasons.optString(j));
            }
            messages.add(message);
        }
        return messages;
    }
}
