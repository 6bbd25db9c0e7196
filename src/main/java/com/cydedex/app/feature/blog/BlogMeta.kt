package com.cydedex.app.feature.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * The post's author, publish date, reading time and views, each left out when the post has none.
 * The date is the day part of published_at.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BlogMeta(post: BlogPost) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        val author = post.author
        if (author != null && author.name.isNotBlank()) {
            MetaItem(Icons.Rounded.Person, author.name)
        }
        if (post.publishedAt.isNotBlank()) {
            MetaItem(Icons.Rounded.CalendarMonth, post.publishedAt.substringBefore('T').substringBefore(' '))
        }
        if (post.readingMinutes > 0) {
            MetaItem(Icons.Rounded.Schedule, "${post.readingMinutes} \u062f\u0642\u06cc\u0642\u0647")
        }
        if (post.views > 0L) {
            MetaItem(Icons.Rounded.Visibility, post.views.toString())
        }
    }
}
