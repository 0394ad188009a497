/*
 * Declares only a TAG constant taken from the class's simple name.
 */
package com.fennovel.carthings;

public class AppHelper {

    private static final String TAG = AppHelper.class.getSimpleName();

}
