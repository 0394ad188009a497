/*
 * Holds a service tag with an id and service_name, plus a checked flag for selection.
 */
package com.fennovel.carthings.data.modle;

public class CPModule {
    public static class BezzTag {
        public boolean checked;

        public String id;
        public String service_name;
    }

}
