package syvelio.mage.service.bean;

import java.io.Serializable;

/**
 * One countdown of {@link syvelio.mage.service.MageCountDownService}: the broadcast action its
 * ticks are sent under, the seconds left, and the moment it ends. Built with {@link Builder}.
 */
public class CountDownBean implements Serializable {

    private final String action;
    private long remainSeconds;
    private long endTime;

    private CountDownBean(String action, long seconds) {
        this.action = action;
        this.remainSeconds = Math.max(0, seconds);
        this.endTime = System.currentTimeMillis() + this.remainSeconds * 1000L;
    }

    public String getAction() {
        return action;
    }

    public long getRemainSeconds() {
        return remainSeconds;
    }

    public long getRemainingSeconds() {
        return remainSeconds;
    }

    /** The time left in milliseconds. */
    public long getRemainTime() {
        return remainSeconds * 1000L;
    }

    public long getRemainingTime() {
        return getRemainTime();
    }

    /** The moment (ms) the countdown ends. */
    public long getCountdownTime() {
        return endTime;
    }

    /** One second passes; true once no time is left. */
    public boolean tick() {
        if (remainSeconds > 0) {
            remainSeconds--;
        }
        return remainSeconds <= 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CountDownBean && action != null && action.equals(((CountDownBean) o).action);
    }

    @Override
    public int hashCode() {
        return action == null ? 0 : action.hashCode();
    }

    public static class Builder {

        private final String action;
        private long countdown;

        public Builder(String action) {
            this.action = action;
        }

        /** The seconds to count down. */
        public Builder setCountdown(long seconds) {
            this.countdown = seconds;
            return this;
        }

        public CountDownBean build() {
            return new CountDownBean(action, countdown);
        }
    }
}
