/*
 * Carries one order status value, which stays null until assigned.
 */
package com.fennovel.carthings.data.modle.event;

import com.fennovel.carthings.util.Constants;

public class ReservationStatusChangedEvent {

    public Constants.OrderStat status;  //新的状态


}
