/*
 * Holds an update record; canUpdate() is true only when enforce is 1 and newversion exceeds 68, so
 * a non-forced update never qualifies.
 */
package com.fennovel.carthings.data.modle;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    public String downloadurl;
    public int enforce;
    public String content;
    public String id;
    public int newversion;

    public boolean canUpdate;

    public boolean forceUpdate() {
        return enforce == 1;
    }

    public boolean canUpdate(){
        return forceUpdate() && (newversion > 68);
    }

}
