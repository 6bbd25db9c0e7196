/*
 * Defines a fixed list of three playlist filter options, each built from an id string and a text
 * string.
 */
package com.cydedex.app.feature.explore;

import com.cydedex.app.core.model.PlaylistFilterOption;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class PublicPlaylistsViewModelKt {
    /**
     * listOf keeps the given order, so "all" comes first, then "official", then "user", and the
     * texts are given as escaped strings.
     */
    public static final List<PlaylistFilterOption> DefaultPlaylistFilters = CollectionsKt.listOf(new PlaylistFilterOption[]{new PlaylistFilterOption("all", "\u0647\u0645\u0647 \u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u200c\u0647\u0627"), new PlaylistFilterOption("official", "\u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u200c\u0647\u0627\u06cc \u0631\u0633\u0645\u06cc"), new PlaylistFilterOption("user", "\u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u200c\u0647\u0627\u06cc \u06a9\u0627\u0631\u0628\u0631\u0627\u0646")});
}
