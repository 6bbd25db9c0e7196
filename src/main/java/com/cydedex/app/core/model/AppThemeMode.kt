/*
 * Theme setting paired with the string each entry is stored as; fromValue maps such a string back
 * to an entry.
 */
package com.cydedex.app.core.model

/**
 * fromValue matches value, not the entry name, so if a value string is changed, a string with the
 * old value comes back as System.
 */
enum class AppThemeMode(val value: String) {
    System("system"),
    Dark("dark"),
    Light("light");

    companion object {
        // Returns the entry whose value matches, or System when none does.
        // The match is exact and case-sensitive, and the first hit wins. A null or unknown input
        // falls through to System.
        fun fromValue(value: String?): AppThemeMode = entries.firstOrNull { it.value == value } ?: System
    }
}
