/*
 * Holds four integer order counts: starting, total, completed and completion rate. The accessors
 * only store and return values, so successPercent is never derived from actualOrder and totalOrder
 * here, and whoever fills the object must keep them consistent.
 */
package com.pelvelix.entity;

import com.pelvelix.base.BaseEntity;

public class MissionData extends BaseEntity {
    private int startOrder;     // 起始数量
    private int totalOrder;     // 总数量
    private int actualOrder;    // 完成数量
    private int successPercent; // 完成率

    public int getStartOrder() {
        return startOrder;
    }

    public void setStartOrder(int startOrder) {
        this.startOrder = startOrder;
    }

    public int getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(int totalOrder) {
        this.totalOrder = totalOrder;
    }

    public int getActualOrder() {
        return actualOrder;
    }

    public void setActualOrder(int actualOrder) {
        this.actualOrder = actualOrder;
    }

    public int getSuccessPercent() {
        return successPercent;
    }

    public void setSuccessPercent(int successPercent) {
        this.successPercent = successPercent;
    }

}
