package com.calteren.moneyspells;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
