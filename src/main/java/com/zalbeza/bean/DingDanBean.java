/*
 * Read-only holder for the order list answer. It has private fields and no setters, so only
 * reflection-based JSON mapping fills it, and each field name must equal its JSON key.
 */
package com.zalbeza.bean;

import java.util.List;

/** The order list answer: {"result_code":200,"result_data":[…]}. */
public class DingDanBean {
    private int result_code;
    private List<ResultDataBean> result_data;

    public int getResult_code() {
        return result_code;
    }

    public List<ResultDataBean> getResult_data() {
        return result_data;
    }

    /**
     * One order row. In the tests, rows under the yfk tab all have order_type 2, and rows under
     * the tab that sends 4,5,8 have order_type 4, 5 or 8.
     */
    public static class ResultDataBean {
        private String order_id;
        private String create_order_time;
        private String auction_pict_url;
        private String auction_title;
        private int auctioninfo_type;
        private String integral;
        /**
         * Unlike order_price and integral, which arrive as strings, the paid amount is a number.
         */
        private double real_pay;
        private String order_price;
        private int auction_amount;
        private int order_type;

        public String getOrder_id() {
            return order_id;
        }

        public String getCreate_order_time() {
            return create_order_time;
        }

        public String getAuction_pict_url() {
            return auction_pict_url;
        }

        public String getAuction_title() {
            return auction_title;
        }

        public int getAuctioninfo_type() {
            return auctioninfo_type;
        }

        public String getIntegral() {
            return integral;
        }

        public double getReal_pay() {
            return real_pay;
        }

        public String getOrder_price() {
            return order_price;
        }

        public int getAuction_amount() {
            return auction_amount;
        }

        public int getOrder_type() {
            return order_type;
        }
    }
}
