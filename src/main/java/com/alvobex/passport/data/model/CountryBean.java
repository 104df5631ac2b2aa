/*
 * Response model of country entries: Chinese name, calling code, ISO code and a default marker.
 */
package com.alvobex.passport.data.model;

import pass.service.net.model.BaseModel;

import java.util.List;

/**
 * Country calling codes for the phone fields.
 */
public class CountryBean extends BaseModel<CountryBean> {
    public List<ListBean> list;

    public static class ListBean {
        public String name_zh;
        public String phone_code;
        public String iso;
        /**
         * 1 marks the entry that PassActivity.requestCountrySuccess selects; its phone_code is
         * then shown with a leading plus and used for requests.
         */
        public int is_default;

        public String getName_zh() {
            return name_zh;
        }

        public String getPhone_code() {
            return phone_code;
        }

        public String getIso() {
            return iso;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
