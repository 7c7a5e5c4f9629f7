package com.cyvaza.re.ui.views;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a LabelView into its corner band: rotated by the label's rotation about (anchorX, 0), then
 * moved by (offsetX - anchorX, offsetY), the values its setupCorner works out.
 */
class LabelAnimation extends Animation {

	private final LabelView label;

	LabelAnimation(LabelView label) {
		this.label = label;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		matrix.setRotate(label.rotation, label.anchorX, 0);
		matrix.postTranslate(label.offsetX - label.anchorX, label.offsetY);
	}
}
