package com.solrino.module_main.bean;

import app.activity.BaseResult;

/**
 * 轮播图片列表 返回值 (the home list's banner pictures; data as the server keeps it, {infosList[{abbrevpic}]})
 */
public class PicInfoList extends BaseResult<Object> {
}
