/*
 * Groups review data: the top three comments, a total count and a first comment.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluateBean implements Serializable {
    public List<Comment> topThree;
    public Integer num;
    public Comment first;
}
