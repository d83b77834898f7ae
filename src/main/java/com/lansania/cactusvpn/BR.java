/*
 * Holds one binding resource identifier constant, with value zero.
 */
package com.lansania.cactusvpn;

public class BR {
  public static final int _all = 0;
}
