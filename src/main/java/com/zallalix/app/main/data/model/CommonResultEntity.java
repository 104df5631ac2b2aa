package com.zallalix.app.main.data.model;

import service.net.model.BaseModel;

/** 弹窗记录结果 */
public class CommonResultEntity extends BaseModel<CommonResultEntity> {
}
