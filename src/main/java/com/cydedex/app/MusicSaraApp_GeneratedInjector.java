package com.cydedex.app;

/**
 * Declares no members, so it serves only as a type other code can implement or cast to.
 */
public interface MusicSaraApp_GeneratedInjector {
}
