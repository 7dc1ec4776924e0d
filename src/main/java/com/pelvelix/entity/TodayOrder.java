/*
 * One row of the day's receivables: order number, amount due and amount actually paid, all kept as
 * strings.
 */
package com.pelvelix.entity;

import com.pelvelix.base.BaseEntity;

/**
 * 今日应收的订单
 */
public class TodayOrder extends BaseEntity {
    private String orderNo;
    private String totalAmount;
    private String actualAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getActualAmount() {
        return actualAmount;
    }
}
