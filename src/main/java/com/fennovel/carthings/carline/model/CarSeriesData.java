/*
 * Holds one car series. The accessors use other names than the fields: getId and setId work on
 * type_id, and getFullname and setFullname work on name.
 */
package com.fennovel.carthings.carline.model;

public class CarSeriesData {
    private int type_id;
    private String name;
    private String logo;

    public int getId() {
        return type_id;
    }

    public void setId(int id) {
        this.type_id = id;
    }

    public String getFullname() {
        return name;
    }

    public void setFullname(String fullname) {
        this.name = fullname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public CarSeriesData(int id, String fullname, String logo) {
        this.type_id = id;
        this.name = fullname;
        this.logo = logo;
    }

}
