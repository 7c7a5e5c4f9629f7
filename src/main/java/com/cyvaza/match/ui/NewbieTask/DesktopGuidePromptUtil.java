/*
 * Shows one centered prompt dialog holding a caller-supplied message, keeping the dialog in static
 * state shared by all callers. show closes any prompt it still holds that is on screen before
 * building a new one, and dismiss closes the held prompt and forgets it. Both calls are logged.
 */
package com.cyvaza.match.ui.NewbieTask;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.ScreenUtil;

import com.cyvaza.libs.framework.dialog.DialogHelper;
import com.cyvaza.libs.match.R;

/**
 * 提示弹框Util
 *
 */

public class DesktopGuidePromptUtil
{
    /**
     * Shared by every caller; null before the first show and after dismiss.
     */
    private static DialogHelper promptDialog;
    private static AnimationDrawable animationDrawable;

    /**
     * 显示提示弹框
     *
     * @param promptMsg     需要显示的提示
     */
    public static void show(Context context, String promptMsg)
    {

        // Closes a prompt that is still visible so repeated show calls do not stack dialogs.
        if (promptDialog != null && promptDialog.isShowing())
        {
            promptDialog.dismiss();
            promptDialog = null;
        }

        promptDialog = new DialogHelper();

        View prompt = View.inflate(context, R.layout.jy_newbie_task_dialog_desktop_guide_prompt, null);

        ((TextView) prompt.findViewById(R.id.dialog_desktop_guide_prompt_txt)).setText(promptMsg);

        // Both minimums come from screen width: on a 1080-pixel-wide screen the card is at least
        // 648 px tall and 540 px wide.
        float cardHeight = ScreenUtil.getScreenWidth(context) * 0.6f;
        float cardWidth = ScreenUtil.getScreenWidth(context) * 0.5f;
        prompt.setMinimumHeight((int) cardHeight);
        prompt.setMinimumWidth((int) cardWidth);

        promptDialog.setCanceledOnTouchOutside(true);
        promptDialog.showDialogWithGravity(context, prompt, 0.6f, Gravity.CENTER, true);
        Logger.log("DesktopGuidePromptUtil.display");
    }

    public static void dismiss()
    {
        if (promptDialog != null && promptDialog.isShowing())
        {
            promptDialog.dismiss();
        }
        // Cleared even when the dialog is no longer showing, so no stale reference remains.
        promptDialog = null;
        Logger.log("DesktopGuidePromptUtil.dismiss");
    }
}
