package syvelio.app.base.template.list;

/** Decides a list page's status page when its presenter's answer is empty or failed. */
public interface PageStatusHandler {

    void onPageEmpty();

    void onPageError();
}
