/*
 * Shows the account block of the info page: the section title, the user's ID and the registration
 * date, each placed into a format string resource.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DateUtil;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;

public class InfoAccountInfoViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_info_account_info;

    private TextView tvTitle;
    private TextView tvId;
    private TextView tvRegisterDate;

    public InfoAccountInfoViewHolder(@NonNull Fragment Fragment, @NonNull View itemView) {
        super(Fragment, itemView);
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().getTitle());
        tvId.setText(String.format(getString(R.string.lib_profile_cyvaza_id), getData().getUser().getCyvazaId()));
        // registerTime is formatted with the pattern yyyy.MM.dd, a four-digit year and two-digit
        // month and day separated by dots, and the result fills the register-date string.
        String dateStr = DateUtil.format(getData().getUser().registerTime, "yyyy.MM.dd");
        tvRegisterDate.setText(String.format(getString(R.string.lib_profile_register_date), dateStr));
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvRegisterDate = (TextView) findViewById(R.id.tv_register_date);
    }
}
