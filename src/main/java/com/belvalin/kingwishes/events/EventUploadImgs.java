package com.belvalin.kingwishes.events;

/**
 * FileName: EventUploadImgs
 * Description: 上传附件图片事件
 */
public class EventUploadImgs {
}
