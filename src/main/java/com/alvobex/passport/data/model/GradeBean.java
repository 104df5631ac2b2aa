/*
 * Response model of grade entries, each an id string with a display name.
 */
package com.alvobex.passport.data.model;

import pass.service.net.model.BaseModel;

import java.util.List;

/**
 * Grades to choose the student's grade from.
 */
public class GradeBean extends BaseModel<GradeBean> {
    public List<ListBean> list;

    public static class ListBean {
        public String id;
        public String name;
    }
}
