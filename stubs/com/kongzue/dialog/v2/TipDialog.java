// Stand-in for the com.kongzue.dialog.v2 library (not served by any registry): a short tip,
// shown as a Toast.
package com.kongzue.dialog.v2;

import android.content.Context;
import android.widget.Toast;

public class TipDialog {

    /**
     * @param howLong 0 for a short tip, anything else for a long one
     * @param type    the tip's kind (its icon in the library); a Toast shows no icon
     */
    public static void show(Context context, String message, int howLong, int type) {
        Toast.makeText(context, message, howLong == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
