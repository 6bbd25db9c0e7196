package com.cydedex.app.core.downloader
