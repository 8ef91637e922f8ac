/*
 * Holds the filter choices for doctor lookup: lists of positions, areas and departments, each
 * given as code-and-name Area pairs.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.util.LinkedList;

public class FamousDoctorsContidions {

    /**
     * 职位
     */
    public LinkedList<Area> positionList;

    /**
     * 地点
     */
    public LinkedList<Area> areaList;

    /**
     * 科室
     */
    public LinkedList<Area> departmentList;

}
