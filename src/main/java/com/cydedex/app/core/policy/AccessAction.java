/*
 * Lists the two kinds of access that can be requested for content.
 */
package com.cydedex.app.core.policy;

public enum AccessAction {
    Stream, Download
}
