package com.cyvaza.re.util;

import com.cyvaza.j_libs.net.result.ResponseResult;

import java.util.List;

import syvelio.mage.MageContext;

/** {@link ToastUtils} under the name most of part re's pages use, also for string resources. */
public class ToastUtil extends ToastUtils {

	/** A string resource's text, long when isLong. */
	public static void showToast(int textRes, boolean isLong) {
		show(MageContext.getInstance().getContext().getString(textRes), isLong);
	}

	/** {@link #showToast} under the name the chat pages use. */
	public static void show(int textRes, boolean isLong) {
		showToast(textRes, isLong);
	}

	/** {@link #showToast} under the name the self center uses. */
	public static void showResource(int textRes, boolean isLong) {
		showToast(textRes, isLong);
	}

	/** A text, long when isLong, under the name the self center uses. */
	public static void showText(String text, boolean isLong) {
		show(text, isLong);
	}

	/** {@link #showToast} under the name the identify pages use. */
	public static void showRes(int textRes, boolean isLong) {
		showToast(textRes, isLong);
	}

	/** A list request's answer: its list, or null once its failure is told (its message, else the network's). */
	public static List<?> listOf(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1 || !(answer.data instanceof List)) {
			show(answer == null || answer.msg == null || answer.msg.isEmpty() ? "网络不给力，请稍后再试" : answer.msg, false);
			return null;
		}
		return (List<?>) answer.data;
	}

	/** A request's answer when it succeeded (code 1), else null once its failure is told (its message, else the network's). */
	public static ResponseResult answerOf(Object result) {
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1) {
			show(answer == null || answer.msg == null || answer.msg.isEmpty() ? "网络不给力，请稍后再试" : answer.msg, false);
			return null;
		}
		return answer;
	}
}
