/*
 * A doctor available for consultation, with id, name, avatar and department exposed through
 * getters.
 */
package com.belvalin.EmployeeBenefit.data.bean.inquirycenter;

/**
 * 可咨询的医生
 */
public class DoctorsModel {

    public String doctorId;
    public String doctorName;
    public String doctorIcon;
    public String department;

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorIcon() {
        return doctorIcon;
    }

    public String getDepartment() {
        return department;
    }
}
