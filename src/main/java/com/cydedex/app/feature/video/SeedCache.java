/*
 * String-keyed LinkedHashMap used as a bounded cache whose value type and size cap depend on
 * classId: 24 video seeds, 64 archive seeds or 48 content summaries. Each overridden lookup or
 * removal first checks the key's type, and value-based calls also check the value's type.
 * Non-matching arguments return null, false or the given default without reaching the map. The map
 * is built in access order, so get refreshes an entry's recency. LinkedHashMap calls
 * removeEldestEntry after each insertion, which keeps the size at or below the cap. VideoSeedStore
 * holds one shared instance with classId 0.
 */
package com.cydedex.app.feature.video;

import com.cydedex.app.core.model.ContentSummary;
import com.cydedex.app.feature.archive.ArchiveSeed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The raw LinkedHashMap type lets one class hold three value types. The classId switch in each
 * method restores the typed behavior.
 */
public final class SeedCache extends LinkedHashMap {

    // Chooses the value type and size limit: 0 for video seeds, 1 for archive seeds, otherwise content summaries.
    public final int classId;

    @Override
    public final Object remove(Object key) {
        // A null key fails the String check and returns null here, even though HashMap itself
        // allows a null key.
        switch (this.classId) {
            case 0:
                if (!(key instanceof String)) {
                    return null;
                }
                String videoKey = (String) key;

                // The cast throws ClassCastException if a value of another type was stored under
                // this key.
                return (VideoSeed) super.remove(videoKey);
            case 1:
                if (!(key instanceof String)) {
                    return null;
                }
                String archiveKey = (String) key;

                return (ArchiveSeed) super.remove(archiveKey);
            default:
                if (!(key instanceof String)) {
                    return null;
                }
                String summaryKey = (String) key;

                return (ContentSummary) super.remove(summaryKey);
        }
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // Removes only when the key is a String, the value has this classId's type, and the key
        // currently maps to an equal value. Any other case returns false and leaves the map
        // unchanged.
        switch (this.classId) {
            case 0:
                if (key instanceof String) {
                    String videoKey = (String) key;

                    if (value instanceof VideoSeed) {

                        return super.remove(videoKey, (VideoSeed) value);
                    }
                }
                return false;
            case 1:
                if (key instanceof String) {
                    String archiveKey = (String) key;

                    if (value instanceof ArchiveSeed) {

                        return super.remove(archiveKey, (ArchiveSeed) value);
                    }
                }
                return false;
            default:
                if (key instanceof String) {
                    String summaryKey = (String) key;

                    if (value instanceof ContentSummary) {

                        return super.remove(summaryKey, (ContentSummary) value);
                    }
                }
                return false;
        }
    }

    /**
     * Pass accessOrder true for least-recently-used eviction. With false, insertion order decides
     * which entry is eldest.
     */
    public SeedCache(int initialCapacity, float loadFactor, boolean accessOrder, int classId) {
        super(initialCapacity, loadFactor, accessOrder);

        this.classId = classId;
    }

    @Override
    public final boolean containsKey(Object key) {
        // A non-String or null key returns false without a lookup.
        switch (this.classId) {
            case 0:
                if (!(key instanceof String)) {
                    return false;
                }
                String videoKey = (String) key;

                return super.containsKey(videoKey);
            case 1:
                if (!(key instanceof String)) {
                    return false;
                }
                String archiveKey = (String) key;

                return super.containsKey(archiveKey);
            default:
                if (!(key instanceof String)) {
                    return false;
                }
                String summaryKey = (String) key;

                return super.containsKey(summaryKey);
        }
    }

    @Override
    public final boolean containsValue(Object value) {
        // The value is scanned for only when it has this classId's type, so searching a video
        // cache for an ArchiveSeed returns false.
        switch (this.classId) {
            case 0:
                if (!(value instanceof VideoSeed)) {
                    return false;
                }
                VideoSeed videoSeed = (VideoSeed) value;

                return super.containsValue(videoSeed);
            case 1:
                if (!(value instanceof ArchiveSeed)) {
                    return false;
                }
                ArchiveSeed archiveSeed = (ArchiveSeed) value;

                return super.containsValue(archiveSeed);
            default:
                if (!(value instanceof ContentSummary)) {
                    return false;
                }
                ContentSummary contentSummary = (ContentSummary) value;

                return super.containsValue(contentSummary);
        }
    }

    @Override
    public final Object get(Object key) {
        // Through the super call, an access-ordered map moves a found entry to the most recent
        // end, delaying its eviction.
        switch (this.classId) {
            case 0:
                if (!(key instanceof String)) {
                    return null;
                }
                String videoKey = (String) key;

                return (VideoSeed) super.get(videoKey);
            case 1:
                if (!(key instanceof String)) {
                    return null;
                }
                String archiveKey = (String) key;

                return (ArchiveSeed) super.get(archiveKey);
            default:
                if (!(key instanceof String)) {
                    return null;
                }
                String summaryKey = (String) key;

                return (ContentSummary) super.get(summaryKey);
        }
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // A non-String key returns defaultValue unchanged. A String key first casts defaultValue
        // to this classId's type, so that default must be null or of that type, or the cast
        // throws.
        switch (this.classId) {
            case 0:
                if (key instanceof String) {
                    String videoKey = (String) key;

                    VideoSeed videoSeed = (VideoSeed) defaultValue;

                    return (VideoSeed) super.getOrDefault(videoKey, videoSeed);
                }
                return defaultValue;
            case 1:
                if (key instanceof String) {
                    String archiveKey = (String) key;

                    ArchiveSeed archiveSeed = (ArchiveSeed) defaultValue;

                    return (ArchiveSeed) super.getOrDefault(archiveKey, archiveSeed);
                }
                return defaultValue;
            default:
                if (key instanceof String) {
                    String summaryKey = (String) key;

                    ContentSummary contentSummary = (ContentSummary) defaultValue;

                    return (ContentSummary) super.getOrDefault(summaryKey, contentSummary);
                }
                return defaultValue;
        }
    }

    // Evicts the least recently used entry once the size limit is exceeded.
    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        switch (this.classId) {
            case 0:

                // Example for classId 0: adding a 25th distinct key makes size 25, so this returns
                // true. LinkedHashMap then drops the least recently accessed entry, leaving 24.
                return super.size() > 24;
            case 1:

                return super.size() > 64;
            default:

                return super.size() > 48;
        }
    }
}
