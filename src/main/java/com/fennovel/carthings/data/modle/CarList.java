/*
 * Declares a class with no fields or methods.
 */
package com.fennovel.carthings.data.modle;

public class CarList {
}
