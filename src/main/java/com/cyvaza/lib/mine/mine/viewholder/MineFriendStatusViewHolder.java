/*
 * Binds a row that shows the logged-in user's dating status and a button that opens a web page for
 * changing it. loadData reads the current user from LoginCache and looks the status text up in
 * PListManager. The button click sends a click report and then opens the page in the in-app
 * browser.
 */
package com.cyvaza.lib.mine.mine.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.mine.model.MineItem;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.sdk.browser.BrowserRouter;

/**
 * 交友状态
 */

public class MineFriendStatusViewHolder extends MageViewHolderForFragment<ABFragment, MineItem> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_mine_mine_item_friend_status;
    private TextView tvFriendStatus;
    private TextView tvChangeStatus;

    public MineFriendStatusViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        JYFUser user = LoginCache.getCurrentUser();
        // The text is looked up at index 7 of PListManager by the user's pictureCount; this needs
        // a logged-in user, since user is dereferenced directly.
        String statusText = PListManager.getInstance().getValueByIndex(7, user.pictureCount);
        tvFriendStatus.setText(statusText);
    }

    @Override
    public void findViews() {
        tvFriendStatus = (TextView) findViewById(R.id.tv_friend_status);
        tvChangeStatus = (TextView) findViewById(R.id.tv_change_status);
        // Only this button is given this holder as a click listener.
        tvChangeStatus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id check lets this listener serve only the change-status button.
        if (v.getId() == R.id.tv_change_status) {
            // The click is reported before the browser opens.
            SpmReporter.reportClickFromPipe(getFragment().getContext(), "个人中心页—更改交友状态按钮|12.164");
            BrowserRouter.create().setUrl("https://m.dating.example/interface/app_in.php?product=friendstatus")
                    .open(getFragment());
        }
    }
}
