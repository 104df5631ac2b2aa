/*
 * Plain serializable holder for agreement text: a note plus a list of id and content entries.
 */
package com.zallalix.app.main.data.model;

import java.io.Serializable;
import java.util.List;

public class AgreementEntity implements Serializable {

    public String note;

    public List<Detail> detail;

    public static class Detail implements Serializable{
        public String id;

        public String content;
    }
}
