/*
 * Holds a single url string, mapped by field name.
 */
package com.fennovel.carthings.data.modle;

public class FileUploadResult {
    public String url;
}
