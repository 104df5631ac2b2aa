/*
 * Response model holding a list of city names as strings.
 */
package com.alvobex.passport.data.model;

import pass.service.net.model.BaseModel;

import java.util.List;

/**
 * Cities to choose the student's city from.
 */
public class CityListBean extends BaseModel<CityListBean> {
    public List<String> list;
}
