/*
 * Supplies a new UserHandler on each call, typed as IUser.
 */
package com.pelvelix.http.factory;

import com.pelvelix.http.handler.UserHandler;
import com.pelvelix.interfaces.IUser;

public class UserFactory {
    public static IUser create(){
        return new UserHandler();
    }
}
