/*
 * Counts free plays inside a rolling 24-hour window, as an immutable value. activeAt discards an
 * expired window, and claim builds on it to decide whether one more play fits under a limit.
 * Nothing changes in place, so callers must store the window returned in the claim.
 */
package com.cydedex.app.core.policy;

public final class FreePlayWindow {
    // Length of a free-play window: 24 hours.
    public static final long FREE_PLAY_WINDOW_MS = 86400000;
    public final long startedAtMs;
    public final int playCount;

    public FreePlayWindow() {
        this(0L, 0);
    }

    public FreePlayWindow(long startedAtMs, int playCount) {
        this.startedAtMs = startedAtMs;
        this.playCount = playCount;
    }

    public final FreePlayWindow activeAt(long nowMs) {
        long startedAt = this.startedAtMs;
        // A window counts only when its start is positive, the clock has not moved back before it,
        // and less than 24 hours have passed. For example, a start of 1000 is still active at
        // 86400999 but resets to (0, 0) at 86401000. A negative play count is read as 0.
        if (startedAt > 0 && nowMs >= startedAt && nowMs - startedAt < FREE_PLAY_WINDOW_MS) {
            return new FreePlayWindow(startedAt, this.playCount >= 0 ? this.playCount : 0);
        }
        return new FreePlayWindow();
    }

    public final FreePlayClaim claim(long nowMs, int limit) {
        FreePlayWindow window = activeAt(nowMs);
        // A negative limit becomes 0, which denies every play. With limit 3, window (T, 1) gives
        // allowed with (T, 2) and 1 remaining. Window (T, 3) is denied with 0 remaining and the
        // window unchanged.
        int cappedLimit = limit >= 0 ? limit : 0;
        if (window.playCount >= cappedLimit) {
            return new FreePlayClaim(false, window, 0);
        }
        // A new window starts now if none is active.
        long startedAt = window.startedAtMs;
        // If nowMs is not positive, the stored start is not positive either. The next activeAt
        // call then treats this window as inactive.
        if (startedAt <= 0) {
            startedAt = nowMs;
        }
        long windowStart = startedAt;
        int playCount = window.playCount + 1;
        return new FreePlayClaim(true, new FreePlayWindow(windowStart, playCount), Math.max(0, cappedLimit - playCount));
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FreePlayWindow)) {
            return false;
        }
        FreePlayWindow other = (FreePlayWindow) o;
        return this.startedAtMs == other.startedAtMs && this.playCount == other.playCount;
    }

    public int hashCode() {
        int result = Long.hashCode(this.startedAtMs);
        return (result * 31) + Integer.hashCode(this.playCount);
    }

    public String toString() {
        return "FreePlayWindow(startedAtMs=" + this.startedAtMs + ", playCount=" + this.playCount + ")";
    }
}
