package syvelio.app.base.template.universal;

import android.view.View;

import android.content.Intent;

import org.json.JSONObject;

import syvelio.app.base.dialog.ABDoubleBtnDialog;
import syvelio.app.base.dialog.builder.DoubleBtnDialogBuilder;
import syvelio.app.base.fragments.ABFragment;
import syvelio.app.base.template.listener.FragmentVisibilityListener;
import syvelio.framework.lifecycle.ActivityCallback;
import syvelio.mage.jump.JumpRoutes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base fragment of the app: tells its visibility listeners when it becomes visible to the user
 * (resumed, selected in its pager and not hidden) and when it stops being so, opens links given as
 * {"go": route, "link": {extras}}, and shows two-button dialogs.
 */
public abstract class ABUniversalFragment extends ABFragment {

    private final List<FragmentVisibilityListener> visibilityListeners = new ArrayList<>();
    private boolean visibleToUser = false;

    // ---- visibility ------------------------------------------------------------------------

    /** The route (JSON) handed to the page (as ABUniversalActivity's handleRouter). */
    public void handleRouter(JSONObject router) {
    }

    public void addVisibilityListener(FragmentVisibilityListener listener) {
        if (listener != null && !visibilityListeners.contains(listener)) {
            visibilityListeners.add(listener);
            if (visibleToUser) {
                listener.onVisible();
            }
        }
    }

    public void setVisibilityListener(FragmentVisibilityListener listener) {
        addVisibilityListener(listener);
    }

    public void setVisibilityCallback(FragmentVisibilityListener callback) {
        addVisibilityListener(callback);
    }

    public void addVisibilityCallback(FragmentVisibilityListener callback) {
        addVisibilityListener(callback);
    }

    public void setPageVisibilityCallback(FragmentVisibilityListener callback) {
        addVisibilityListener(callback);
    }

    public void registerVisibilityCallback(FragmentVisibilityListener callback) {
        addVisibilityListener(callback);
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    private void updateVisibility() {
        boolean visible = isResumed() && getUserVisibleHint() && !isHidden();
        if (visible == visibleToUser) {
            return;
        }
        visibleToUser = visible;
        for (FragmentVisibilityListener listener : new ArrayList<>(visibilityListeners)) {
            if (visible) {
                listener.onVisible();
            } else {
                listener.onInvisible();
            }
        }
    }

    // ---- broadcasts: each of these names listens for the actions as registerBroadcastActions does

    public void registerAction(String... actions) {
        registerBroadcastActions(actions);
    }

    public void registerActions(String... actions) {
        registerBroadcastActions(actions);
    }

    public void registerReceiverActions(String[] actions) {
        registerBroadcastActions(actions);
    }

    public void registerBroadcast(String... actions) {
        registerBroadcastActions(actions);
    }

    public void registerBroadcastAction(String... actions) {
        registerBroadcastActions(actions);
    }

    public void registerBroadcasts(String... actions) {
        registerBroadcastActions(actions);
    }

    public void registerGlobalActions(String... actions) {
        registerBroadcastActions(actions);
    }

    public void registerGlobalBroadcast(String... actions) {
        registerBroadcastActions(actions);
    }

    public void registerLocalActions(String... actions) {
        registerBroadcastActions(actions);
    }

    public void registerLocalBroadcastActions(String... actions) {
        registerBroadcastActions(actions);
    }

    public void registerCastActions(String... actions) {
        registerBroadcastActions(actions);
    }

    /** The page source its screen was opened with ("" when none), as ABActivity#getPageSource. */
    public String getPageSource() {
        return getActivity() instanceof syvelio.app.base.activities.ABActivity
                ? ((syvelio.app.base.activities.ABActivity) getActivity()).getPageSource() : "";
    }

    /** A registered broadcast reaches onActionReceived, as in ABUniversalActivity. */
    @Override
    public void onMessageReceived(String action, Intent intent) {
        onActionReceived(action, intent);
    }

    public void onActionReceived(String action, Intent intent) {
        onNoticeBroadcast(action, intent);
    }

    /** A registered broadcast, under the moment lists' name. */
    public void onNoticeBroadcast(String action, Intent intent) {
    }

    // ---- lifecycle callbacks and links -------------------------------------------------------

    // ---- resources, under the names the search result pages call ---------------------------

    public android.graphics.drawable.Drawable getDrawableRes(int id) {
        return androidx.core.content.ContextCompat.getDrawable(requireContext(), id);
    }

    public android.graphics.drawable.Drawable getResDrawable(int id) {
        return getDrawableRes(id);
    }

    public android.graphics.drawable.Drawable getDrawable(int id) {
        return getDrawableRes(id);
    }

    public int getColorRes(int id) {
        return androidx.core.content.ContextCompat.getColor(requireContext(), id);
    }

    /** The view of this id under root (the HN live lists' header lookups). */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }

    /** The colour of a resource id (the HN live lists' name). */
    public int getResourceColor(int id) {
        return getColorRes(id);
    }

    public int getColorById(int id) {
        return getColorRes(id);
    }

    /** {@link #getColorRes}, under the name the JY live list calls. */
    public int getColorCompat(int id) {
        return getColorRes(id);
    }

    public void addActivityCallback(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    /** addActivityCallback under the name the search result bar calls. */
    public void setActivityCallback(ActivityCallback callback) {
        addActivityCallback(callback);
    }

    /**
     * Opens the page that link's "go" route names, with the entries of its "link" object as
     * extras. An unknown route opens nothing.
     */
    public void onLinkSelected(JSONObject link) {
        openLink(link);
    }

    public void openLink(JSONObject link) {
        handleGoLink(link);
    }

    /** {@link #openLink}'s routing, under the name the media preview page overrides. */
    public void handleGoLink(JSONObject link) {
        if (link == null || getActivity() == null) {
            return;
        }
        Intent intent = JumpRoutes.intent(getActivity(), link.optString("go"));
        if (intent == null) {
            return;
        }
        JSONObject extras = link.optJSONObject("link");
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                intent.putExtra(key, extras.optString(key));
            }
        }
        JumpRoutes.start(getActivity(), intent);
    }

    // ---- dialogs -----------------------------------------------------------------------------

    public ABDoubleBtnDialog showDoubleBtnDialog(String title, String message, String cancelText, String confirmText,
                                                 boolean cancelable, boolean cancelVisible, boolean confirmVisible,
                                                 DoubleBtnDialogBuilder.OnButtonClickListener listener) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }
        ABDoubleBtnDialog dialog = new DoubleBtnDialogBuilder()
                .setTitle(title)
                .setMessage(message)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .setCancelable(cancelable)
                .setButtonsVisible(cancelVisible, confirmVisible)
                .setOnButtonClickListener(listener)
                .create(getActivity());
        dialog.show();
        return dialog;
    }

    /** The list's exposure reports ({@link #addActivityCallback}), under the name list pages call. */
    public void setExposureTemplate(syvelio.app.base.template.listener.AdapterExposureTemplate template) {
        addActivityCallback(template);
    }

    /** The rank sign's page: the link's jump ({@link #openLink}). */
    public void openRankPage(JSONObject link) {
        openLink(link);
    }

    /** Template hooks of the SDK pages (the flash chat's bases): their views, their data, and a data result. */
    public void onInitViews() {
    }

    public void onInitData() {
    }

    public void onDataResult(org.json.JSONObject resultObj) {
    }
}
