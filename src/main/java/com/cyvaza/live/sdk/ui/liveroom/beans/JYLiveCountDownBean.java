/*
 * Holds the state of one timer tied to an action string, stored as a limit, a current value, a
 * count direction and a repeat flag. Instances are created only through Builder, which rejects an
 * empty action, supplies defaults and sets the start value for each count type. tick() moves the
 * timer one step and returns whether the caller should be notified. Equality and hashing use the
 * action alone, so two beans with the same action are equal even when their counts differ.
 */
package com.cyvaza.live.sdk.ui.liveroom.beans;

import syvelio.mage.utils.StringUtil2;

import java.io.Serializable;

/**
 * 倒计时数据Bean
 */
public class JYLiveCountDownBean implements Serializable {

    // 倒计时上限
    private int limit;

    // 倒计时数据
    private int current;

    // 当前计时的方向
    private CountType countType;

    // 关于对哪个btn的动作进行倒数
    private String action;

    // 倒计时会不会重复
    private boolean repeat;

    // 用于存放客户自定义数据
    private String extra;

    /**
     * The private constructor makes Builder the only way to get an instance, and applyTo sets
     * every field.
     */
    private JYLiveCountDownBean() {
    }

    /**
     * 计时走一步，返回是否需要通知
     */
    public boolean tick() {
        boolean notify = true;

        // COUNT_DOWN notifies only when current reaches 0 with repeat on. For example, with limit
        // 3: 3→2 false, 2→1 false, 1→0 true; with repeat off, 1→0 resets to 3 and returns false.
        if (countType == CountType.COUNT_DOWN) {
            current--;
            // 当current等于0的时候，代表已经走完一个阶段了
            if (current == 0) {
                // repeat为false时，current回到上限且不通知
                if (!isRepeat()) {
                    current = getLimit();
                    notify = false;
                }
            }
            // current还没等于0
            else {
                notify = false;
            }
        } else if (countType == CountType.COUNT_INTERVAL) {
            // COUNT_INTERVAL cycles from 0 to limit−1 and never notifies; with limit 3 the values
            // run 0→1→2→0.
            current++;
            if (current == limit) {
                current = 0;
            }
            notify = false;
        } else if (countType == CountType.COUNT_UP) {
            // COUNT_UP notifies when current reaches the limit with repeat on. For example, with
            // limit 2: 0→1 false, 1→2 true; with repeat off, the step to 2 resets current to 0 and
            // returns false.
            current++;
            // 走到了最后：repeat为false时，current回到0且不通知
            if (current == limit) {
                if (!isRepeat()) {
                    current = 0;
                    notify = false;
                }
            }
            // 没到最后，则不触发
            else {
                notify = false;
            }
        }

        return notify;
    }

    // #################
    // # 一些初始化set #
    // #################

    private void setLimit(int limit) {
        // The limit is clamped to at least 1, so 0 or −5 becomes 1.
        this.limit = limit < 1 ? 1 : limit;
    }

    private void setCountType(CountType type) {
        this.countType = type;
    }

    private void setAction(String action) {
        this.action = action;
    }

    private void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    private void setCurrent(int current) {
        this.current = current;
    }

    private void setExtra(String extra) {
        this.extra = extra;
    }

    // #################
    // # 一些对外get方法 #
    // #################

    public int getLimit() {
        return limit;
    }

    public CountType getCountType() {
        return countType;
    }

    public String getAction() {
        return action;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public int getCurrent() {
        return current;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof JYLiveCountDownBean) {
            JYLiveCountDownBean bean = (JYLiveCountDownBean) obj;

            // Only the action is compared, which matches hashCode below.
            return bean.getAction().equals(action);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return action == null ? 0 : action.hashCode();
    }

    public enum CountType {
        COUNT_DOWN,
        COUNT_INTERVAL,
        COUNT_UP
    }

    public static class Builder implements Serializable {
        // 倒计时上限
        private int limit;

        // 关于对哪个btn的动作进行倒数
        private String action;

        // 当前计时的方向
        private CountType countType;

        // 倒计时会不会重复
        private boolean repeat;

        // 倒计时初始值
        private int current;

        // 用于存放客户自定义数据
        private String extra;

        /**
         * An action that StringUtil2.isEmpty reports as empty makes the constructor throw
         * RuntimeException, so no Builder exists without an action.
         */
        public Builder(String action) {
            if (StringUtil2.isEmpty(action)) {
                throw new RuntimeException("action 不能为空");
            }
            // Defaults: a 60-step countdown that repeats, with an initial value of 0.
            this.limit = 60;
            this.countType = CountType.COUNT_DOWN;
            this.action = action;
            this.repeat = true;
            this.current = 0;
        }

        /**
         * The value is stored as given here; the clamp to at least 1 happens in the bean's setter
         * at build time.
         */
        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setCountType(CountType countType) {
            this.countType = countType;
            return this;
        }

        public Builder setRepeat(boolean repeat) {
            this.repeat = repeat;
            return this;
        }

        /**
         * applyTo overwrites this value for all three count types, so it survives only when the
         * count type was set to null.
         */
        public Builder setCurrent(int current) {
            this.current = current;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        private JYLiveCountDownBean applyTo(JYLiveCountDownBean source) {
            source.setRepeat(this.repeat);
            source.setAction(this.action);
            source.setCurrent(this.current);
            source.setCountType(this.countType);
            // The limit is set before the COUNT_DOWN branch reads it, so the start value uses the
            // clamped limit: setLimit(0) with COUNT_DOWN starts at 1.
            source.setLimit(this.limit);
            source.setExtra(this.extra);
            // 如果是倒计时，一开始初始值应该是等于上限的
            if (source.getCountType() == CountType.COUNT_DOWN) {
                source.setCurrent(source.getLimit());
            }
            // 如果是区间计时，起始值默认为0
            else if (source.getCountType() == CountType.COUNT_INTERVAL) {
                source.setCurrent(0);
            }
            // 如果是正计时，则初始值设置为0
            else if (source.getCountType() == CountType.COUNT_UP) {
                source.setCurrent(0);
            }
            return source;
        }

        public JYLiveCountDownBean build() {
            JYLiveCountDownBean bean = new JYLiveCountDownBean();
            return applyTo(bean);
        }
    }
}
