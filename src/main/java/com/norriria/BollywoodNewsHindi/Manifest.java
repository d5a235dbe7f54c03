/*
 * Holds the name of the custom C2D_MESSAGE permission as a constant.
 */
package com.norriria.BollywoodNewsHindi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.norriria.BollywoodNewsHindi.permission.C2D_MESSAGE";
    }
}
