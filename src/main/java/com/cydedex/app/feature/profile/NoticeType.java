/*
 * Names the three notice kinds, declared on one line with Success first.
 */
package com.cydedex.app.feature.profile;

public enum NoticeType { Success, Error, Info }
