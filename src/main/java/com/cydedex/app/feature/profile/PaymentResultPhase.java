/*
 * Names four phases of a payment result, with ordinals following declaration order.
 */
package com.cydedex.app.feature.profile;

public enum PaymentResultPhase {
    Verifying,
    Active,
    PendingActivation,
    Failed
}
