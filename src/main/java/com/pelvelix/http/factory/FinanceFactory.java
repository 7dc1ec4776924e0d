/*
 * Hands out finance request handling as an IFinance, building a fresh FinanceHandler on each call.
 */
package com.pelvelix.http.factory;

import com.pelvelix.http.handler.FinanceHandler;
import com.pelvelix.interfaces.IFinance;

public class FinanceFactory {
    public static IFinance create(){
        return new FinanceHandler();
    }
}
