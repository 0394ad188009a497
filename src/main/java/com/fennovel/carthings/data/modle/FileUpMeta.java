/*
 * Holds a single uptoken string, mapped by field name.
 */
package com.fennovel.carthings.data.modle;

public class FileUpMeta {
    public String uptoken;
}
