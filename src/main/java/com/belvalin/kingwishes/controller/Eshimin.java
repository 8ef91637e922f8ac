package com.belvalin.kingwishes.controller;

/**
 * 市民云授权信息，保存在MyApplication.refEshimin中
 */
public class Eshimin {
}
