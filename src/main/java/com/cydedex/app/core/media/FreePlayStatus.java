/*
 * Immutable snapshot of a free-play quota: a limit, a used count, a remaining count and a
 * millisecond window-start value. The constructor stores the four values as given and does not
 * check that remaining equals limit minus used. equals, hashCode and toString each cover every
 * field.
 */
package com.cydedex.app.core.media;

public final class FreePlayStatus {
   public final int limit;
   public final int used;
   public final int remaining;
   public final long windowStartedAtMs;

   public FreePlayStatus(int limit, int used, int remaining, long windowStartedAtMs) {
      this.limit = limit;
      this.used = used;
      this.remaining = remaining;
      this.windowStartedAtMs = windowStartedAtMs;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof FreePlayStatus)) {
         return false;
      }
      FreePlayStatus status = (FreePlayStatus) o;
      if (limit != status.limit) {
         return false;
      }
      if (used != status.used) {
         return false;
      }
      if (remaining != status.remaining) {
         return false;
      }
      return windowStartedAtMs == status.windowStartedAtMs;
   }

   @Override
   public final int hashCode() {
      // Each field is folded in with a multiplier of 31. For limit 5, used 2, remaining 3 and
      // window start 0 the steps are 155, then 157*31 = 4867, then 4870*31 = 150970, and adding 0
      // gives 150970.
      int result = Integer.hashCode(limit) * 31;
      result = (Integer.hashCode(used) + result) * 31;
      result = (Integer.hashCode(remaining) + result) * 31;
      return Long.hashCode(windowStartedAtMs) + result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("FreePlayStatus(limit=").append(limit).append(", used=").append(used)
            .append(", remaining=").append(remaining).append(", windowStartedAtMs=");
      return builder.append(windowStartedAtMs).append(")").toString();
   }
}
