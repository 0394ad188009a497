/*
 * Carries the push device token given to its constructor.
 */
package com.fennovel.carthings.data.modle.event;

public class RegisterPushEvent {
    public RegisterPushEvent(String deviceToken) {
        this.deviceToken = deviceToken;
    }
    public String deviceToken;
}
