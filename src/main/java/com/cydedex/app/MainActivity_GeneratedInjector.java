/*
 * Declares no members; the activity's component is cast to this type before the singleton
 * component is looked up.
 */
package com.cydedex.app;

public interface MainActivity_GeneratedInjector {
}
