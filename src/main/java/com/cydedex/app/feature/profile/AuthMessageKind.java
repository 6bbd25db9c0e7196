/*
 * Names the three kinds an auth message can take, with Error declared first.
 */
package com.cydedex.app.feature.profile;

public enum AuthMessageKind {
    Error,
    Success,
    Info
}
