package com.cyvaza.adventure.release.presenter;

import com.cyvaza.adventure.release.contract.ReleaseOfferContract;
import com.cyvaza.adventure.release.model.OfferRewardInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The offer form: the contents offered for the chosen way (Api/Adventure/contentOptions, three a
 * group; "换一组" the next group), and the task sent (Api/Adventure/publishOffer), both named by us.
 * A task needs a content, a count of people within the limits (not for a one-to-one task) and an
 * amount each within the limit; else the form says what is wrong.
 */
public class ReleaseOfferPresenter {

    private final ReleaseOfferContract.ReleaseOfferView view;
    private String way = "1";
    private int group;

    public ReleaseOfferPresenter(ReleaseOfferContract.ReleaseOfferView view) {
        this.view = view;
    }

    public void start() {
        group = 0;
    }

    /** The way of answering ("1" photos, "2" a video, "3" a voice) and its first contents. */
    public void selectWay(String way) {
        this.way = way;
        group = 0;
        loadOptions();
    }

    public void nextGroup() {
        group++;
        loadOptions();
    }

    private void loadOptions() {
        AdventurePost.post(view.asFragment().getActivity(), "Api/Adventure/contentOptions",
                new String[]{"way", way, "group", String.valueOf(group)}, new AdventurePost.Answer() {
                    @Override
                    public void onData(JSONObject data) {
                        JSONArray list = data.optJSONArray("list");
                        ArrayList<String> labels = new ArrayList<>();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            labels.add(list.optString(i));
                        }
                        if (view.asFragment().isAdded()) {
                            view.onContentOptions(labels);
                        }
                    }

                    @Override
                    public void onRefused(String msg) {
                    }
                });
    }

    public void publish(boolean seekMode, String targetUid, boolean isDiy, String content, String number,
                        String money, String extra) {
        String error = check(seekMode, content, number, money);
        if (error != null) {
            view.showErrorDialog(error);
            return;
        }
        view.showLoading();
        AdventurePost.post(view.asFragment().getActivity(), "Api/Adventure/publishOffer", new String[]{
                "way", way, "content", content, "diy", isDiy ? "1" : "0", "people", seekMode ? "1" : number,
                "perMoney", money, "p2p", seekMode ? "1" : "0", "toUid", targetUid, "extra", extra},
                new AdventurePost.Answer() {
                    @Override
                    public void onData(JSONObject data) {
                        view.hideLoading();
                        view.reset();
                        view.onReleaseSuccess();
                    }

                    @Override
                    public void onRefused(String msg) {
                        view.hideLoading();
                        view.showErrorDialog(msg);
                    }
                });
    }

    /** What is wrong with the form, else null. */
    String check(boolean seekMode, String content, String number, String money) {
        if (content == null || content.trim().isEmpty()) {
            return "请选择或填写悬赏内容";
        }
        OfferRewardInfo info = ((com.cyvaza.adventure.release.fragment.ReleaseOfferRewardFragment) view.asFragment()).rewardInfo;
        int each = parse(money);
        int people = seekMode ? 1 : parse(number);
        if (!seekMode && (people <= 0 || info != null && (people < info.getMinPeople() || people > info.getMaxPeople()))) {
            return info == null ? "请填写人数" : "人数需在" + info.getMinPeople() + "-" + info.getMaxPeople() + "之间";
        }
        int perLimit = info == null ? 0 : (seekMode ? info.getP2pPerLimit() : info.getPerLimit());
        if (each <= 0 || perLimit > 0 && each > perLimit) {
            return perLimit > 0 ? "每人金额需在1-" + perLimit + "之间" : "请填写金额";
        }
        return null;
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
