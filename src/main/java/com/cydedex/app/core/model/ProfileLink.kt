/*
 * Holds one profile link as three required strings: a name, its link and an icon.
 */
package com.cydedex.app.core.model

data class ProfileLink(val name: String, val link: String, val icon: String)
