/*
 * Truncates its text with "..." to the line limit set by setMaxLines, doing the work on the next
 * draw once the view has its width. Text changes and setMaxLines mark it dirty, and onDraw
 * rebuilds layouts and sets the shortened text. settingText keeps that internal setText from
 * replacing the stored full text. A listener hears when the ellipsized state flips.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizingTextView extends TextView
{
  public Layout layout;
  private OnEllipsizeListener ellipsizeListener = null;
  
  public EllipsizingTextView(Context context)
  {
    super(context);
  }
  
  public EllipsizingTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  private String fullText;
  private boolean ellipsized;
  // No initializers here: the super constructor may already have called setMaxLines.
  private int lineLimit;
  private boolean lineLimitSet;
  
  private Layout buildLayout(String text)
  {
    // Measures text at the content width with the tracked line spacing. This is meaningful only
    // once the view has been laid out, which is why ellipsizing waits for onDraw.
    return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
  }

  private void ellipsizeText()
  {
    int lineLimit = getLineLimit();
    boolean isEllipsized = false;
    String resultText;
    if (lineLimit != -1)
    {
      layout = buildLayout(fullText);
      // 超过最大行数
      if (layout.getLineCount() > lineLimit)
      {
        ellipsized = true;
        isEllipsized = true;
        
        // Cuts at the end of the last allowed line minus one char, then drops one char at a time
        // while the text plus "..." still overflows. With limit 2 and the second line ending at
        // 40, it starts from 39 chars. The loop also stops once no space remains in the text.
        String workingText = fullText.substring(0, layout.getLineEnd(lineLimit - 1) - 1);
        // 判断句中是否有空格
        while (buildLayout(workingText + "...").getLineCount() > lineLimit && workingText.lastIndexOf(' ') != -1)
        {
          workingText = workingText.substring(0, workingText.length() - 1);
        }
        resultText = workingText + "...";
      }
      else
      {
        ellipsized = false;
        resultText = fullText;
      }
    }
    else
    {
      resultText = fullText;
    }
    
    // Text is set only when it differs. settingText stays true around setText so onTextChanged
    // keeps fullText, and finally clears it even if setText throws.
    if (!resultText.equals(getText()))
    {
      settingText = true;
      try
      {
        setText(resultText);
      }
      finally
      {
        settingText = false;
      }
    }
    needsEllipsize = false;
    // The listener fires only when the state differs from the previous run.
    if (isEllipsized != wasEllipsized)
    {
      wasEllipsized = isEllipsized;
      if (ellipsizeListener != null)
        ellipsizeListener.onEllipsizeChanged(isEllipsized);
    }
  }
  
  public int getLineLimit()
  {
    // -1 means setMaxLines was never called, in which case the text is shown unchanged.
    return lineLimitSet ? lineLimit : -1;
  }

  private boolean needsEllipsize;
  private boolean settingText;
  
  public void setEllipsizeListener(OnEllipsizeListener listener)
  {
    // A null listener is ignored, so an existing listener can't be removed this way.
    if (listener != null)
    {
      this.ellipsizeListener = listener;
    }
  }
  
  public boolean isEllipsized()
  {
    return ellipsized;
  }
  
  private boolean wasEllipsized;
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    if (needsEllipsize)
    {
      // Platform ellipsizing is cleared so it can't also shorten the text; the public setEllipsize
      // below is a no-op for the same reason.
      super.setEllipsize(null);
      ellipsizeText();
    }
    super.onDraw(canvas);
  }
  
  @Override
  protected void onTextChanged(CharSequence text, int start, int before, int after)
  {
    super.onTextChanged(text, start, before, after);
    if (!settingText)
    {
      fullText = text.toString();
      needsEllipsize = true;
    }
  }

  @Override
  public void setEllipsize(TextUtils.TruncateAt where)
  {}

  @Override
  public void setLineSpacing(float add, float mult)
  {
    this.lineSpacingExtra = add;
    this.lineSpacingMultiplier = mult;
    super.setLineSpacing(add, mult);
  }

  @Override
  public void setMaxLines(int maxlines)
  {
    super.setMaxLines(maxlines);
    
    this.lineLimit = maxlines;
    this.lineLimitSet = true;
    this.needsEllipsize = true;
  }
  
  private float lineSpacingMultiplier = 1.0f;
  private float lineSpacingExtra = 0.0f;
}
