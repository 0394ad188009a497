/*
 * Empty class; it declares no state and no methods.
 */
package com.fennovel.carthings.data.source;

public class ShopDetailRepo {
}
