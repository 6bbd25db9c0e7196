/*
 * Stateless Kotlin Function1 predicate; its single shared INSTANCE holds no state, so the same
 * object can serve every call.
 */
package com.cydedex.app.core.media;

import kotlin.jvm.functions.Function1;

// Predicate that keeps only MediaAccessDeniedException instances.
public final class MediaUrlResolverKt$mediaAccessDenial$$inlined$filterIsInstance$1 implements Function1 {
   public static final MediaUrlResolverKt$mediaAccessDenial$$inlined$filterIsInstance$1 INSTANCE = new MediaUrlResolverKt$mediaAccessDenial$$inlined$filterIsInstance$1();

   @Override
   public final Object invoke(Object value) {
      // Returns an autoboxed Boolean because Function1.invoke returns Object, and a null input
      // gives false.
      return value instanceof MediaAccessDeniedException;
   }
}
