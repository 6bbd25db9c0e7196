/*
 * Empty interface with no members, whose type is its only content.
 */
package com.cydedex.app.core.player;

public interface PlaybackService_GeneratedInjector {
}
