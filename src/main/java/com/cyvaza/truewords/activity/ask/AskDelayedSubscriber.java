package com.cyvaza.truewords.activity.ask;

import rx.Subscriber;

/**
 * 提问成功的提示显示一会儿之后关闭提问页
 */
class AskDelayedSubscriber extends Subscriber<String> {

    private final ToAskActivity page;

    AskDelayedSubscriber(ToAskActivity page) {
        this.page = page;
    }

    @Override
    public void onNext(String s) {
        page.finish();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        page.finish();
    }
}
