/*
 * Immutable page of subscription transactions with its position: the current page number, the
 * total page count and a has-next flag. The constructor does not check that hasNextPage agrees
 * with currentPage and totalPages, so the flag is exactly what was passed in.
 */
package com.cydedex.app.core.model;

import java.util.ArrayList;

public final class SubscriptionTransactionPage {
   public final ArrayList<SubscriptionTransaction> items;
   public final int currentPage;
   public final int totalPages;
   public final boolean hasNextPage;

   public SubscriptionTransactionPage(ArrayList<SubscriptionTransaction> items, int currentPage, int totalPages, boolean hasNextPage) {
      this.items = items;
      this.currentPage = currentPage;
      this.totalPages = totalPages;
      this.hasNextPage = hasNextPage;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof SubscriptionTransactionPage)) {
         return false;
      }
      SubscriptionTransactionPage page = (SubscriptionTransactionPage) o;
      // Uses list equality for the items, which is order-sensitive and needs a non-null list.
      return items.equals(page.items) && currentPage == page.currentPage && totalPages == page.totalPages && hasNextPage == page.hasNextPage;
   }

   @Override
   public final int hashCode() {
      // An empty list hashes to 1. Page 1 of 1 with no next page therefore gives 31, then 32*31 =
      // 992, then 993*31 = 30783, plus 1237 for false, for a total of 32020.
      int result = items.hashCode() * 31;
      result = (Integer.hashCode(currentPage) + result) * 31;
      result = (Integer.hashCode(totalPages) + result) * 31;
      return Boolean.hashCode(hasNextPage) + result;
   }

   @Override
   public final String toString() {
      return "SubscriptionTransactionPage(items=" + this.items + ", currentPage=" + this.currentPage + ", totalPages=" + this.totalPages + ", hasNextPage=" + this.hasNextPage + ")";
   }
}
