package com.cyvaza.chatgroup.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Random;

/**
 * The room's keyboard: its measured height (kept, under 100 meaning not measured yet), showing and
 * hiding it, and the greeting and question lines that the greeting row's buttons put in the input
 * ("@nickname " and one line); a text sent holds its kind (1 greeting, 2 question, 0 other).
 */
public class KeyboardHelper {

    private static final String PREFS = "chat_group";
    private static final String KEY_HEIGHT = "keyboard_height";
    private static final String[] GREET_TEXTS = {"欢迎欢迎！", "你好呀，很高兴认识你~", "欢迎加入群聊，一起聊聊吧！"};
    private static final String[] QUESTION_TEXTS = {"你是哪里人呀？", "平时喜欢做些什么呢？", "你在做什么工作呀？"};

    public static int getKeyboardHeight(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_HEIGHT, 0);
    }

    public static void saveKeyboardHeight(Context context, int height) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_HEIGHT, height).apply();
    }

    public static void showKeyboard(Activity activity, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity, View view) {
        hideKeyboard(activity, view);
    }

    public static String[] getGreetTexts() {
        return GREET_TEXTS;
    }

    public static String[] getQuestionTexts() {
        return QUESTION_TEXTS;
    }

    public static String composeText(String nickname, String[] texts) {
        return "@" + (nickname == null ? "" : nickname) + " " + texts[new Random().nextInt(texts.length)];
    }

    public static int checkInput(String text) {
        for (String greet : GREET_TEXTS) {
            if (text.contains(greet)) return 1;
        }
        for (String question : QUESTION_TEXTS) {
            if (text.contains(question)) return 2;
        }
        return 0;
    }
}
