/*
 * Empty marker type; it holds no data and only its class matters.
 */
package com.fennovel.carthings.data.modle.event;

public class RefreshHomeEvent {
}
