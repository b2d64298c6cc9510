package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one fix, its coordinates and its address parts.
 */
public class BDLocation {

    /** The address line of a fix, read as {@code getAddress().address}. */
    public static class Address {
        public final String address;

        public Address(String address) {
            this.address = address;
        }
    }

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String street;
    private final Address address;

    /** address null means the fix has no address. */
    public BDLocation(double latitude, double longitude, String province, String city,
            String district, String street, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.address = address == null ? null : new Address(address);
    }

    public boolean hasAddr() {
        return address != null;
    }

    public Address getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
