package com.meltalix.xyx.hlxcxx.huawei;

public final class BuildConfig {

   /** Whether the build type is debug or not. */
   public static final boolean DEBUG = false;
   /** The application Id of the main module (this one). */
   public static final String APPLICATION_ID = "com.meltalix.xmwzdq.ggdttw.huawei";
   /** The build type name of the main module (this one). */
   public static final String BUILD_TYPE = "release";
   /** The version code of the main module (this one). */
   public static final int VERSION_CODE = 22;
   /** The version name of the main module (this one). */
   public static final String VERSION_NAME = "2.0";
}
