package com.cydedex.app.core.database;

public abstract class AppDatabaseKt {
    /**
     * All four migrations share one class. The third argument chooses which body migrate runs.
     */
    public static final AppDatabaseKt$Migration1To2$1 Migration1To2 = new AppDatabaseKt$Migration1To2$1(1, 2, 0);
    public static final AppDatabaseKt$Migration1To2$1 Migration2To3 = new AppDatabaseKt$Migration1To2$1(2, 3, 1);
    public static final AppDatabaseKt$Migration1To2$1 Migration3To4 = new AppDatabaseKt$Migration1To2$1(3, 4, 2);
    /**
     * ClassId 3 has no case of its own, so it runs the default branch.
     */
    public static final AppDatabaseKt$Migration1To2$1 Migration4To5 = new AppDatabaseKt$Migration1To2$1(4, 5, 3);
}
