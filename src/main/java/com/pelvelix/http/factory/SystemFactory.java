/*
 * Supplies a new SystemHandler on each call, seen only as ISystem.
 */
package com.pelvelix.http.factory;

import com.pelvelix.http.handler.SystemHandler;
import com.pelvelix.interfaces.ISystem;

public class SystemFactory {
    public static ISystem create(){
        return new SystemHandler();
    }
}
