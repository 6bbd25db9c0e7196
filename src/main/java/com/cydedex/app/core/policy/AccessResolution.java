/*
 * Lists the four outcomes an access check can produce.
 */
package com.cydedex.app.core.policy;

public enum AccessResolution {
    Allowed, Demo, LoginRequired, SubscriptionRequired
}
