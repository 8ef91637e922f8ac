/*
 * Consultation detail that holds the doctor replies. Each replaysList entry carries the replying
 * doctor's name, avatar and department, plus the reply text and time as strings.
 */
package com.belvalin.EmployeeBenefit.data.bean.inquirycenter;

import java.util.List;

/**
 * 问诊详情：医生回复
 */
public class RecordDetailModel {

    /**
     * Not initialised here, so check for null before iterating.
     */
    public List<replaysList> replays;

    public List<replaysList> getReplays() {
        return replays;
    }

    /**
     * 医生回复
     */
    public static class replaysList {
        public String doctorName;
        public String doctorIcon;
        public String department;
        public String replayContent;
        public String replayTime;

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoctorIcon() {
            return doctorIcon;
        }

        public String getDepartment() {
            return department;
        }

        public String getReplayContent() {
            return replayContent;
        }

        public String getReplayTime() {
            return replayTime;
        }
    }
}
