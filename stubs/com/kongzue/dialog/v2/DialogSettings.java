// Stand-in for the com.kongzue.dialog.v2 library (not served by any registry): global dialog
// settings, read by the dialogs shown afterwards.
package com.kongzue.dialog.v2;

public class DialogSettings {
    /** Blur behind dialogs; the plain AlertDialog stand-ins draw no blur. */
    public static boolean use_blur = false;
    /** Dialog style family; the stand-ins all use the app's AlertDialog look. */
    public static int style = 0;
    /** Tip theme; tips are Toasts in the stand-in. */
    public static int tip_theme = 0;
    /** 0 = light dialogs (the app theme), 1 = dark dialogs. */
    public static int dialog_theme = 0;
}
