package com.fennovel.carthings.data.modle;

import com.fennovel.carthings.util.Constants;

/**
 * 省市区。Region lists come from three backends: the cert and house lists give id and name, the
 * mall's province, city and district lists give the level's own code (province_id, city_id,
 * district_id), read through getId(RegionType).
 */
public class Region implements BaseModel {
    private String id;
    private String name;
    private String province_id;
    private String city_id;
    private String district_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId(Constants.RegionType type) {
        switch (type) {
            case PROVINCE:
                return province_id;
            case CITY:
                return city_id;
            default:
                return district_id;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    /**
     * 滚轮选择器显示的文字
     */
    @Override
    public String toString() {
        return name;
    }
}
