/*
 * One order as returned by the order list request, filled by Jackson through field access. Money,
 * status and pay way all stay strings, so screens format or compare them as text.
 */
package com.pelvelix.entity;

import com.pelvelix.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */
public class Order extends BaseEntity {
    private String orderId;
    private String orderNo;
    private String deliveryStatus; // 配送状态 0未配送 1在配送 2已完成
    private String createTime;
    private String receiver;
    private String receivePhone;
    private String address;
    private String totalAmount;    // 应付
    private String actualAmount;   // 实付
    private String payWay;
    private String remarks;
    /**
     * Starts as an empty list, so an order whose JSON has no detail key still yields a list rather
     * than null.
     */
    private List<OrderDetail> detail = new ArrayList<>();

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getAddress() {
        return address;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Returns the field itself, so changes to the list change this order.
     */
    public List<OrderDetail> getDetail() {
        return detail;
    }
}
