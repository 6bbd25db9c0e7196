/*
 * Immutable pair of flags saying whether the blog navbar and the drawer are visible, compared and
 * hashed by value.
 */
package com.cydedex.app.core.model;

public final class BlogConfig {
   public final boolean navbarVisible;
   public final boolean drawerVisible;

   public BlogConfig(boolean navbarVisible, boolean drawerVisible) {
      this.navbarVisible = navbarVisible;
      this.drawerVisible = drawerVisible;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof BlogConfig)) {
         return false;
      }
      BlogConfig config = (BlogConfig) o;
      if (navbarVisible != config.navbarVisible) {
         return false;
      }
      return drawerVisible == config.drawerVisible;
   }

   @Override
   public final int hashCode() {
      // With both flags true the hash is 1231*31 + 1231 = 39392, since Boolean.hashCode(true) is
      // 1231.
      int result = Boolean.hashCode(navbarVisible) * 31;
      return Boolean.hashCode(drawerVisible) + result;
   }

   @Override
   public final String toString() {
      return "BlogConfig(navbarVisible=" + navbarVisible + ", drawerVisible=" + drawerVisible + ")";
   }
}
