/*
 * Vertical letter index bar. setLetterList copies the letters and sets the layout height. onDraw
 * splits the height into one equal band per letter, centers each letter in its band, colors the
 * selected one and shades a rounded background while touched. dispatchTouchEvent maps the touch y
 * to a band and reports each new letter to the listener.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.re.data.common.ScreenSize;
import com.cyvaza.re.utils.DensityUtil;

import java.util.ArrayList;

public class AlphaView extends View
{
    public AlphaView(Context context)
    {
        super(context);
    }

    public AlphaView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
    }

    public AlphaView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private ArrayList<String> letterList;
    String[] letters;
    /**
     * -1 means no band is selected; it changes only when a listener is set, and is reset on up or
     * cancel.
     */
    int selectedIndex=-1;
    LetterChangeListener listener;
    Paint paint = new Paint();
    boolean touching=false;

    public void setListener(LetterChangeListener listener)
    {
        this.listener = listener;
    }

    /**
     * Needs a non-empty list and existing layout params. The height is the letter count times the
     * glyph height plus half of bgSize per letter; for example, 26 letters, glyph height 13 and
     * bgSize 40 give 26*13 + 26*20 = 858 px, applied at the next layout pass.
     */
    public void setLetterList(ArrayList<String> letterList){
        this.letterList = letterList;
        letters = new String[this.letterList.size()];
        letters = this.letterList.toArray(letters);

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTypeface(Typeface.DEFAULT_BOLD);
        p.setTextSize(18);
        p.setAntiAlias(true);

        //首先计算字母表各个branch以及默认branch height
        Rect b = new Rect();
        p.getTextBounds(letters[0],0,1,b);
        int height = Math.abs(b.height());
        // Always divides by 26, whatever the list size.
        int bgSize = (ScreenSize.screenHeight - DensityUtil.dpToPx(32))/26;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = letters.length*height+ ((bgSize/2)*letters.length);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        int touchAction = event.getAction();
        float eventY = event.getY();
        int lastPosition = selectedIndex;
        LetterChangeListener listener = this.listener;
        // With height 858 and 26 letters, y = 100 gives 100/858*26 ≈ 3.03, so letters[3]. The int
        // cast truncates toward zero, so y slightly above the top still maps to 0, while y at or
        // past the bottom gives an index the range check rejects.
        int position = (int)((eventY/getHeight())*letters.length);

        switch (touchAction){
            case MotionEvent.ACTION_DOWN:
                touching=true;

                if(lastPosition!=position){
                    if(listener!=null){
                        if(position>=0&&position<letters.length){
                            listener.onLetterChanged(letters[position]);
                            selectedIndex = position;
                            invalidate();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching=false;
                selectedIndex=-1;
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                if(lastPosition!=position){
                    if(listener!=null){
                        if(position>=0&&position<letters.length){
                            listener.onLetterChanged(letters[position]);
                            selectedIndex = position;
                            invalidate();
                        }
                    }
                }

                break;
        }

        // Returning true claims every event, so moves keep arriving; because super is not called,
        // onTouchEvent and any touch listener never see these events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        float height = (float)getHeight();
        float width = (float)getWidth();

        paint.setAntiAlias(true);
        if (touching)
        {
            paint.setColor(Color.parseColor("#40000000"));
        }
        else
        {
            paint.setColor(Color.TRANSPARENT);
        }
        // A corner radius of half the width rounds the ends of the bar.
        canvas.drawRoundRect(new RectF(0, 0, width, height), width / 2, width / 2, paint);

        float branchSize = height/letters.length;
        
        int letterColor = getContext().getResources().getColor(android.R.color.black);
        
        for(int i=0;i<letters.length;i++){
            this.paint.setColor(letterColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(18);
            paint.setAntiAlias(true);
            if(i==selectedIndex){
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float xPos = width/2-paint.measureText(letters[i])/2;
            Rect rect = new Rect();
            paint.getTextBounds(letters[i],0,1,rect);
            // Baseline that centers the glyph in its band: with branchSize 33 and glyph height 13,
            // letter 0 sits at 33 - (33 - 13)/2 = 23.
            float yPos = i*branchSize + branchSize - (branchSize-Math.abs(rect.height()))/2;
            canvas.drawText(letters[i],xPos,yPos,this.paint);
            // reset clears color, bold and size, which is why they are set again at the top of
            // each pass.
            this.paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        return super.onTouchEvent(event);
    }
}
