/*
 * Wraps a no-argument action that passes one stored FollowedArtist to a stored click callback and
 * returns Unit.
 */
package com.cydedex.app.feature.profile;

import com.cydedex.app.core.model.FollowedArtist;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FollowedArtistClickAction implements Function0 {
    public final int $r8$classId;
    public final FollowedArtist $artist;
    public final Function1 $onArtistClick;

    @Override
    public final Object invoke() {
        // Both branches call $onArtistClick with $artist, so any $r8$classId gives the same
        // behaviour, and whatever the callback returns is dropped.
        switch (this.$r8$classId) {
            case 0:
                this.$onArtistClick.invoke(this.$artist);
                return Unit.INSTANCE;
            default:
                this.$onArtistClick.invoke(this.$artist);
                return Unit.INSTANCE;
        }
    }

    public FollowedArtistClickAction(Function1 function1, FollowedArtist followedArtist, int i) {
        this.$r8$classId = i;
        this.$onArtistClick = function1;
        this.$artist = followedArtist;
    }
}
