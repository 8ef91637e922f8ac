/*
 * Holds one unread count as a boxed Integer, which stays null until set.
 */
package com.belvalin.EmployeeBenefit.data.bean.inquirycenter;

public class QuestionNotReadModel{

	private Integer unRead;

	public Integer getUnRead(){
		return unRead;
	}

	public void setUnRead(Integer unRead){
		this.unRead = unRead;
	}
}
