/*
 * Pairs a total actual amount, kept as a string, with the list of TodayOrder entries.
 */
package com.pelvelix.entity;

import java.util.ArrayList;
import java.util.List;

public class TodayOrders {
    private String totalActualAmount;
    /**
     * The list starts empty, so getTodayData returns a non-null list until setTodayData stores
     * something else, including null.
     */
    private List<TodayOrder> todayData = new ArrayList<>();

    public String getTotalActualAmount() {
        return totalActualAmount;
    }

    public void setTotalActualAmount(String totalActualAmount) {
        this.totalActualAmount = totalActualAmount;
    }

    public List<TodayOrder> getTodayData() {
        return todayData;
    }

    public void setTodayData(List<TodayOrder> todayData) {
        this.todayData = todayData;
    }

}
