/*
 * Holds two image strings and a list of PayList entries, each entry carrying a day count, three
 * double prices and an int timeType. The outer bean only stores the list; it does not sort, filter
 * or compute prices.
 */
package com.bellalia.developer2020.entity;

import java.util.List;

public class VipPriceBean {

    /**
     * alipayImage : string
     * payList : list
     * wxpayImage : string
     */

    private String alipayImage;
    private String wxpayImage;

    /**
     * getPayList returns this list itself, and it is null until setPayList runs, so check it
     * before iterating.
     */
    private List<PayList> payList;

    public String getAlipayImage() {
        return alipayImage;
    }

    public List<PayList> getPayList() {
        return payList;
    }

    public String getWxpayImage() {
        return wxpayImage;
    }

    public void setAlipayImage(String alipayImage) {
        this.alipayImage = alipayImage;
    }

    public void setPayList(List<PayList> payList) {
        this.payList = payList;
    }

    public void setWxpayImage(String wxpayImage) {
        this.wxpayImage = wxpayImage;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing VipPriceBean and must be
     * created as outer.new PayList().
     */
    public class PayList {
        /**
         * day : int
         * dayPrice : double
         * finalPrice : double
         * price : double
         * timeType : int
         */

        private int day;
        /**
         * No relation among day, dayPrice, price and finalPrice is enforced; each double or int
         * holds exactly what its setter was given.
         */
        private double dayPrice;
        private double finalPrice;
        private double price;
        private int timeType;

        public int getDay() {
            return day;
        }

        public double getDayPrice() {
            return dayPrice;
        }

        public double getFinalPrice() {
            return finalPrice;
        }

        public double getPrice() {
            return price;
        }

        public int getTimeType() {
            return timeType;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setDayPrice(double dayPrice) {
            this.dayPrice = dayPrice;
        }

        public void setFinalPrice(double finalPrice) {
            this.finalPrice = finalPrice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }
    }
}
