/*
 * Echo whose isOk treats only business code 1 as success.
 */
package com.fennovel.carthings.net;

public class AppEcho<T> extends Echo<T> {

    public boolean isOk() {
        return code() == 1;
    }
}
