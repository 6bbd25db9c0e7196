/*
 * Holds one shared SeedCache, built once with fixed arguments and reached statically as cache.
 */
package com.cydedex.app.feature.collection;

import com.cydedex.app.feature.video.SeedCache;

public abstract class CollectionSeedStore {
    public static final SeedCache cache = new SeedCache(48, 0.75f, true, 2);
}
