/*
 * Gson target for one page of the product list answer. Fields are filled by matching JSON names,
 * so renaming a field breaks its mapping, and a field missing from the answer stays null.
 */
package com.wellano.RubikCube.bean;

import java.util.List;

/**
 * The shop server's product list answer (RequestGetTaobaoList): one page of rows. Prices and
 * amounts come as text.
 */
public class ShopListBean {
    /**
     * Null when the answer has no rows field.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String title;
        private String pictUrl;
        /**
         * Turning this into a number is left to the caller, which has to cope with null or
         * non-numeric text.
         */
        private String zkFinalPrice;
        private String couponAmount;
        private String nick;
        private String volume;
        private String couponShareUrl;
        private String itemUrl;
        /**
         * Each link field may be null independently of the others.
         */
        private String url;
        private String clickUrl;
        private String couponClickUrl;

        public String getTitle() {
            return title;
        }

        public String getPictUrl() {
            return pictUrl;
        }

        public String getZkFinalPrice() {
            return zkFinalPrice;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getNick() {
            return nick;
        }

        public String getVolume() {
            return volume;
        }

        public String getCouponShareUrl() {
            return couponShareUrl;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getCouponClickUrl() {
            return couponClickUrl;
        }
    }
}
