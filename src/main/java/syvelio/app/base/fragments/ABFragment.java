package syvelio.app.base.fragments;

import android.os.Bundle;

import com.welveto.lib_golink.GoLink;

import org.json.JSONObject;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.page.LoadingDialog;
import syvelio.framework.fragment.MageFragment;

/**
 * Base fragment of the app layer: the id of the page it was opened from (its argument
 * pre_page_id, else its host screen's) and the busy indicator shown while a request runs.
 */
public class ABFragment extends MageFragment {

    private LoadingDialog loadingDialog;

    public String getPrePageId() {
        Bundle args = getArguments();
        String value = args == null ? null : args.getString(ABActivity.EXTRA_PRE_PAGE_ID);
        if (value == null && getActivity() instanceof ABActivity) {
            value = ((ABActivity) getActivity()).getPrePageId();
        }
        return value == null ? "" : value;
    }

    /** The page of the screen that shows the fragment (null when that screen has none). */
    public syvelio.app.base.page.PageInfo getPageInfo() {
        return getActivity() instanceof ABActivity ? ((ABActivity) getActivity()).getPageInfo() : null;
    }

    public void showLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void showToastMessage(String message) {
        showToast(message);
    }

    public void showToastMessage(String message, int duration) {
        showToast(message);
    }

    /** Holds the fragment busy while a request for it runs. */
    public void pauseHost() {
        showLoading();
    }

    public void resumeHost() {
        hideLoading();
    }

    /** Opens the app link ({"go": ...}) that a server answer carries, once the fragment is attached. */
    /** The page's statistics identity, under the hot list's name. */
    public syvelio.app.base.page.PageInfo getPageStat() {
        return getPageInfo();
    }

    /** {@link #dispatchJump} under the name the profile's live row calls. */
    public void jumpByJson(JSONObject jump) {
        dispatchJump(jump);
    }

    public void handleJump(JSONObject jump) {
        dispatchJump(jump);
    }

    public void dispatchJump(JSONObject jump) {
        if (getContext() != null) {
            GoLink.open(this, jump);
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
    }

    /** {@link #dismissLoadingDialog}, under the name the search rows call. */
    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    /** handleJump, under the name the v1 link row calls. */
    public void jumpByIntent(JSONObject jump) {
        handleJump(jump);
    }
}
