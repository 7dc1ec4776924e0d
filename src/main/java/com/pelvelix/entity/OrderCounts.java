/*
 * Holds the year, today and month order counts as strings, with accessors that only store and
 * return them.
 */
package com.pelvelix.entity;

import com.pelvelix.base.BaseEntity;

public class OrderCounts extends BaseEntity {

    private String yearOrder;
    private String todayOrder;
    private String monthOrder;

    public String getYearOrder() {
        return yearOrder;
    }

    public void setYearOrder(String yearOrder) {
        this.yearOrder = yearOrder;
    }

    public String getTodayOrder() {
        return todayOrder;
    }

    public void setTodayOrder(String todayOrder) {
        this.todayOrder = todayOrder;
    }

    public String getMonthOrder() {
        return monthOrder;
    }

    public void setMonthOrder(String monthOrder) {
        this.monthOrder = monthOrder;
    }

    /**
     * Each value is quoted in the output, e.g. OrderCounts{yearOrder='12', todayOrder='3',
     * monthOrder='7'}; a null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "OrderCounts{" +
                "yearOrder='" + yearOrder + '\'' +
                ", todayOrder='" + todayOrder + '\'' +
                ", monthOrder='" + monthOrder + '\'' +
                '}';
    }
}
