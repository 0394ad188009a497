/*
 * Carries one key and an integer price value, both set by the constructor.
 */
package com.fennovel.carthings.data.modle.event;

public class CarDiscountPriceEvent {

    public CarDiscountPriceEvent(String priceKey,int priceValue) {
        this.priceKey=priceKey;
        this.priceValue=priceValue;
    }

    public String priceKey;
    public int priceValue;
}
