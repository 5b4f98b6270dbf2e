/*
 * Holds the package-scoped C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.pellevex.mantshirtsuiteditor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.pellevex.mantshirtsuiteditor.permission.C2D_MESSAGE";
  }
}
