/*
 * Immutable group of content summaries from a search, holding a key, a label and the item list;
 * all three fields take part in equality and hashing.
 */
package com.cydedex.app.core.model;

import java.util.ArrayList;

public final class SearchGroup {
   public final String key;
   public final String label;
   public final ArrayList<ContentSummary> items;

   public SearchGroup(String key, String label, ArrayList<ContentSummary> items) {
      this.key = key;
      this.label = label;
      this.items = items;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof SearchGroup)) {
         return false;
      }
      SearchGroup group = (SearchGroup) o;
      return key.equals(group.key) && label.equals(group.label) && items.equals(group.items);
   }

   @Override
   public final int hashCode() {
      // The hash folds key, then label, then items. If the key hashed to 1 and the label to 2, the
      // value would be (2 + 31)*31 = 1023 before the list hash is added; a null field would throw.
      int result = (label.hashCode() + key.hashCode() * 31) * 31;
      return items.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "SearchGroup(key=" + this.key + ", label=" + this.label + ", items=" + this.items + ")";
   }
}
