/*
 * Describes one store: area and city codes, phone number, distance, coordinates, name, type, a
 * logo list and street address. Latitude and longitude are boxed Doubles and may be null, so
 * unboxing them without a check throws NullPointerException.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.io.Serializable;
import java.util.LinkedList;

public class Drugstore implements Serializable{

  /*
  * 区域代码
  *
  * */
    public String area;

    /*
    * 城市代码
    * */
    public String city;
    /*
    * 联系电话
    * */
    public String phoneno;
    /*
    * 距离
    * */
    public int distance;
    /*
    * 地址 lat
    * */
    public Double latitude;
    /*
    * 地址 lng
    * */
    public Double longitude;

    /*
    * 店铺名称
    * */
    public String shopName;
    /*
    * 店铺类型
    * */
    public int shopType;
    /*
    * 店铺logo
    * */
    public LinkedList<String> shopLogos;
    /*
    * 店铺地址
    * */
    public String detailAddress;


}
