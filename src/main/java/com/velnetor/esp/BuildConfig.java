package com.velnetor.esp;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
