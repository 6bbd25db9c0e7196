/*
 * Immutable holder pairing a notification list with a set of string keys the user has read. The
 * constructor stores both collections by reference without copying them, so later changes to them
 * show up in equals and hashCode.
 */
package com.cydedex.app.core.model;

import java.util.ArrayList;
import java.util.Set;

public final class NotificationsFeed {
   public final ArrayList<AppNotification> items;
   public final Set<String> readByUser;

   public NotificationsFeed(ArrayList<AppNotification> items, Set<String> readByUser) {
      this.items = items;
      this.readByUser = readByUser;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof NotificationsFeed)) {
         return false;
      }
      NotificationsFeed feed = (NotificationsFeed) o;
      // Delegates to the list and set equals methods, so item order matters but the order of the
      // read keys does not. Null collections would throw here.
      return items.equals(feed.items) && readByUser.equals(feed.readByUser);
   }

   @Override
   public final int hashCode() {
      int result = items.hashCode() * 31;
      return readByUser.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "NotificationsFeed(items=" + this.items + ", readByUser=" + this.readByUser + ")";
   }
}
