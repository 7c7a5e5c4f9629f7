/*
 * Holds one live-room timer's settings and progress, and steps it one tick at a time. A Builder
 * collects the action, type, total, text and end flag, and build() copies them into a new bean
 * through private setters, so after building only advance() changes the bean. advance() moves
 * current by one according to the count type and returns true on the tick that should raise the
 * end event. Equality and hash code depend on action alone, so two timers with the same action
 * count as one in hash-based collections.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.bean;

import syvelio.mage.util.StringUtils;

import java.io.Serializable;

/**
 * 直播间里的计时器对象
 */
public class LiveCountDownBean implements Serializable {

    /**
     * 定时类型
     */
    private CountType countType;

    /**
     * 是否抛出结束事件
     * 针对倒计时和正计时有效
     */
    private boolean finishAtEnd;

    /**
     * 计时器的动作名
     */
    private String action;

    /**
     * 计时器的文字描述，可空
     */
    private String text;

    /**
     * 计时器的总时长
     */
    private int total;

    /**
     * 当前进度
     */
    private int current = 0;

    public enum CountType {

        /** 倒计时，到0会抛出一次事件 */
        COUNT_DOWN,

        /** 间隔周期计时，total就是间隔 */
        COUNT_INTERVAL,

        /** 正计时，到达total后会抛出事件 */
        COUNT_UP

    }

    public static class Builder implements Serializable{

        /**
         * 定时类型
         */
        private LiveCountDownBean.CountType countType;

        /**
         * 计时器的文字描述，可空
         */
        private String text;

        /**
         * 计时器的总时长
         */
        private int total;

        /**
         * 当前进度
         */
        private int current;

        /** 计时器的动作名 */
        private String action;

        /** 是否抛出结束事件，针对倒计时和正计时有效 */
        private boolean finishAtEnd;

        /**
         * Rejects a null or empty action, since hashCode() on the built bean calls
         * action.hashCode(); the defaults give a 60-tick countdown that reports its end.
         */
        public Builder(String action) {

            if (StringUtils.isEmpty(action)) {
                throw new RuntimeException("action 不能为空");
            }

            this.total = 60;
            this.countType = LiveCountDownBean.CountType.COUNT_DOWN;
            this.action = action;
            this.finishAtEnd = true;
            this.current = 0;
        }

        public Builder setCountType(LiveCountDownBean.CountType countType) {
            this.countType = countType;
            return this;
        }

        public Builder setTotal(int total) {
            this.total = total;
            return this;
        }

        public Builder setFinishAtEnd(boolean finishAtEnd) {
            this.finishAtEnd = finishAtEnd;
            return this;
        }

        /**
         * applyTo overwrites this value for every non-null count type, so it only survives when
         * the type was set to null.
         */
        public Builder setCurrent(int current) {
            this.current = current;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        private LiveCountDownBean applyTo(LiveCountDownBean object) {
            object.setFinishAtEnd(this.finishAtEnd);
            object.setAction(this.action);
            object.setCurrent(this.current);
            object.setCountType(this.countType);
            object.setTotal(this.total);
            object.setText(this.text);

            // Starting points follow advance(): a countdown starts at total and moves toward 0,
            // while interval and count-up start at 0 and move toward total.
            if (object.getCountType() == LiveCountDownBean.CountType.COUNT_DOWN) {
                object.setCurrent(object.getTotal());
            } else if (object.getCountType() == LiveCountDownBean.CountType.COUNT_INTERVAL) {
                object.setCurrent(0);
            } else if (object.getCountType() == LiveCountDownBean.CountType.COUNT_UP) {
                object.setCurrent(0);
            }

            return object;
        }

        public LiveCountDownBean build() {
            return applyTo(new LiveCountDownBean());
        }
    }

    private LiveCountDownBean() {
    }

    private void setTotal(int total) {
        // Clamps to at least 1, so a zero or negative total becomes 1 and a countdown then ends on
        // its first tick.
        this.total = total < 1 ? 1 : total;
    }

    public int getTotal() {
        return total;
    }

    private void setCurrent(int current) {
        this.current = current;
    }

    public int getCurrent() {
        return current;
    }

    private void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    private void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    private void setFinishAtEnd(boolean finishAtEnd) {
        this.finishAtEnd = finishAtEnd;
    }

    public boolean isFinishAtEnd() {
        return finishAtEnd;
    }

    private void setCountType(CountType countType) {
        this.countType = countType;
    }

    public CountType getCountType() {
        return countType;
    }

    /**
     * 推进一帧，并返回是否到达最后一针可以触发事件了
     */
    public boolean advance() {
        // With total 3 a countdown goes 3, 2, 1, 0 and the third call returns true; with
        // finishAtEnd off it reloads total at 0 and returns false, repeating every three ticks.
        if (this.countType == CountType.COUNT_DOWN) {
            this.current--;
            if (this.current == 0) {
                if (isFinishAtEnd()) {
                    return true;
                } else {
                    this.current = getTotal();
                    return false;
                }
            }
            return false;
        }

        // Wraps to 0 on reaching total, so with total 3 current cycles 1, 2, 0; this type always
        // returns false.
        if (this.countType == CountType.COUNT_INTERVAL) {
            this.current++;
            if (this.current == total) {
                this.current = 0;
            }
            return false;
        }

        // With total 3 and finishAtEnd on, current goes 1, 2, 3 and the third call returns true;
        // with it off current drops back to 0.
        if (this.countType == CountType.COUNT_UP) {
            this.current++;
            if (this.current == total) {
                if (isFinishAtEnd()) {
                    return true;
                } else {
                    this.current = 0;
                    return false;
                }
            }
            return false;
        }

        // Reached only when countType is null, which the Builder permits through
        // setCountType(null).
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LiveCountDownBean) {
            return ((LiveCountDownBean) obj).getAction().equals(this.action);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return action.hashCode();
    }
}
