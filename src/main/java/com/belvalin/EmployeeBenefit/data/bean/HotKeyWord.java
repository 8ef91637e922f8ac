/*
 * Holds the list of popular search keywords as plain strings.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.util.LinkedList;

public class HotKeyWord {

    /**
     * 热门搜索
     */
    public LinkedList<String> hotSearch;

}
