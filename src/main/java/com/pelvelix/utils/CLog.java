/*
 * Prints info messages to standard output after a fixed marker prefix.
 */
package com.pelvelix.utils;

public class CLog {

    public static void i(String msg) {
        System.out.println("MSG\t<----------->\t" + msg);
    }
}
