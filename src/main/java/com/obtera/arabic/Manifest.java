/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.obtera.arabic;

public final class Manifest {

    /** Permission definitions. */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.obtera.arabic.permission.C2D_MESSAGE";
    }

}
