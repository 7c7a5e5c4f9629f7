/*
 * Models one named timer that a caller advances one step per tick through doCountChange, which
 * returns true when the timer should end. Instances come only from the nested Builder. Its
 * constructor sets the defaults (maxTime 60, COUNT_DOWN, canStop true), the chained setters
 * override them, and builder() copies the values into a new bean through private setters, so a
 * bean's settings are fixed once it is built. Afterwards only the count moves, plus a one-shot
 * extension queued by addCount. Equality and hash code depend on the action alone.
 */
package com.cyvaza.sdk.flash.framework.bean;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveCountDownBean;

import java.io.Serializable;

/**
 * 计时的bean
 */

public class FCCountDownBean implements Serializable{

    //--------------------------------
    // 成员变量
    //--------------------------------

    public enum CountType {
        COUNT_DOWN,
        COUNT_INTERVAL,
        COUNT_UP
    }

    /**
     * 当前有啥count
     */
    private int count;

    /**
     * 最大计时
     */
    private int maxTime;

    private String extraParams;

    /**
     * 计时类型
     */
    private CountType countType;

    /**
     * 当前动作
     */
    private String action;

    /**
     * 是否能停止
     */
    private boolean canStop;

    private FCCountDownBean() {
    }

    //--------------------------------
    // Set method
    //--------------------------------

    private void setAction(String action) {
        this.action = action;
    }

    private void setCanStop(boolean canStop) {
        this.canStop = canStop;
    }

    private void setCount(int count) {
        this.count = count;
    }

    private void setCountType(CountType countType) {
        this.countType = countType;
    }

    private void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Clamps to at least 1, so a maxTime of 0 or less behaves as 1; a COUNT_DOWN timer built that
     * way starts at 1 and reaches 0 on its first tick.
     */
    private void setMaxTime(int maxTime) {

        if (maxTime < 1) {
            maxTime = 1;
        }

        this.maxTime = maxTime;

    }

    /**
     * Pending extra steps for a COUNT_DOWN timer; the next tick consumes them and resets this to
     * 0, and the other count types never read it.
     */
    private int addDuration = 0;

    /**
     * Replaces rather than accumulates: calling with 5 and then 3 before the next tick adds only
     * 3.
     */
    public void addCount(int addDuration) {
        this.addDuration = addDuration;
    }

    /**
     * 逻辑顺序如下：
     * 1. 判断如果是向下计时，
     * 1-1. 每走一秒，则当前count-1
     * 1-2. count等于0，并且是能停下来的，则表示结束；并且不能停下来，则从新开始
     * <p>
     * 2. 判断如果是向上记时，
     * 2-1. 每走一秒，则添加count+1
     * 2-2. count等于maxTime，并且能停下来，则表示结束；并且不能停则则count赋值为0
     * <p>
     * 3. 判断如果是间歇型计时，
     * 3-1. 每走一秒，则添加count+1
     * 3-2. count等于maxTime，则count=0
     */
    public boolean doCountChange() {

        if (countType == CountType.COUNT_DOWN) {

            // The extension is applied before the decrement: count 2 with 5 pending becomes 7,
            // then 6 after this tick.
            if (addDuration > 0) {
                count += addDuration;
                addDuration = 0;
            }

            count = count - 1;

            // 如果时间到底，并能停下来，那么结束
            if (count == 0) {
                // Example with maxTime 3: the count goes 3→2→1→0, so the third tick returns true
                // when canStop is set, or reloads to 3 and runs another cycle when it is not.
                if (isCanStop()) {
                    // 如果能停下来，则表示是最后一期
                    return true;
                } else {
                    // 如果是循环期，那么结束后继续
                    count = getMaxTime();
                }
            }

            return false;

        }
        // 如果是间歇型
        else if (countType == CountType.COUNT_INTERVAL) {

            count = count + 1;

            // An interval counter wraps before it reaches maxTime and never ends: with maxTime 3
            // it goes 0→1→2→0.
            if (count == maxTime) {
                count = 0;
            }

            return false;

        }
        // 如果是增加
        else if (countType == CountType.COUNT_UP) {

            count = count + 1;

            // With maxTime 3 the count goes 0→1→2→3, and the third tick returns true if canStop is
            // set; otherwise the count restarts from 0.
            if (count == maxTime) {
                if (isCanStop()) {
                    return true;
                } else {
                    count = 0;
                }
            }

            return false;

        }

        // 如果到这里，那么表示出错了
        return true;

    }


    /**
     * Only an FCCountDownBean or a LiveCountDownBean can compare equal, and only by its action.
     */
    @Override
    public boolean equals(Object o) {

        if (o instanceof FCCountDownBean) {
            return action.equals(((FCCountDownBean) o).getAction());
        }

        if (o instanceof LiveCountDownBean) {
            return ((LiveCountDownBean) o).getAction().equals(action);
        }

        return false;

    }

    /**
     * Uses only the action, matching equals, so beans with the same action collide in hash-based
     * sets and maps.
     */
    @Override
    public int hashCode() {
        return action.hashCode();
    }

    //--------------------------------
    // Get method
    //--------------------------------

    public String getAction() {
        return action;
    }

    public int getCount() {
        return count;
    }

    public CountType getCountType() {
        return countType;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public boolean isCanStop() {
        return canStop;
    }

    //--------------------------------
    // 建造者模式
    //--------------------------------

    public static class Builder implements Serializable{

        /**
         * 当前有啥count
         */
        private int count;

        /**
         * 最大计时
         */
        private int maxTime;

        /**
         * 额外的参数
         */
        private String extraParams;

        /**
         * 计时类型
         */
        private CountType countType;

        /**
         * 当前动作
         */
        private String action;

        /**
         * 是否能停止
         */
        private boolean canStop;


        /**
         * 构建器模式
         *
         * @param action 标记的名称
         */
        public Builder(String action) {

            // Rejects an action that StringUtils reports as empty, since equality and hashing rely
            // on it.
            if (StringUtils.isEmpty(action)) {
                throw new RuntimeException("action 不能为空");
            }

            // 默认最大等待时间60秒
            maxTime = 60;

            // 默认向下计秒
            countType = CountType.COUNT_DOWN;

            // 该行为
            this.action = action;

            // 默认能停止
            canStop = true;

            // 默认从零变化
            count = 0;


        }

        /**
         * 应用建造者模式
         */
        private FCCountDownBean applyBulder(FCCountDownBean countDownBean) {

            // The fields are copied first and the start count is chosen afterwards, because the
            // COUNT_DOWN case reads the already clamped maxTime.
            countDownBean.setCanStop(canStop);
            countDownBean.setAction(action);
            countDownBean.setCount(count);
            countDownBean.setCountType(countType);
            countDownBean.setMaxTime(maxTime);
            countDownBean.setExtraParams(extraParams);

            // 根据倒计时的方向初始化当前时间
            if (countDownBean.getCountType() == CountType.COUNT_DOWN) {
                // A down counter starts full at maxTime, while interval and up counters start at
                // 0, so a builder that keeps the defaults yields count 60.
                countDownBean.setCount(countDownBean.getMaxTime());
            } else if (countDownBean.getCountType() == CountType.COUNT_INTERVAL) {
                countDownBean.setCount(0);
            } else if (countDownBean.getCountType() == CountType.COUNT_UP) {
                countDownBean.setCount(0);
            }

            return countDownBean;

        }

        public FCCountDownBean builder() {

            // Each call produces a separate bean, so one Builder can create several timers that
            // share the same action.
            FCCountDownBean message = new FCCountDownBean();

            return applyBulder(message);
        }

        //--------------------------------
        // Set method
        //--------------------------------

        public Builder setCanStop(boolean canStop) {
            this.canStop = canStop;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setCountType(CountType countType) {
            this.countType = countType;
            return this;
        }

        public Builder setExtraParams(String extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Builder setMaxTime(int maxTime) {
            this.maxTime = maxTime;
            return this;
        }

    }

}
