/*
 * Carries a login state: logged in, logged out or expired; null until set.
 */
package com.fennovel.carthings.data.modle.event;

public class LogStatusEvent {

    public enum LogStatus {
        LOG_IN,
        LOG_OUT,
        EXPIRED
    }
    public LogStatus status;
}
