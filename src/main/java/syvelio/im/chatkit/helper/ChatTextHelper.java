package syvelio.im.chatkit.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.io.InputStream;
import java.util.regex.Matcher;

import syvelio.im.chatkit.expression.classify.CIM_ExpressionClassify;
import syvelio.im.chatkit.expression.classify.beans.ExpressionClassify;
import syvelio.im.chatkit.manager.repository.ClassifyRepository;

/**
 * Message texts for display: links coloured and clickable, input expression codes shown as their
 * icons (sizeDp square).
 */
public class ChatTextHelper
{
    public static SpannableString getSpannableText(Context context, String text, int linkColor, int sizeDp)
    {
        SpannableString spannable = toSpannable(context, text, 0, sizeDp);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find())
        {
            String url = matcher.group();
            spannable.setSpan(new URLSpan(url.contains("://") ? url : "http://" + url),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(linkColor), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * The text in textColor (0 keeps the view's colour) with its expression codes as icons.
     */
    public static SpannableString toSpannable(Context context, String text, int textColor, int sizeDp)
    {
        SpannableString spannable = new SpannableString(text);
        if (textColor != 0)
            spannable.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int size = (int) (sizeDp * context.getResources().getDisplayMetrics().density);
        for (CIM_ExpressionClassify classify : ClassifyRepository.getInstance().getClassifyList())
        {
            if (!(classify instanceof ExpressionClassify))
                continue;
            for (syvelio.im.chatkit.expression.classify.input.ExpressionClassify expression
                    : ((ExpressionClassify) classify).getInputExpressions())
            {
                String code = expression.getCode();
                if (code == null || code.isEmpty())
                    continue;
                Bitmap icon = null;
                for (int at = text.indexOf(code); at >= 0; at = text.indexOf(code, at + code.length()))
                {
                    if (icon == null)
                        icon = loadIcon(context, expression.getUri(), size);
                    if (icon == null)
                        break;
                    spannable.setSpan(new ImageSpan(context, icon), at, at + code.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    private static Bitmap loadIcon(Context context, String uri, int size)
    {
        try
        {
            InputStream in = uri.startsWith("file:///android_asset/")
                    ? context.getAssets().open(uri.substring("file:///android_asset/".length()))
                    : context.getContentResolver().openInputStream(Uri.parse(uri));
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
