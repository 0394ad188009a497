/*
 * Wraps one Baidu location fix passed to its constructor.
 */
package com.fennovel.carthings.data.modle.event;

import com.baidu.location.BDLocation;

public class LocEvent {
    public BDLocation loc;
    public LocEvent(BDLocation loc){
        this.loc = loc;
    }

}
