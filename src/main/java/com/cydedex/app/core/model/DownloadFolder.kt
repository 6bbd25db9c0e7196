package com.cydedex.app.core.model

/** مدل پوشه دانلود */
data class DownloadFolder(
    val name: String,
    val createdAt: Long,
    val updatedAt: Long,
    val trackCount: Int,
)
