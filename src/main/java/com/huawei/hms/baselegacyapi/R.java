package com.huawei.hms.baselegacyapi;

public final class R {

  private R() {

  }

  public static final class color {

    public static final int emui_color_gray_1 = 2130968629;

    public static final int emui_color_gray_10 = 2130968630;

    public static final int emui_color_gray_7 = 2130968631;

    private color() {

    }
  }

  public static final class layout {

    public static final int activity_endisable_service = 2131296285;

    private layout() {

    }
  }

  public static final class id {

    public static final int enable_service_text = 2131165304;

    private id() {

    }
  }

  public static final class string {

    public static final int hms_apk_not_installed_hints = 2131427592;

    public static final int hms_bindfaildlg_message = 2131427593;

    public static final int hms_bindfaildlg_title = 2131427594;

    public static final int hms_confirm = 2131427600;

    public static final int hms_is_spoof = 2131427618;

    public static final int hms_spoof_hints = 2131427620;

    private string() {

    }
  }

  public static final class style {

    public static final int Base_Translucent = 2131493028;

    private style() {

    }
  }
}
