package com.cyvaza.findthefate;

import rx.Subscriber;

/**
 * 找缘分页打开后一会儿：请求匹配缘分。
 */
class SearchMatchSubscriber extends Subscriber<String> {

    private final SearchFateActivity page;

    SearchMatchSubscriber(SearchFateActivity page) {
        this.page = page;
    }

    @Override
    public void onNext(String s) {
        if (!page.isFinishing()) {
            page.requestMatch();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
