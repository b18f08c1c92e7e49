package unnamed;

/**
 * A library copy's edge auto-scroll ramp (core's private AutoScrollHelper.ClampedScroller): it
 * ramps up from the start time and down from the stop time.
 */
public final class ScrollAnimState {
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public int rampUpDuration;
    public int rampDownDuration;
    public float velocity;

    public float valueAt(long now) {
        if (now < startTime) {
            return 0f;
        }
        if (stopTime < 0 || now < stopTime) {
            return 0.5f * Math.min(1f, Math.max(0f, (now - startTime) / (float) rampUpDuration));
        }
        return (1f - stopValue) + stopValue * Math.min(1f, Math.max(0f, (now - stopTime) / (float) rampDownDuration));
    }
}
