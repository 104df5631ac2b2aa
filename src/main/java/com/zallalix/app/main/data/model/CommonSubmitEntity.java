package com.zallalix.app.main.data.model;

import service.net.model.BaseModel;

/** 弹窗提交结果 */
public class CommonSubmitEntity extends BaseModel<CommonSubmitEntity> {
}
