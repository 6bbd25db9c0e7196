package com.cydedex.app.feature.blog
