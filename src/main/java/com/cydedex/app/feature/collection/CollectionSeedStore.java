package com.cydedex.app.feature.collection;

import com.cydedex.app.feature.video.VideoSeedCache;

/**
 * One process-wide cache shared through this static field. The class holds nothing else.
 */
public abstract class CollectionSeedStore {
    public static final VideoSeedCache cache = new VideoSeedCache(48, 0.75f, true, 2);
}
