/*
 * Carries one driving state, which stays null rather than UNKNOWN until assigned.
 */
package com.fennovel.carthings.data.modle.event;

public class DrivingStatusEvent {

    public enum DrivingState {
        UNKNOWN,
        STARTED,
        PAUSED,
        RESUMED,
        FINISHED,
    }

    public DrivingState status;

}
