/*
 * The courier's store; only its id is read, and the waiting order list sends it as storeId.
 */
package com.pelvelix.entity;

import com.pelvelix.base.BaseEntity;

/**
 * 门店
 */
public class Store extends BaseEntity {
    private String storeId;

    public String getStoreId() {
        return storeId;
    }
}
