package com.cyvaza.re.ui.activity.sesame;

import android.content.Context;
import android.content.Intent;

import com.cyvaza.j_libs.core.ActivityRouter;

/**
 * Part re's sesame credit dial: a score (350 to 950) is an angle on the 225-degree dial (the
 * SeekArc's range), its level's tip (较差 under 550, 中等 under 600, 良好 under 650, 优秀 under 700,
 * 极好 from 700), and the credit's activation page (route 280000) for a user.
 */
public class SesameManager {

	public static final int MIN_SCORE = 350;
	public static final int MAX_SCORE = 950;
	public static final int DIAL_ANGLE = 225;

	private static final SesameManager instance = new SesameManager();

	public static SesameManager getInstance() {
		return instance;
	}

	public float getAngle(Context context, int score) {
		int clamped = Math.max(MIN_SCORE, Math.min(MAX_SCORE, score));
		return (clamped - MIN_SCORE) * (float) DIAL_ANGLE / (MAX_SCORE - MIN_SCORE);
	}

	public String getScoreTip(Context context, int score) {
		if (score < 550) {
			return "信用较差";
		} else if (score < 600) {
			return "信用中等";
		} else if (score < 650) {
			return "信用良好";
		} else if (score < 700) {
			return "信用优秀";
		}
		return "信用极好";
	}

	/** The activation page of the user's sesame credit (route 280000), with the user's uid and nickname. */
	public void openSesameCredit(Context context, long uid, String nickname) {
		ActivityRouter.getInstance().navigate(context, 280000,
				new Intent().putExtra("uid", uid).putExtra("nickname", nickname));
	}
}
