package com.cydedex.app.feature.blog

import kotlin.reflect.KProperty1

// Key selector for term rails.
internal val blogTermIdReference: KProperty1<BlogTerm, Long> = BlogTerm::id
