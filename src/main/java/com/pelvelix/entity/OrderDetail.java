/*
 * One goods line of an order: item name, quantity and unit sale price, all kept as strings.
 */
package com.pelvelix.entity;

import com.pelvelix.base.BaseEntity;

/**
 * 订单中的商品
 */
public class OrderDetail extends BaseEntity {
    private String itemName;
    private String nums;
    private String salePrice;

    public String getItemName() {
        return itemName;
    }

    public String getNums() {
        return nums;
    }

    public String getSalePrice() {
        return salePrice;
    }
}
