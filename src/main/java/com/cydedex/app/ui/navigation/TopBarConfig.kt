/*
 * Holds a top bar's title, subtitle and brand flag; the public constructor always leaves the
 * subtitle empty.
 */
package com.cydedex.app.ui.navigation

data class TopBarConfig private constructor(val title: String, val subtitle: String, val useBrand: Boolean) {
    constructor(title: String, useBrand: Boolean) : this(title, "", useBrand)
}
