/*
 * Supplies a new OrderHandler on each call, typed as IOrder.
 */
package com.pelvelix.http.factory;

import com.pelvelix.http.handler.OrderHandler;
import com.pelvelix.interfaces.IOrder;

public class OrderFactory {
    public static IOrder create(){
        return new OrderHandler();
    }
}
