// Stand-in for the address of Baidu's location SDK (not served; see LocationClient).
package com.baidu.location;

public class Address {

    public String address;
    public String country;
    public String province;
    public String city;
    public String district;
}
