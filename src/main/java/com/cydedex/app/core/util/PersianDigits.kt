/*
 * Formats numbers for display by swapping ASCII digits for Persian ones.
 */
package com.cydedex.app.core.util

/**
 * Index i holds the Persian form of digit i, so c - '0' selects it; for example '7' - '0' is 7.
 */
private val persianDigits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')

/**
 * Replaces ASCII digits 0-9 with Persian digits; every other character is kept, so "12,500"
 * becomes "۱۲,۵۰۰".
 */
fun String.toPersianDigits(): String =
    map { c -> if (c in '0'..'9') persianDigits[c - '0'] else c }.joinToString("")
