/*
 * Binds one candidate's profile and a pull-wire button. Each holder owns a PushWiresPresenter
 * whose callback is the inner PullWiresCallback. That callback forwards progress, failure and
 * network-hide events to the host fragment cast to RecommendWiresFragment. On success it instead
 * greys out and disables this row's button. The type flag controls the margins: RECOMMEND_WIRES,
 * the default, adds 10dp margins, while RECEIVED_WIRES, set by ReceivedWiresHolder, leaves them
 * unchanged.
 */
package com.cyvaza.matchmaker.wires.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.log.Logger;

import com.syvelio.ui.utils.DensityUtil;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.wires.bean.WireData;
import com.cyvaza.matchmaker.wires.behavior.WireLoadingView;
import com.cyvaza.matchmaker.wires.fragment.RecommendWiresFragment;
import com.cyvaza.matchmaker.wires.presenter.PushWiresPresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecommendWiresViewHolder extends MageViewHolderForFragment<MageFragment, WireData> implements View.OnClickListener {

    /**
     * 收到的线
     */
    public static final int RECEIVED_WIRES = 0;
    /**
     * 推荐的线
     */
    public static final int RECOMMEND_WIRES = 1;
    /**
     * Source-only retention makes this a lint check on setType arguments and on the field, with no
     * runtime cost.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RECEIVED_WIRES, RECOMMEND_WIRES})
    public @interface HolderType {
    }

    public static int LAYOUT_ID = R.layout.jy_matchmaker_item_recommend_wires;

    @HolderType
    private int mHolderType = RECOMMEND_WIRES;
    private ImageView mHeadImg;
    private TextView mNickName;
    private TextView mAge;
    private TextView mHeight;
    private TextView mEducation;

    private TextView mSalary;
    private TextView mDistance;
    private TextView mLocation;

    public Button mPullWires;

    private PushWiresPresenter pushWiresRequestPresenter;

    public RecommendWiresViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        // Each holder gets its own presenter, so a push result updates only the row whose button
        // was pressed.
        pushWiresRequestPresenter = new PushWiresPresenter(new PullWiresCallback());
        pushWiresRequestPresenter.setFragment(getFragment());
        // Kept so that PullWiresCallback can cast it. The host must be a RecommendWiresFragment
        // whenever a push runs from this holder.
        this.fragment = fragment;
    }

    @Override
    public void findViews() {
        mHeadImg = (ImageView) findViewById(R.id.recommend_head);
        mNickName = (TextView) findViewById(R.id.recommend_nickname);
        mAge = (TextView) findViewById(R.id.recommend_age);
        mHeight = (TextView) findViewById(R.id.recommend_height);
        mLocation = (TextView) findViewById(R.id.recommend_location);
        mEducation = (TextView) findViewById(R.id.recommend_education);
        mSalary = (TextView) findViewById(R.id.recommend_salary);
        mDistance = (TextView) findViewById(R.id.recommend_distance);
        mPullWires = (Button) findViewById(R.id.recommend_pull_wires_btn);
    }

    @Override
    public void loadData() {
        if (mHolderType == RECOMMEND_WIRES) {
            // The layout params are cast to LinearLayout params, so the avatar's parent must be a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeadImg.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dp2px(getFragment().getContext(), 10.0F);
            mHeadImg.setLayoutParams(layoutParams);
        }
        loadImage(mHeadImg, getData().avatarUrl);
        mNickName.setText(getData().nickname);
        // Number and unit are joined by string concatenation; for example, an age of 28 gives "28"
        // followed by the age string.
        mAge.setText(getData().age + getFragment().getResString(R.string.jy_age));
        mHeight.setText(getData().height + getFragment().getResString(R.string.jy_height_unit));
        mEducation.setText(getData().education);
        mSalary.setText(getData().income);
        mDistance.setText(getData().distance + getFragment().getResString(R.string.jy_kilometer));
        if (mHolderType == RECOMMEND_WIRES) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPullWires.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dp2px(getFragment().getContext(), 10.0F);
            mPullWires.setLayoutParams(layoutParams);
        }
        // Text, colour and enabled state are reset on every bind because holders are recycled. A
        // row greyed out by onPushSuccess would otherwise pass its state to the next item.
        mPullWires.setText(getString(R.string.jy_matchmaker_please_pull_wires));
        mPullWires.setTextColor(getFragment().getResColor(R.color.colorAccent));
        mPullWires.setEnabled(true);
        mLocation.setText(getData().province + getData().city);

        Drawable drawable = getFragment().getResources().getDrawable(R.drawable.ic_location);
        // The drawable's own minimum size is used as its bounds, since setCompoundDrawables
        // requires bounds to be set.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDistance.setCompoundDrawables(drawable, null, null, null);


        // Listeners are attached on each bind, and both route to onClick below.
        mPullWires.setOnClickListener(this);
        mHeadImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.recommend_pull_wires_btn) {
            // 推线
            Logger.debug(getData().uid + "");
            // Sends a single uid as a plain string. The fragment's push-all sends a JSON array
            // string to the same presenter method.
            pushWiresRequestPresenter.pushWires(getData().uid + "");
        } else if (view.getId() == R.id.recommend_head) {
            // 去往详情页面
            ActivityLauncher.create(106000).put("uid", getData().uid).go(getFragment());
        }
    }

    public void setType(@HolderType int type) {
        // Affects margins only from the next loadData onward.
        this.mHolderType = type;
    }

    private Fragment fragment;

    /**
     * 推线
     */
    private class PullWiresCallback implements WireLoadingView {

        /**
         * Shows the host fragment's sending dialog for this row's push.
         */
        @Override
        public void needShowProgress() {
            ((RecommendWiresFragment) fragment).needShowProgress();
        }

        @Override
        public void needDismissProgress() {
            ((RecommendWiresFragment) fragment).needDismissProgress();
        }

        @Override
        public void showRequestFailed(String message) {
            ((RecommendWiresFragment) fragment).showRequestFailed(message);
        }

        @Override
        public void onPushSuccess(String tag) {
            // The button stays disabled and greyed until the next bind resets it.
            mPullWires.setEnabled(false);
            mPullWires.setTextColor(getFragment().getResColor(R.color.color_be));
        }

        @Override
        public void hideNetworkError(String tag) {
            ((RecommendWiresFragment) fragment).hideNetworkError(tag);
        }
    }
}
