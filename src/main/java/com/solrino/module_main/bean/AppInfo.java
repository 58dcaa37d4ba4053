package com.solrino.module_main.bean;

import app.activity.BaseResult;

/**
 * 公共应用信息 返回值 (the home list's app menu; data as the server keeps it, {apps[{name}]})
 */
public class AppInfo extends BaseResult<Object> {
}
