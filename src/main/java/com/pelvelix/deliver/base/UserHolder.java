/*
 * Static holder for the login result that fragments read request parameters from.
 */
package com.pelvelix.deliver.base;

import com.pelvelix.entity.LoginResult;

public class UserHolder {

    public static LoginResult loginResult;
}
