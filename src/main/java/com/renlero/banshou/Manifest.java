/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.renlero.banshou;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.renlero.banshou.permission.JPUSH_MESSAGE";
  }
}
