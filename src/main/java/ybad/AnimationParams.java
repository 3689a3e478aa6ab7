package ybad;

/**
 * An animation's duration and start delay in seconds, and how often it repeats (-1 for ever).
 */
public class AnimationParams {
    private final double duration;
    private final double delay;
    private final int repeatCount;

    public AnimationParams(double duration, double delay, int repeatCount) {
        this.duration = duration;
        this.delay = delay;
        this.repeatCount = repeatCount;
    }

    public double getDuration() {
        return duration;
    }

    public double getDelay() {
        return delay;
    }

    public int getRepeatCount() {
        return repeatCount;
    }
}
