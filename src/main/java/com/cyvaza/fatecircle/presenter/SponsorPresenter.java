package com.cyvaza.fatecircle.presenter;

import com.cyvaza.fatecircle.callback.ContextProvider;
import com.cyvaza.fatecircle.callback.SponsorView;
import com.cyvaza.fatecircle.contract.TopicSponsorView;

/**
 * Sends a new topic as {@link PublishPresenter} does (Api/Dynamic/sponsorTopic), for the topic
 * sponsor page of com/cyvaza/topic.
 */
public class SponsorPresenter {

    private final TopicSponsorView page;
    private final PublishPresenter publisher;

    public SponsorPresenter(final SponsorView view) {
        page = new TopicSponsorView() {
            @Override
            public android.content.Context getContext() {
                return view.getContext();
            }

            @Override
            public void needShowProgress() {
                view.needShowProgress();
            }

            @Override
            public void needDismissProgress() {
                view.needDismissProgress();
            }

            @Override
            public void onPublishSuccess(String msg) {
                view.onSponsorSuccess(msg);
            }

            @Override
            public void onPublishFailed(String msg) {
                view.onSponsorFailed(msg);
            }
        };
        publisher = new PublishPresenter(page);
    }

    public void sponsorTopic(ContextProvider page, String title, String content, String classifyId) {
        publisher.publish(this.page, title, content, classifyId);
    }
}
