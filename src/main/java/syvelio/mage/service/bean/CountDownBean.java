package syvelio.mage.service.bean;

import java.io.Serializable;

/**
 * One countdown of {@link syvelio.mage.service.MageCountDownService}: the broadcast action its
 * ticks are sent under, and the seconds left. Built with {@link Builder}.
 */
public class CountDownBean implements Serializable {

    private final String action;
    private long remainSeconds;

    private CountDownBean(String action, long seconds) {
        this.action = action;
        this.remainSeconds = Math.max(0, seconds);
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

    /** The seconds left, as the countdown layers show them ({@code DateUtil.formatTime(int)}). */
    public int getCountdownTime() {
        return (int) remainSeconds;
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
