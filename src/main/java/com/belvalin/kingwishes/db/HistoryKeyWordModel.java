/*
 * Maps rows of table HistoryKeyWordModel through xUtils annotations: an int primary-key id plus a
 * name string.
 */
package com.belvalin.kingwishes.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "HistoryKeyWordModel")
public class HistoryKeyWordModel {

    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "name")
    public String name;

}
