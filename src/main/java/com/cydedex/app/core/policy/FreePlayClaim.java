/*
 * Immutable result of FreePlayWindow.claim. It holds whether the play was allowed, the window to
 * keep afterwards, and the plays still left.
 */
package com.cydedex.app.core.policy;

public final class FreePlayClaim {
    public final boolean allowed;
    public final FreePlayWindow window;
    /**
     * When built by claim, this is 0 on denial. On success it is the limit minus the new play
     * count, which is never negative.
     */
    public final int remaining;

    public FreePlayClaim(boolean allowed, FreePlayWindow window, int remaining) {
        this.allowed = allowed;
        this.window = window;
        this.remaining = remaining;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FreePlayClaim)) {
            return false;
        }
        FreePlayClaim other = (FreePlayClaim) o;
        // Equality compares all three fields, and the window is compared by its own equals.
        return this.allowed == other.allowed && this.window.equals(other.window) && this.remaining == other.remaining;
    }

    public int hashCode() {
        int result = Boolean.hashCode(this.allowed);
        return (((result * 31) + this.window.hashCode()) * 31) + Integer.hashCode(this.remaining);
    }

    public String toString() {
        return "FreePlayClaim(allowed=" + this.allowed + ", window=" + this.window + ", remaining=" + this.remaining + ")";
    }
}
