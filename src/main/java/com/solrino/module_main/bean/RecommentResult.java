package com.solrino.module_main.bean;

import java.util.List;

import app.activity.BaseResult;

/**
 * 推荐资源 返回值
 */
public class RecommentResult extends BaseResult<List<Recomment>> {
}
