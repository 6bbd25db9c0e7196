/*
 * Names the setting an AdjustHud reports, brightness or volume.
 */
package com.cydedex.app.feature.video;

public enum HudKind {


    Brightness,

    Volume;
}
