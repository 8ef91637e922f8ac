/*
 * Serializable holder for one inquiry-center record, holding the member's question (content, pic,
 * attachment, askTime, age, sex, memberIcon), the doctor side (doctorName, doctorIcon, department,
 * replayContent, replayTime, replayNum), an unread marker and a numeric id. Every field is a
 * private property with a matching getter and setter and no logic, so whatever a caller or
 * deserializer sets is returned unchanged. Because it implements Serializable, a whole record can
 * be written and read back through standard Java serialization.
 */
package com.belvalin.EmployeeBenefit.data.bean.inquirycenter;

import java.io.Serializable;

public class InquiryCenterModel implements Serializable {

    private String askTime;
    /**
     * The only primitive field, so it reads 0 when never set, while every other field is a String
     * and reads null.
     */
    private int id;
    private String memberIcon;
    private String sex;
    private String doctorIcon;
    private String department;
    private String replayContent;
    private String doctorName;
    /**
     * Kept as text rather than a boolean or count, so callers must compare or parse the string
     * themselves.
     */
    private String hasNotReadMsg;
    /**
     * Age is held as a String, so any arithmetic or comparison on it needs parsing first.
     */
    private String age;
    /**
     * The reply count is text too, so a caller must parse it to an integer before comparing or
     * adding to it.
     */
    private String replayNum;
    private String content;
    private String pic;
    private String attachment;

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getHasNotReadMsg() {
        return hasNotReadMsg;
    }

    public void setHasNotReadMsg(String hasNotReadMsg) {
        this.hasNotReadMsg = hasNotReadMsg;
    }

    /**
     * Declared among the accessors, but it is an ordinary private field, serialized and accessed
     * like the rest.
     */
    private String replayTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMemberIcon() {
        return memberIcon;
    }

    public void setMemberIcon(String memberIcon) {
        this.memberIcon = memberIcon;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getReplayNum() {
        return replayNum;
    }

    public void setReplayNum(String replayNum) {
        this.replayNum = replayNum;
    }

    public String getAskTime() {
        return askTime;
    }

    public void setAskTime(String askTime) {
        this.askTime = askTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDoctorIcon() {
        return doctorIcon;
    }

    public void setDoctorIcon(String doctorIcon) {
        this.doctorIcon = doctorIcon;
    }

    public String getReplayTime() {
        return replayTime;
    }

    public void setReplayTime(String replayTime) {
        this.replayTime = replayTime;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getReplayContent() {
        return replayContent;
    }

    public void setReplayContent(String replayContent) {
        this.replayContent = replayContent;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
}
