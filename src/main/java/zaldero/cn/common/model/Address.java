/*
 * Plain holder for an address split into province, city, district and street. Each field has a
 * getter and a setter that store values as given, with no checks. Every field is null until it is
 * set.
 */
package zaldero.cn.common.model;

public class Address {

    private String province;

    private String city;

    private String district;

    private String street;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

}
