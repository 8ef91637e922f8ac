/*
 * Request body for submitting a question: target type, comma-separated target ids, sender, message
 * text and a list of attached files.
 */
package com.belvalin.EmployeeBenefit.data.bean.inquirycenter;

import java.io.File;
import java.util.ArrayList;

/**
 * 提交提问参数
 */
public class SendInquiryBodyModel {

    public String target_type;
    //医生id，逗号分隔
    public String target;
    public String from;
    public String msg;
    public ArrayList<File> files;
}
