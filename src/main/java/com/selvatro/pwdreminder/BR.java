package com.selvatro.pwdreminder;

/**
 * Variable ids of list_item's binding.
 */
public class BR {
  public static final int _all = 0;

  public static final int binder = 1;

  public static final int item = 2;

  public static final int position = 4;
}
