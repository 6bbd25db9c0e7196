/*
 * Empty interface with no members, whose type is its only content.
 */
package com.cydedex.app.core.notifications;

public interface MusicSaraFirebaseMessagingService_GeneratedInjector {
}
