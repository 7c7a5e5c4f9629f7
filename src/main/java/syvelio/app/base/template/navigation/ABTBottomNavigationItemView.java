package syvelio.app.base.template.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view of one bottom navigation tab: icon (normal or selected), title and a badge at the
 * icon's corner.
 */
public class ABTBottomNavigationItemView extends LinearLayout {

    private final TabDescription tabDescription;
    private final ImageView icon;
    private final TextView title;
    private final TextView badge;

    public ABTBottomNavigationItemView(Context context, TabDescription tabDescription) {
        super(context);
        this.tabDescription = tabDescription;
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setEnabled(tabDescription.isEnabled());

        FrameLayout iconFrame = new FrameLayout(context);
        icon = new ImageView(context);
        int iconSize = (int) (26 * density);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));

        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(9);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(Color.parseColor("#F5222D"));
        badgeBackground.setCornerRadius(100 * density);
        badge.setBackground(badgeBackground);
        int badgeHeight = (int) (tabDescription.getBadgeSizeDp() * density);
        int badgePadding = (int) (tabDescription.getBadgePaddingDp() * density);
        badge.setPadding(badgePadding, 0, badgePadding, 0);
        badge.setMinWidth(badgeHeight);
        badge.setVisibility(tabDescription.getBadgeVisibility());
        iconFrame.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, badgeHeight, Gravity.TOP | Gravity.END));
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        title = new TextView(context);
        title.setText(tabDescription.getTitle());
        title.setTextSize(10);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setSelected(false);
    }

    public TabDescription getTabDescription() {
        return tabDescription;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int res = selected ? tabDescription.getSelectedIconRes() : tabDescription.getNormalIconRes();
        if (res != 0) {
            icon.setImageResource(res);
        }
        title.setTextColor(selected ? Color.parseColor("#FF4A6A") : Color.parseColor("#8A8A8A"));
    }

    /** Shows the badge with this text (a dot when the text is empty); null hides it. */
    public void setTabBadgeText(String text) {
        if (text == null) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(text);
        badge.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(text)) {
            badge.setPadding(0, 0, 0, 0);
        } else {
            int badgePadding = (int) (tabDescription.getBadgePaddingDp() * getResources().getDisplayMetrics().density);
            badge.setPadding(badgePadding, 0, badgePadding, 0);
        }
    }
}
