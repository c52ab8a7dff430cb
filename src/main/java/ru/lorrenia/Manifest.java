/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant.
 */
package ru.lorrenia;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "ru.lorrenia.permission.C2D_MESSAGE";
  }
}
