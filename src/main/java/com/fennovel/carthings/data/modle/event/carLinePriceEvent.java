/*
 * Carries a price key and a string price value, both set by the constructor.
 */
package com.fennovel.carthings.data.modle.event;

public class carLinePriceEvent {

    public carLinePriceEvent(String priceKey,String priceValue) {
        this.priceKey=priceKey;
        this.priceValue=priceValue;
    }

    public String priceKey;
    public String priceValue;
}
