package com.cydedex.app.core.preferences

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * Top-level delegate so the app keeps one DataStore for "app_preferences"; DataStore allows only
 * one active instance per file.
 */
private val Context.dataStore by preferencesDataStore(name = "app_preferences")
