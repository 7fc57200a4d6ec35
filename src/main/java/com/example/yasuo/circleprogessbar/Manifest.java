/*
 * Holds the name of the C2D_MESSAGE permission as a string constant.
 */
package com.example.yasuo.circleprogessbar;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.speed.test.internet.speed.permission.C2D_MESSAGE";
    }
}
