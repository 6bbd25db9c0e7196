/*
 * Publishes four migration objects as static fields of AppDatabaseKt. @JvmField makes each a plain
 * field, and the first two arguments repeat the version pair in the field's name.
 */
@file:JvmName("AppDatabaseKt")

package com.cydedex.app.core.database

/**
 * All four migrations share one class. The third argument chooses which body migrate runs.
 */
@JvmField val Migration1To2 = `AppDatabaseKt$Migration1To2$1`(1, 2, 0)
@JvmField val Migration2To3 = `AppDatabaseKt$Migration1To2$1`(2, 3, 1)
@JvmField val Migration3To4 = `AppDatabaseKt$Migration1To2$1`(3, 4, 2)
/**
 * ClassId 3 has no case of its own, so it runs the default branch.
 */
@JvmField val Migration4To5 = `AppDatabaseKt$Migration1To2$1`(4, 5, 3)
