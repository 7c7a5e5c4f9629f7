/*
 * Edit text that can hold one topic span at the head of its text, keeps the cursor out of that
 * span and blocks typing "#". setTopic inserts the span at offset 0 and stores the tag, whose end
 * is also the span's length. onSelectionChanged, onClick and onKeyDown each test the cursor
 * against that [start, end] range, and removeTopic deletes those leading characters and tells a
 * TopicRemoveListener. The view also asks its parent not to intercept touches while its text can
 * still scroll, and gives the gesture back at either scroll edge.
 */
package com.cyvaza.lib.square.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import syvelio.app.effect.expressions.widget.AETopicSpanEditText;
import syvelio.app.effect.expressions.widget.topic.TopicTag;
import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtil2;

/**
 * 可以输出带话题的EditText，并在一定程度上兼容系统软键盘
 */
public class AECompatTopicSpanEditText extends AETopicSpanEditText implements View.OnClickListener, View.OnLongClickListener {

  /**
   * 高亮字体颜色
   */
  private int spanColor = Color.YELLOW;

  /**
   * 内部对应的话题对象
   */
  private TopicTag topic;

  /**
   * 上次光标位置，用于判断是否触发话题点击
   */
  private int lastTopicEnd;

  /**
   * 过滤输入的#字符
   */
  private InputFilter topicFilter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
          // The whole inserted chunk is compared, not the start..end range. A single typed "#" is
          // replaced by nothing, while a paste such as "a#b" passes because it is not equal to
          // "#". Returning null keeps the input unchanged.
          if (source.equals("#")){
              return "";
          }
          return null;
      }
  };

  public AECompatTopicSpanEditText(Context context) {
      super(context);
      setOnClickListener(this);
      setOnLongClickListener(this);
      // setFilters replaces the whole filter array, so this filter is the only one; any filter set
      // before it, such as a length limit from XML attributes, no longer applies.
      setFilters(new InputFilter[]{topicFilter});
  }

  public AECompatTopicSpanEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOnClickListener(this);
      setOnLongClickListener(this);
      setFilters(new InputFilter[]{topicFilter});
  }

  public AECompatTopicSpanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      setOnClickListener(this);
      setOnLongClickListener(this);
      setFilters(new InputFilter[]{topicFilter});
  }

  public int getSpanColor() {
      return spanColor;
  }

  public void setSpanColor(@ColorInt int spanColor) {
      this.spanColor = spanColor;
  }

  /**
   * Any earlier topic is removed first, with the remove listener notified, because the code tracks
   * one topic at offset 0. The new tag's range runs from 0 to the length of its text: an
   * 8-character topic text gives start 0 and end 8. That end is also the number of leading
   * characters removeTopic later deletes.
   */
  public void setTopic(TopicTag topicTag) {
      if (topicTag != null) {
          // 如果以前有话题，先移除
          if (topic != null) {
              removeTopic(true);
          }
          // 获取话题文本
          CharSequence topicText = topicTag.getTopicText();
          // 获取EditText文本内容
          Editable text = getText();
          // 获取插入话题的前一个光标点
          int selection = getSelectionStart();
          // 获取话题高亮的起始位置、结束位置
          int topicEnd = topicText.length();
          // The range is set and the tag stored before the text changes, so selection callbacks
          // raised by the insert already test against the new bounds.
          topicTag.setStart(0);
          topicTag.setEnd(topicEnd);
          // 将话题对象保存到内部
          topic = topicTag;
          // 将话题添加到span长度计算器里
          getSpanLengthWatcher().setTopicTag(topic);
          // 将话题对象变成Span文本，插入到EditText开头
          text.insert(0, topic.buildSpan(topicText));
          // 设置最后话题的光标结尾
          lastTopicEnd = topic.getEnd();
      }
  }

  @Override
  public Editable getText() {
      return super.getText();
  }

  /**
   * 获取去掉话题后的文本
   *
   * @return 输入的不带话题的字符串
   */
  public String getInputText() {
      // Without a named topic the full text is returned. Otherwise every occurrence of the topic
      // text is cut out: topic text "#abc#" (5 chars) and total "#abc#hi" give "hi". A total of 5
      // chars or fewer gives "", even if it is not the topic text itself.
      if (topic == null || StringUtil2.isEmpty(topic.getTopicName())) {
          return getText().toString();
      }
      String strTopic = topic.getTopicText().toString();
      int topicLength = strTopic.length();
      String total = getText().toString();
      if (total.length() > topicLength) {
          return total.replace(strTopic, "");
      }
      return "";
  }

  @Override
  protected void onCreateContextMenu(ContextMenu menu) {
      super.onCreateContextMenu(menu);
      Logger.debug("onCreateContextMenu: start = " + getSelectionStart() + " , end = " + getSelectionEnd());
  }

  @Override
  public void onClick(View v) {
      // A tap moves the cursor before the click arrives, so onSelectionChanged has already jumped
      // it to the topic end and left lastTopicEnd at the tapped offset. With topic end 8, a tap at
      // 3 leaves lastTopicEnd at 3; 3 < 8 fires onTopicClick and lastTopicEnd becomes 8. A further
      // tap at 8 leaves it at 8 and fires nothing.
      int selectionStart = getSelectionStart();
      if (topic != null) {
          if (selectionStart >= topic.getStart() && selectionStart <= topic.getEnd()) {
              setSelection(topic.getEnd());
              if (topic.isClickEnabled()) {
                  if (topic.getClickListener() != null) {
                      // 上次光标在话题内时触发话题点击
                      if (lastTopicEnd < topic.getEnd()) {
                          topic.getClickListener().onTopicClick(topic);
                      }
                      lastTopicEnd = topic.getEnd();
                  }
              }
          }
      }
  }

  @Override
  protected void onSelectionChanged(int selStart, int selEnd) {
      super.onSelectionChanged(selStart, selEnd);
      // Only positions strictly before the end are recorded, so the follow-up callback from the
      // jump to the end leaves the tapped offset in place for onClick.
      if (topic != null && selStart < topic.getEnd()) {
          this.lastTopicEnd = selStart;
      }
      // 光标移动如果在话题内部的话，跳到话题的尾部
      if (isInTopic(selStart) || isInTopic(selEnd)) {
          // Either end touching [start, end] collapses the selection to a cursor at the end. With
          // topic end 8, dragging from 2 to 12 gives a cursor at 8, so no part of the topic can be
          // selected or typed into.
          if (selStart == 0 && selEnd == 0) {
              // 防止进入编辑模式把话题选中
              if (topic != null) {
                  setSelection(topic.getEnd());
              }
          } else {
              setSelection(topic.getEnd());
          }
      }
  }

  /**
   * 返回当前光标位置是否存在于话题span内部
   *
   * @param selection 光标位置
   * @return true：光标是否存在于话题span内部
   */
  private boolean isInTopic(int selection) {
      // Both bounds are inclusive, so the cursor right after the topic counts as inside.
      return topic != null && selection >= topic.getStart() && selection <= topic.getEnd();
  }

  /**
   * Receives the flag passed to removeTopic: true when setTopic replaces a topic and when the
   * delete key removes it, false from setTopicEmpty.
   */
  public interface TopicRemoveListener {

      void onTopicRemoved(boolean notify);

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch (keyCode) {
          case KeyEvent.KEYCODE_DEL:
              if (event.getAction() == KeyEvent.ACTION_DOWN) {
                  // 获取当前光标位置
                  int selection = getSelectionStart();
                  if (topic != null) {
                      Logger.debug("selection = " + selection + " , topicEnd = " + topic.getEnd());
                  }
                  // With the cursor anywhere from 0 to the topic end, one delete press removes the
                  // whole topic and consumes the key. With topic end 8 and cursor 8, all 8 leading
                  // characters go instead of one.
                  if (topic != null && selection <= topic.getEnd()) {
                      removeTopic(true);
                      return true;
                  }
              }
              break;
      }
      return super.onKeyDown(keyCode, event);
  }

  public void removeTopic(boolean notify) {
      if (topic != null) {
          int selection = getSelectionStart();
          int textLenToDelete = topic.getEnd();
          int len = topic.getEnd();
          // The tag is cleared, in the length watcher too, before the text is deleted, so
          // selection callbacks raised by the delete no longer snap to the old range.
          topic = null;
          getSpanLengthWatcher().setTopicTag(topic);
          // Deletes the first end characters, which relies on the topic still being at the head of
          // the text.
          getEditableText().delete(0, len);
          // Shifts the cursor left by the topic length, clamped at 0: cursor 11 with topic end 8
          // becomes 3, and cursor 5 becomes 0.
          selection = selection - textLenToDelete < 0 ? 0 : selection - textLenToDelete;
          setSelection(selection);

          // The listener runs only when a topic existed, and only after the text and cursor are
          // updated.
          if (topicRemoveListener != null) {
              topicRemoveListener.onTopicRemoved(notify);
          }
      }
  }

  /**
   * Marks whether the input holds no topic: an empty mark drops a topic tag still at the head of
   * the text (without telling the remove listener); a topic span is inserted after a false mark.
   */
  public void setTopicEmpty(boolean empty) {
      if (empty) {
          removeTopic(false);
      }
  }

  private TopicRemoveListener topicRemoveListener;

  public TopicRemoveListener getTopicRemoveListener() {
      return topicRemoveListener;
  }

  public void setTopicRemoveListener(TopicRemoveListener topicRemoveListener) {
      this.topicRemoveListener = topicRemoveListener;
  }

  @Override
  public boolean onLongClick(View v) {
      Logger.debug("onLongClick: start = " + getSelectionStart() + " , end = " + getSelectionEnd());
      return true;
  }

  /**
   * Returning false from onCreateActionMode tells the platform not to start the action mode; the
   * other callbacks only log.
   */
  private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
      @Override
      public boolean onCreateActionMode(ActionMode mode, Menu menu) {
          Logger.debug("onCreateActionMode: ");
          return false;
      }

      @Override
      public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
          Logger.debug("onPrepareActionMode: ");
          return false;
      }

      @Override
      public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
          Logger.debug("onActionItemClicked: ");
          return false;
      }

      @Override
      public void onDestroyActionMode(ActionMode mode) {
          Logger.debug("onDestroyActionMode: ");
      }
  };

  private ActionMode actionMode;

  /**
   * Recomputed on every measure by hasScrollRange.
   */
  private boolean canScroll;

  /**
   * Set once the text reaches a scroll edge during a gesture and cleared on the next ACTION_DOWN.
   * While it is set, dispatchTouchEvent cancels the rest of the gesture.
   */
  private boolean isScrolling = false;

  /**
   * Layout height minus inner view height, cached by hasScrollRange for the edge test in
   * onScrollChanged.
   */
  private int scrollRange;


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      canScroll = hasScrollRange();
  }

  /**
   * 用于改变TouchEvent在View有可滚动的内容的时候的重新请求parent 不拦截
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
      // Each new gesture starts with the flag cleared, so only the gesture that reached an edge is
      // cancelled.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
          isScrolling = false;
      }
      //判断是否正在滚动，如果是则重写构造ACTION_CANCEL类型的事件传入以终止OnTouch继续向下执行
      if (isScrolling) {
          event.setAction(MotionEvent.ACTION_CANCEL);
      }
      return super.dispatchTouchEvent(event);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
      // super runs first and its result is returned unchanged; the parent requests only decide who
      // may intercept the following events.
      boolean value = super.onTouchEvent(event);
      //若out布局能滚动，即拥有Scroll Range，则只要字体文本不滚动到头的情况下，都请求parent不去拦截
      if (canScroll) {
          //若是在scrolling中，说明已经被parent拦截了，若再请求不拦截是没有效果的,走不到这个方法,
          if (!isScrolling) {
              //如果用手指去滑动的情况，设置成 不拦截
              getParent().requestDisallowInterceptTouchEvent(true);
          }
      } else {
          //若是不可Scroll，则告诉parent可以拦截
          getParent().requestDisallowInterceptTouchEvent(false);
      }
      return value;
  }

  /**
   * handling the scroll event to change the isScrolling value
   * when the top or bottom of out-layout check
   */
  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);
      //当到边界的时候还是得把事件交由父级处理
      if (t == scrollRange || t == 0) {
          getParent().requestDisallowInterceptTouchEvent(false);
          isScrolling = true;
      }
  }

  private boolean hasScrollRange() {
      int scrollY = getScrollY();
      // Example: layout height 600, view height 300 and compound paddings of 20 top and 30 bottom
      // give an inner height of 250 and a range of 350. Text shorter than the inner area gives a
      // negative range.
      int scrollRange = getLayout().getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
      this.scrollRange = scrollRange;
      // Only a zero range returns false here. In the final test, range 350 at scrollY 0 gives 0 <
      // 349, which is true, while range -100 at scrollY 0 fails both tests and gives false.
      if (scrollRange == 0) {
          return false;
      }
      //ScrollY 在 >0的时候就是还能滚动，这时应该屏蔽掉上层父View的touch事件,在 ==0 的时候表示已经第一行开始，需要对事件进行拦截,<scrollRange -1就是还没有滚动到底部
      return scrollY > 0 || scrollY < scrollRange - 1;
  }

}
