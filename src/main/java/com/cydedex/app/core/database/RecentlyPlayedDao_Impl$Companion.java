package com.cydedex.app.core.database;

/**
 * Has no members; RecentlyPlayedDao_Impl keeps one static instance of it.
 */
public final class RecentlyPlayedDao_Impl$Companion {
}
