/*
 * Holds an id together with an urgent contact's name, mobile and relationship, all as strings.
 */
package com.fennovel.carthings.data.modle;

public class Contact {
    public String id;
    public String urgent_name;
    public String urgent_mobile;
    public String urgent_relationship;
}
