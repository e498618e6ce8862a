/*
 * Assigns fixed integer ids, 0 through 4, to the names _all, device, locationClick, photoClick and
 * registerClick.
 */
package com.obrevia.binmanager;

public class BR {
  public static final int _all = 0;

  public static final int device = 1;

  public static final int locationClick = 2;

  public static final int photoClick = 3;

  public static final int registerClick = 4;
}
