/*
 * A TextView that draws a filled circle behind its text to act as a badge. Given a target view, it
 * places itself in a new FrameLayout next to the target. For a TabWidget, the container is added
 * inside the tab child at tabIndex. Otherwise the container takes the target's place in its
 * parent, and the target moves into it. Without a target the badge is shown at once, and the
 * caller must add it to a layout. show() rebuilds the 15dp layout params from anchorPosition each
 * time, so setPosition takes effect on the next show.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cyvaza.re.util.DensityUtil;

/**
 * 消息提示小红点
 */
public class ItemBadgeView extends TextView {
	private static final int BADGE_COLOR = Color.parseColor("#CCFF0000");
	private Context context;
	private Paint paint;// 小红点的画笔
	private View targetView;
	/**
	 * Set only by show and hide, and returned by isShown in place of the usual check of this view
	 * and its ancestors.
	 */
	private boolean visible;
	private int badgeColor;
	/**
	 * Default of 5dp, used as margins for positions 1, 3 and 4; position 2 gets no margin.
	 */
	private int marginX;
	private int marginY;
	/**
	 * 红点的位置；
	 * <ul>
	 * <li>1: 左上角</li>
	 * <li>2: 右上角</li>
	 * <li>3: 左下角</li>
	 * <li>4: 右下角</li>
	 * <li>5: 正中心</li>
	 * </ul>
	 */
	private int anchorPosition;
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private int tabIndex;

	/**
	 * Static, so every new badge replaces the animations that all instances share.
	 */
	private static Animation fadeInAnimation;
	private static Animation fadeOutAnimation;

	public ItemBadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
		this.setGravity(Gravity.CENTER);
	}

	public ItemBadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null, 0);
	}

	/**
	 * @param target
	 * 				  小红点要附着的目标View，可为null
	 * @param tabIndex
	 * 				  目标为TabWidget时，所在tab的下标
	 */
	public ItemBadgeView(Context context, AttributeSet attrs, int defStyle,
			View target, int tabIndex) {
		super(context, attrs, defStyle);
		init(context, target, tabIndex);
	}

	/**
	 * @param target 
	 * 				  小红点要附着的目标View。如果为null，需要手动把此视图加入视图树。
	 */
	public ItemBadgeView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target, 0);
	}

	private void init(Context context, View target, int tabIndex) {
		this.context = context;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.targetView = target;
		this.tabIndex = tabIndex;

		// Starts in the top-right corner.
		this.anchorPosition = 2;

		this.marginX = dpToPx(5);
		this.marginY = dpToPx(5);

		this.badgeColor = BADGE_COLOR;
		this.setGravity(Gravity.CENTER);
		this.setTypeface(Typeface.DEFAULT_BOLD);
		this.setTextColor(Color.WHITE);

		this.fadeInAnimation = new AlphaAnimation(0, 1);
		this.fadeInAnimation.setInterpolator(new DecelerateInterpolator());
		this.fadeInAnimation.setDuration(200);

		this.fadeOutAnimation = new AlphaAnimation(1, 0);
		this.fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
		this.fadeOutAnimation.setDuration(200);

		this.visible = false;

		if (this.targetView != null) {
			wrapTarget(targetView);
		} else {
			show(); // 没目标的话，只显示红点就行了。
		}
	}

	private void wrapTarget(View target) {
		ViewGroup.LayoutParams localLayoutParams = target.getLayoutParams();
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(context);

		if (target instanceof TabWidget) {
			// From here on the badge belongs to the tab child at tabIndex, which the next line
			// casts to a ViewGroup; the container fills that tab.
			target = ((TabWidget) target).getChildTabViewAt(this.tabIndex);
			this.targetView = target;

			((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			// Hidden until show or setBadgeText makes it visible.
			this.setVisibility(View.GONE);
			container.addView(this);
		} else {
			// The target must already have a ViewGroup parent. The container takes the target's
			// index and original layout params, so it sits where the target was.
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);

			group.removeView(target);
			group.addView(container, index, localLayoutParams);
			FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			// The target is inset 5dp on each side inside the container.
			tlp.topMargin = this.dpToPx(5);
			tlp.rightMargin = this.dpToPx(5);
			tlp.leftMargin = this.dpToPx(5);
			tlp.bottomMargin = this.dpToPx(5);
			tlp.gravity = Gravity.CENTER;
			container.addView(target, tlp);

			this.setVisibility(View.GONE);
			// Added after the target, so it is drawn on top of it.
			container.addView(this);

			group.invalidate();
		}
	}

	/* 固定大小，宽高15dp */
	private void updateLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				DensityUtil.dpToPx(15), DensityUtil.dpToPx(15));
		// Any other anchor value keeps the default gravity and no margins.
		switch (anchorPosition) {
		case 1:
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			lp.setMargins(marginX, marginY, 0, 0);
			break;
		case 2:
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			break;
		case 3:
			lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
			lp.setMargins(marginX, 0, 0, marginY);
			break;
		case 4:
			lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			lp.setMargins(0, 0, marginX, marginY);
			break;
		case 5:
			lp.gravity = Gravity.CENTER;
			lp.setMargins(0, 0, 0, 0);
			break;
		}
		// FrameLayout params, matching the container built in wrapTarget.
		this.setLayoutParams(lp);
	}

	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	private void show(boolean animate, Animation anim) {
		// Layout params are recomputed on every show, which picks up any change made through
		// setPosition.
		updateLayoutParams();
		if (animate) {
			this.startAnimation(anim);
		}
		super.setVisibility(View.VISIBLE);
		visible = true;
	}

	public void show() {
		show(false, null);
	}

	public void setPosition(int anchor) {
		this.anchorPosition = anchor;
	}

	public void setBadgeText(String test) {
		if (TextUtils.isEmpty(test)) {
			hide();
		} else {
			show();
			// "-99" shows an empty dot: the text becomes "" and gets the 12sp size.
			if (test.equals("-99"))// 如果是-99，则显示只有小红点
				test = "";
			super.setText(test);
			// Size shrinks with length: "5" gets 12sp, "12" gets 10sp, and "99+" gets 8sp.
			if (test.length() > 2) {
				this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else if (test.length() > 1) {
				this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			} else {
				this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			}

		}
	}

	private void hide(boolean animate, Animation anim) {
		// The view is set to GONE before any animation starts.
		super.setVisibility(View.GONE);
		if (animate) {
			this.startAnimation(anim);
		}
		visible = false;
	}

	public void hide() {
		hide(false, null);
	}

	@Override
	public void draw(Canvas canvas) {
		paint.setColor(badgeColor);
		canvas.setDrawFilter(drawFilter);
		// The circle is centred with a radius of half the larger side, and is painted before
		// super.draw so the text lands on top of it.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2,
				Math.max(getWidth(), getHeight()) / 2, paint);
		super.draw(canvas);
	}

	@Override
	public boolean isShown() {
		return visible;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Squares the view on its larger side, so 30 by 20 becomes 30 by 30 and the circle fits.
		int width = Math.max(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(width, width);
	}

}
