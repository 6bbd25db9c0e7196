/*
 * Lists the three destinations a notice action can open.
 */
package com.cydedex.app.core.notice;

public enum NoticeAction {
    OpenDownloads, OpenSubscription, OpenAuth
}
