package com.cydedex.app.core.preferences
