/*
 * Binds one WireData row (avatar, nickname, age, height, education, salary, distance and province
 * plus city) into a list item inside a fragment. The holder type decides whether the avatar and
 * the pull button get 10dp side margins. A tap on the pull button sends a push-wires request
 * through a PushWiresPresenter that the constructor binds to the fragment. The presenter reports
 * back through the inner WiresCallbackAdapter, which forwards progress and messages to the
 * fragment and disables the button once the pull succeeds. A tap on the avatar opens router target
 * 106000 for the row's uid.
 */
package com.cyvaza.matchmaker.golddiamond.viewholder;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.router.launcher.ActivityLauncher;

import com.syvelio.ui.utils.DensityUtil;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.golddiamond.fragment.DayRecommendFragment;
import com.cyvaza.matchmaker.wires.bean.WireData;
import com.cyvaza.matchmaker.wires.behavior.WireLoadingView;
import com.cyvaza.matchmaker.wires.presenter.PushWiresPresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DayRecommendViewHolder extends MageViewHolderForFragment<JY_Fragment, WireData> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_matchmaker_gold_item_recommend_wires;
    public Button mPullWires;
    /**
     * Defaults to RECOMMEND_WIRES, so the margins are applied unless setType(RECEIVED_WIRES) runs
     * before binding.
     */
    private int mHolderType = RECOMMEND_WIRES;
    private ImageView mHeadImg;
    private TextView mNickName;
    private TextView mAge;
    private TextView mHeight;
    private TextView mEducation;
    private TextView mSalary;
    private TextView mLocation;
    private TextView mDistance;
    /**
     * Captured once in findViews, before anything greys the button, so every bind can restore the
     * layout's own colours.
     */
    private ColorStateList mPullWiresTextColors;

    /**
     * SOURCE retention keeps this marker out of the class file; it only tags the setType
     * parameter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HolderType {
    }

    public static final int RECEIVED_WIRES = 0; //已接收条状
    public static final int RECOMMEND_WIRES = 1; //推荐条状，有拉取条状操作

    /**
     * Each holder owns its own presenter, with the inner adapter as the view that receives its
     * callbacks.
     */
    private PushWiresPresenter pushWiresRequestPresenter = new PushWiresPresenter(new WiresCallbackAdapter());

    public DayRecommendViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        // Binding here, at construction, means the presenter already has its fragment before the
        // first click can send a request.
        pushWiresRequestPresenter.bindFragment(getFragment());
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
        mPullWiresTextColors = mPullWires.getTextColors();
    }

    @Override
    public void loadData() {
        // Only recommend rows get the 10dp left margin on the avatar; dp2px converts it so the gap
        // scales with screen density.
        if (mHolderType == RECOMMEND_WIRES) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeadImg.getLayoutParams();
            lp.leftMargin = DensityUtil.dp2px(getFragment().getContext(), 10.0F);
            mHeadImg.setLayoutParams(lp);
        }
        loadImage(mHeadImg, getData().avatar);
        mNickName.setText(getData().nickname);
        // The raw age value is followed by the jy_age text, for example 28 becomes "28" plus that
        // suffix; height and distance below use the same pattern.
        mAge.setText(getData().age + getFragment().getResString(R.string.jy_age));
        mHeight.setText(getData().height + getFragment().getResString(R.string.jy_height_unit));
        mEducation.setText(getData().education);
        mSalary.setText(getData().salary);
        mDistance.setText(getData().distance + getFragment().getResString(R.string.jy_kilometer));
        if (mHolderType == RECOMMEND_WIRES) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPullWires.getLayoutParams();
            lp.rightMargin = DensityUtil.dp2px(getFragment().getContext(), 10.0F);
            mPullWires.setLayoutParams(lp);
        }
        // onWiresPulled() disables the button and greys its text. Re-enable it and restore the
        // text colour on every bind, because a recycled holder may show a different user.
        mPullWires.setEnabled(true);
        mPullWires.setTextColor(mPullWiresTextColors);
        // Province and city are joined with no separator.
        mLocation.setText(getData().province + getData().city);
        Drawable drawable = getFragment().getResources().getDrawable(R.drawable.ic_location);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables sizes the icon from the bounds set just above, and puts it to the
        // left of the distance text.
        mDistance.setCompoundDrawables(drawable, null, null, null);
        // Both listeners point at this holder, and onClick tells them apart by view id.
        mPullWires.setOnClickListener(this);
        mHeadImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recommend_pull_wires_btn) {
            // The uid is turned into a String by concatenation before it goes to the presenter.
            pushWiresRequestPresenter.requestPushWires(getData().uid + "");
        } else if (v.getId() == R.id.recommend_head) {
            ActivityLauncher.forTarget(106000)
                    .put("uid", getData().uid)
                    .launch(getFragment());
        }
    }

    /**
     * @param type 展示类型
     */
    public void setType(@HolderType int type) {
        this.mHolderType = type;
    }

    /**
     * Non-static, so it can reach mPullWires and getFragment(); every method except onWiresPulled
     * casts the fragment to DayRecommendFragment and forwards the call.
     */
    private class WiresCallbackAdapter implements WireLoadingView {

        @Override
        public void showToast(String message) {
            ((DayRecommendFragment) getFragment()).showToast(message);
        }

        @Override
        public void onWiresPulled(String taskID) {
            // The button stays disabled and grey until the next loadData re-enables it.
            mPullWires.setEnabled(false);
            mPullWires.setTextColor(getFragment().getResColor(R.color.color_be));
        }

        @Override
        public void needDismissProgress() {
            ((DayRecommendFragment) getFragment()).needDismissProgress();
        }

        @Override
        public void needShowProgress() {
            ((DayRecommendFragment) getFragment()).needShowProgress();
        }

        @Override
        public void showMessage(String message) {
            ((DayRecommendFragment) getFragment()).showMessage(message);
        }
    };

}
