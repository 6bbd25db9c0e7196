package com.cydedex.app.feature.blog

/**
 * Sort order of the posts list. apiValue is sent as "orderby" (the order itself is always DESC);
 * label is the filter chip's text. Entries are listed in declaration order.
 */
enum class BlogOrder(val apiValue: String, val label: String) {
    Latest("date", "\u062c\u062f\u06cc\u062f\u062a\u0631\u06cc\u0646"),
}
