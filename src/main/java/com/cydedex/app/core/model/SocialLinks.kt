/*
 * Holds three required strings, one each for twitter, telegram and instagram.
 */
package com.cydedex.app.core.model

data class SocialLinks(val twitter: String, val telegram: String, val instagram: String)
