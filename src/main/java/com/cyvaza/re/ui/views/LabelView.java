/*
 * Shows a TextView as a corner ribbon over a target view. attachToView calls wrapView, which adds
 * the label to the target's FrameLayout parent. Under any other ViewGroup parent, wrapView instead
 * swaps the target for a new FrameLayout holding both the target and the label, and gives that
 * container a fresh id from nextUniqueId. After a first wrap, a LabelLayoutListener is registered
 * on the global layout. setupCorner fills the rotation and offset fields and restarts
 * labelAnimation.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 丝带样式的角标签，可附着到目标View的角上。
 * 
 * 1. LEFT ＝＝＝>   |TOP            
 * 2. RIGHT	＝＝＝＝> TOP|
 */
public class LabelView extends TextView {

	/**
	 * 检索生成唯一的标识。
	 *
	 * @return a new, unique label View ID.
	 */

	private static final AtomicInteger sIdGenerator = new AtomicInteger(1);

	/**
	 * A compare-and-set loop returns the current value and advances the counter, retrying if
	 * another thread won the race. After 0x00FFFFFF the counter wraps to 1, so ids stay between 1
	 * and 0x00FFFFFF.
	 */
	public static int nextUniqueId() {
		for (;;) {
			final int result = sIdGenerator.get();
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF)
				newValue = 1;
			if (sIdGenerator.compareAndSet(result, newValue)) {
				return result;
			}
		}
	}

	private Animation labelAnimation;

	public LabelView(final Context context) {
		this(context, null);
	}

	public LabelView(final Context context, final AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public LabelView(final Context context, final AttributeSet attrs,final int defStyle) {
		super(context, attrs, defStyle);		
		labelAnimation = new LabelAnimation(this);
		initStyle();		
        // With fill before and after enabled, the animation's transformation also holds before it
        // starts and after it ends.
        labelAnimation.setFillBefore(true);
        labelAnimation.setFillAfter(true);
        labelAnimation.setFillEnabled(true);
	}

	private int anchorId;
	
	private int dpToPx(final float dpValue) {
		// Rounds to the nearest pixel: 10dp at density 1.5 gives 15.
		return (int) (dpValue	 
				* getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Setup a Corner
	 * 
	 * @param size sides of the corner
	 * @param sretch width of the padding
	 * @param corner position (LEFT or RIGHT)
	 * @param padding
	 * @param direct true==dip  false==px   
	 */
	final void setupCorner(int size, int sretch, final LabelPosition corner,
			int padding, boolean direct) {
		int inset = dpToPx(sretch);
		// padding is converted from dp only when direct is true; size is always used as given.
		padding = direct ? dpToPx(padding) : padding;
		// 2.828 is about 2√2. For example, size 100 with a 10 px inset gives 80/2.828 ≈ 28.3, and
		// a cornerOffset of about 28.3 + 14.1 = 42.4.
		float hypotenuse = (float) ((size - 2 * inset) / 2.828);
		if (corner == LabelPosition.LEFT_TOP) {
			anchorX = -hypotenuse;
			offsetX = anchorX;
			rotation = -45;
		} else if (corner == LabelPosition.RIGHT_TOP) {
			// With the numbers above and no padding, offsetX ≈ 28.3 - 100 = -71.7 and anchorX ≈
			// 28.3. Any other position leaves the x fields and the rotation unchanged.
			offsetX = hypotenuse + padding - size;
			anchorX = hypotenuse + padding;
			rotation = 45;
		}
		cornerOffset = (float) (hypotenuse + 1.414 * inset);
		offsetY = cornerOffset;
		// Clearing first makes the animation run again from its start.
		clearAnimation();
		startAnimation(labelAnimation);
	}

	/**
	 * Wrap the target view
	 * 
	 * @param target view to be wrapped
	 * @return true if is it a first wrap (the view isn't attached to anyone)
	 */
	private boolean wrapView(View target) {
		// Wraps only once: the label must have no parent, the target must be attached, and
		// anchorId must still be the -1 set by initStyle.
		if (getParent() == null && target != null && target.getParent() != null
				&& anchorId==-1) {
			final ViewGroup parentView = (ViewGroup) target.getParent();
			if (target.getParent() instanceof FrameLayout) {
				final FrameLayout frameLayout = ((FrameLayout) target.getParent());
				// In a FrameLayout parent the label is simply added last, so it sits above the
				// target; the target is not moved and anchorId stays -1.
				frameLayout.addView(this);
			} else if (target.getParent() instanceof ViewGroup) {
				final ViewGroup parent = parentView;
				final int index = parent.indexOfChild(target);
			    // The id is taken before the sibling rules are rewritten so they can point at the
			    // container.
			    anchorId = LabelView.nextUniqueId();
				if (target.getParent() instanceof RelativeLayout) {
					for(int i = 0; i< parent.getChildCount();i++) {
						if(i != index) {
							final View child = parent.getChildAt(i);
							// Every sibling must have RelativeLayout.LayoutParams. Rules that held
							// the target's id are set to anchorId, so they now refer to the
							// container.
							RelativeLayout.LayoutParams childLayoutParam = (RelativeLayout.LayoutParams)child.getLayoutParams(); 
							for(int n = 0; n < childLayoutParam.getRules().length; n++) {
								if(childLayoutParam.getRules()[n]==target.getId()) {
									childLayoutParam.getRules()[n] = anchorId;
								}
							}
							child.setLayoutParams(childLayoutParam);
						}
					}
				} 
				parent.removeView(target);
				FrameLayout container = new FrameLayout(getContext());
				// The target's params are read after removal and given to the container, while the
				// target is made to fill the container.
				final ViewGroup.LayoutParams layp = target.getLayoutParams();
				container.setLayoutParams(layp);
				target.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
				container.addView(target);
				container.addView(this);
				container.setId(anchorId);
				parent.addView(container, index, layp);
			}
			return true;
		}
		return false;	
	}

	/**
	 * Degrees set by setupCorner: -45 for LEFT_TOP and 45 for RIGHT_TOP.
	 */
	float rotation;

	float anchorX;
	float offsetX;
	float offsetY;
	float cornerOffset;
	
	private void initStyle() {		
		// This is false only when there are no layout params yet, in which case the label gets a
		// MATCH_PARENT by WRAP_CONTENT FrameLayout param.
		if (!(getLayoutParams() instanceof  ViewGroup.LayoutParams))
			setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		anchorId = -1;
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		setBackgroundColor(Color.BLUE);
	}

	public void attachToView(final View target,int textSize,LabelPosition corner) {
		if (wrapView(target)) {
			// The text size is converted from dp to px and handed to the layout listener as its
			// padding.
			final int padding = dpToPx(textSize) ; 
			getViewTreeObserver().addOnGlobalLayoutListener(
					new LabelLayoutListener(this,padding,corner,target));
		}
	}

}
