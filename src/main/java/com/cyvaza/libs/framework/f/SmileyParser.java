/*
 * Turns emoticon text inside a string into inline images. The constructor loads the smiley texts,
 * maps each one to the drawable at the same index in EmojiResources, and compiles one alternation
 * regex from them. parse and parseScaled then scan the input with that regex and cover every match
 * with an image span, differing only in span type and bitmap size. findExpression instead uses the
 * ExpressionManager's own regex and expression list and returns the first matching Expression.
 */
package com.cyvaza.libs.framework.f;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.cyvaza.libs.framework.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.app.effect.expressions.widget.span.ExpressionImageSpan;
import syvelio.mage.MageApp;
import syvelio.mage.utils.DisplayUtil;

/**
 * <表情解析类>
 * <p>
 * 全局表情解析类，负责将文字中的表情部分，替换成表情图标
 */
public class SmileyParser {

    private static SmileyParser instance;
    private Context context;
    // Smiley的文字名数组
    private String[] smileyTexts;
    // 根据表情文字找到资源ID
    private HashMap<String, Integer> textToResId;
    // 表情正则表达式
    private Pattern smileyPattern;

    /**
     * The order is required: buildTextIndex and buildPattern both read smileyTexts, which can only
     * be loaded once context is set.
     */
    private SmileyParser() {
        context = MageApp.getInstance().getContext();
        smileyTexts = context.getResources().getStringArray(textsArrayId);
        textToResId = buildTextIndex();
        smileyPattern = buildPattern();
    }

    public static SmileyParser getInstance() {
        if (instance == null) instance = new SmileyParser();
        return instance;
    }

    // Smiley文字表的resources id
    public static final int textsArrayId = R.array.default_smiley_texts;

    /**
     * Fails fast when text and ID counts differ, because pairing is purely by index; if a text
     * appears twice, put keeps the ID of its later index.
     */
    private HashMap<String, Integer> buildTextIndex() {
        if (smileyTexts.length != EmojiResources.emojiResIds.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> index = new HashMap<String, Integer>(smileyTexts.length);
        for (int i = 0; i < smileyTexts.length; i++) {
            index.put(smileyTexts[i], EmojiResources.emojiResIds[i]);
        }
        return index;
    }

    private Pattern buildPattern() {
        // 正则一定要加括号(),因为我们要根据匹配的结果选择对应的表情，
        // 表情查找是根据代表表情的文字进行的，只有加了括号，捕获特定的部分也就是特
        // 定的字符串，代码里才能用group()的方法得到匹配的文字

        StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
        patternString.append('(');
        for (String s : smileyTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // 替换最后一个字符为")"
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        // For texts [a] and [b] this compiles (\Q[a]\E|\Q[b]\E), so regex characters in a text
        // match literally; alternatives are tried in array order, so an earlier text that is a
        // prefix of a later one wins at the same position.
        return Pattern.compile(patternString.toString());
    }

    // 替换小标
    public CharSequence parse(CharSequence text) {

        // Null or empty input returns a plain empty String, not a spannable.
        if (text == null || text.toString().equals("")) return "";

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = smileyPattern.matcher(text);
        // 循环找到字符串中的对应的值
        while (matcher.find()) {
            // The lookup cannot miss, because every regex alternative comes from the same texts
            // that key the map.
            int resId = textToResId.get(matcher.group());
            // Each match decodes its own bitmap; exclusive bounds keep text typed at either edge
            // out of the image span.
            builder.setSpan(new ImageSpan(context, loadThumbnail(resId)), matcher.start(),
                    matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    // 替换小标，可以自定义图片高宽
    public CharSequence parseScaled(CharSequence text, int res_height, int res_width) {

        if (text == null || text.toString().equals("")) return "";

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = smileyPattern.matcher(text);

        // 循环找到字符串中的对应的值
        while (matcher.find()) {
            int resId = textToResId.get(matcher.group());
            // Same scan as parse, but with ExpressionImageSpan and a bitmap scaled to the caller's
            // size.
            builder.setSpan(new ExpressionImageSpan(context, loadScaledBitmap(resId, res_height, res_width)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    // 载入图片并且缩放
    private Bitmap loadThumbnail(int resId) {
        // The resource must be a BitmapDrawable or the cast throws ClassCastException;
        // extractThumbnail then center-crops and scales it to a 32dp square.
        BitmapDrawable resId2 = (BitmapDrawable) context.getResources()
                .getDrawable(resId);
        Bitmap originalImage = resId2.getBitmap();
        //在这里可以修改图片的宽高
        return ThumbnailUtils.extractThumbnail(originalImage, DisplayUtil.dpToPx(context, 32), DisplayUtil.dpToPx(context, 32));
    }

    // 载入图片并且缩放
    private Bitmap loadScaledBitmap(int resId, int res_height, int res_width) {
        // decodeResource returns null when the resource cannot be decoded as a bitmap; in that
        // case the drawable's bitmap is center-cropped to the requested size instead.
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
        if (b == null) {
            BitmapDrawable resId2 = (BitmapDrawable) context.getResources()
                    .getDrawable(resId);
            Bitmap originalImage = resId2.getBitmap();
            b = ThumbnailUtils.extractThumbnail(originalImage, res_width, res_height);
        } else {
            // Stretches to exactly res_width by res_height without keeping the aspect ratio, so a
            // 64x32 source asked for 20x20 becomes 20x20.
            b = Bitmap.createScaledBitmap(b, res_width, res_height, true);
        }
        return b;
    }

    /**
     * @return 匹配到的表情对象
     */
    public Expression findExpression(CharSequence text) {
        // The regex is compiled from the current config on every call and matches
        // case-insensitively, but the lookup below uses equals, so a match that differs only in
        // case returns null.
        Pattern p = Pattern.compile(ExpressionManager.getInstance().getConfig().getPatternRegex(), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);

        Expression expression = null;

        ArrayList<Expression> list = ExpressionManager.getInstance().getExpressions();
        // Only the first match is considered; the result is null when nothing matches or no
        // expression's text equals the match.
        if (m.find()) {
            //获取到了匹配的内容
            String echo = m.group();
            //通过匹配内容，找到对应的表情
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getText().equals(echo)) {
                    //找到了
                    expression = list.get(i);
                    break;
                }
            }
        }
        return expression;
    }

    /** parseScaled, under the name the v1 comment rows call. */
    public CharSequence parse(CharSequence text, int res_height, int res_width) {
        // Arguments pass through in the same order, height before width.
        return parseScaled(text, res_height, res_width);
    }
}
