/*
 * Pairs a refresh category from the constructor with optional data that starts null.
 */
package com.fennovel.carthings.data.modle.event;

public class RefreshEvent {
    public RefreshType refreshType;
    public Object data;

    public RefreshEvent(RefreshType type) {
        refreshType = type;
    }
}
