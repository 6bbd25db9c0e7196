package com.cydedex.app.feature.blog

import kotlin.reflect.KProperty1

/** Reference to [BlogPost.id]. */
val blogPostIdProperty: KProperty1<BlogPost, Long> = BlogPost::id
