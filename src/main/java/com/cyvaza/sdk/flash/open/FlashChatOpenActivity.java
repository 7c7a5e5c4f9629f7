/*
 * Hosts FCOpenDialog: it applies the SDK theme, reads the "bkg", "title" and "content" intent
 * extras, and shows the dialog built from them, dismissing it again when the activity is
 * destroyed.
 */
package com.cyvaza.sdk.flash.open;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.mage.jump.IntentHelper;

import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.framework.base.FCBaseActivity;

public class FlashChatOpenActivity extends FCBaseActivity {

    private FCOpenDialog openDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window and views are created with it.
        setTheme(FlashSdk.getInstance().config.theme);
        super.onCreate(savedInstanceState);

        String bkgUrl = IntentHelper.getString("bkg",getIntent());
        String title = IntentHelper.getString("title",getIntent());
        String content = IntentHelper.getString("content",getIntent());

        openDialog = new FCOpenDialog(this,bkgUrl,title,content);
        openDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog window does not outlive its activity and
        // leak.
        openDialog.dismiss();
        super.onDestroy();
    }
}
