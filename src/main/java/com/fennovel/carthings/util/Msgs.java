package com.fennovel.carthings.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

public class Msgs {

    /**
     * id is a string resource id, resolved by Toast.makeText.
     */
    public static void shortToast(@NonNull Context context, int id) {
        if (context == null) return;

        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(@NonNull Context context, CharSequence charSequence) {
        if (context == null) return;

        Toast.makeText(context, charSequence, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(@NonNull Context context, int id) {
        if (context == null) return;

        Toast.makeText(context, id, Toast.LENGTH_LONG).show();
    }

    public static void longToast(@NonNull Context context, CharSequence charSequence) {
        if (context == null) return;

        Toast.makeText(context, charSequence, Toast.LENGTH_LONG).show();
    }
}
