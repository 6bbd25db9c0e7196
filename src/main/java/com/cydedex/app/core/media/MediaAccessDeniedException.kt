/*
 * IOException for a resolve denial, noting whether signing in is required.
 */
package com.cydedex.app.core.media

import java.io.IOException

class MediaAccessDeniedException(
    code: String,
    override val message: String,
    val requiresLogin: Boolean,
) : IOException(message)
