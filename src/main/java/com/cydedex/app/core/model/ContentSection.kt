package com.cydedex.app.core.model

/** گروه نمایشی محتوا. */
data class ContentSection(
    val key: String,
    val title: String,
    val subtitle: String = "",
    val sectionType: String = "content",
    val items: List<ContentSummary> = emptyList(),
    val bannerImageUrl: String = "",
    val bannerLinkUrl: String = "",
    val message: String = "",
    val filters: Map<String, String> = emptyMap(),
)
