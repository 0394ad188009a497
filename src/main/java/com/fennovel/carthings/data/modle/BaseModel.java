/*
 * Marker interface whose only effect is to make implementing models Serializable.
 */
package com.fennovel.carthings.data.modle;

import java.io.Serializable;

public interface BaseModel extends Serializable {}
