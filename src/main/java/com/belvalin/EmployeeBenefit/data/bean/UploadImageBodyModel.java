/*
 * Parameters for uploading claim images: strings that identify the batch and document category,
 * plus the image files. files is not initialised here.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.io.File;
import java.util.ArrayList;

/**
 * 理赔图片上传参数
 */
public class UploadImageBodyModel {

    //资料类别名称
    public String imagetype;
    public String applyType;
    public String groupId;
    public String flag;
    //批次号
    public String applyId;
    //资料类别id
    public String caseId;
    public ArrayList<File> files;
}
