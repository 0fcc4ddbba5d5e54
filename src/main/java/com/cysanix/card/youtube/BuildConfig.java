package com.cysanix.card.youtube;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
