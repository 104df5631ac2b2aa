package com.zallalix.app.main.data.model;

import service.net.model.BaseModel;

/** 新手引导 */
public class GuideEntity extends BaseModel<GuideEntity> {
}
