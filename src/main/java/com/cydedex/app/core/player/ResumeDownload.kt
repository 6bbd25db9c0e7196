/*
 * Passes a remote URL to the download repository to resume it.
 */
package com.cydedex.app.core.player

suspend fun PlayerController.resumeDownload(remoteUrl: String) {
    downloadRepository.resume(remoteUrl)
}
