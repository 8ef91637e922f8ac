package com.belvalin.EmployeeBenefit.data.bean;

import java.util.LinkedList;

/**
 * 描述：这是地区信息实体，其中递归包含。<br/>
 * 该实体包含地址信息的一个分节点
 */
public class Zone {
    /**
     * 区域名称
     */
    public String title;
    /**
     * 区域ID
     */
    public int dataId;
    /**
     * 这是该节点的下一层集合，如果不存在则为<code>null</code>或者大小为0。
     */
    public LinkedList<Zone> children;
}
