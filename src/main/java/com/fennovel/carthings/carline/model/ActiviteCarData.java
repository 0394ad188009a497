package com.fennovel.carthings.carline.model;

/**
 * One car of the discount activity list (api/Vehicle_reservation/car_discount_List). The screens
 * showing the list read no field of it yet.
 */
public class ActiviteCarData {
}
