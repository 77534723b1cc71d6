package tp.moba.evadingstar;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
