/*
 * Names the four tab bar styles; ordinals run from Minimal at 0 to Classic at 3.
 */
package com.cydedex.app.ui.navigation;

public enum TabBarStyle {
    Minimal,
    Floating,
    Pill,
    Classic;
}
