/*
 * Enumerates the styles an alert action can take: Primary, Secondary or Dismiss.
 */
package com.cydedex.app.ui.components;

public enum GlobalBottomSheetAlertActionStyle {

    Primary,

    Secondary,

    Dismiss;
}
