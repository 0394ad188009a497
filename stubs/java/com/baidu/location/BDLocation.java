// Stand-in for the Baidu location SDK's fix: keeps the position and address the stand-in LocationClient read from its settings.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String province, String city, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.addrStr = addrStr;
    }

    /**
     * 0: the fix comes from the stub.* system properties, not from a device.
     */
    public int getLocType() {
        return 0;
    }

    public String getLocTypeDescription() {
        return "stub.lat/stub.lon";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The stand-in device measures no heading, accuracy or speed. */
    public float getDirection() {
        return 0f;
    }

    public float getRadius() {
        return 0f;
    }

    public float getSpeed() {
        return 0f;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
