/*
 * Holds the process-wide video seed cache, access-ordered and capped at 24.
 */
package com.cydedex.app.feature.video;

public abstract class VideoSeedStore {

    public static final SeedCache cache = new SeedCache(24, 0.75f, true, 0);
}
