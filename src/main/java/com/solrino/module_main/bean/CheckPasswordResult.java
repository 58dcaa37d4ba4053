package com.solrino.module_main.bean;

import app.activity.BaseResult;

/**
 * 检查密码 返回值
 */
public class CheckPasswordResult extends BaseResult<String> {


}
