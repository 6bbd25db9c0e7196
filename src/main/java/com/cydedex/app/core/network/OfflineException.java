/*
 * An IOException subtype that keeps a message and a cause, so any IOException handler also catches
 * it.
 */
package com.cydedex.app.core.network;

import java.io.IOException;

public final class OfflineException extends IOException {
    public OfflineException(String message, Throwable cause) {
        super(message, cause);
    }
}
