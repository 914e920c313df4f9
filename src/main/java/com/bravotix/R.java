package com.bravotix;

public final class R {
  private R() {}

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launch=0x7f0f0000;

    public static int ic_launcher=0x7f0f0001;

    public static int ic_launcher_round=0x7f0f0002;
  }

  public static final class color {
    private color() {}

    public static int modo_black=0x7f0600bd;
  }

  public static final class string {
    private string() {}

    public static int app_name=0x7f120057;

    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f1200a9;

    public static int facebook_app_id=0x7f12011b;

    public static int facebook_client_token=0x7f12011c;

    public static int fb_login_protocol_scheme=0x7f120121;

    public static int gcm_defaultSenderId=0x7f120123;

    public static int google_api_key=0x7f120124;

    public static int google_app_id=0x7f120125;

    public static int google_crash_reporting_api_key=0x7f120126;

    public static int google_storage_bucket=0x7f120127;

    public static int loading=0x7f12012e;

    public static int project_id=0x7f12017e;

    public static int update_fail=0x7f1201ac;
  }

  public static final class layout {
    private layout() {}

    public static int activity_loading=0x7f0d001c;

    public static int dialog_loading=0x7f0d0050;

    public static int launch_screen=0x7f0d005e;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_stat_ic_notification=0x7f080189;

    public static int loading=0x7f08018a;

    public static int loginnew_ic_jdt=0x7f08018b;

    public static int plugin_progressbar_horizontal=0x7f0801be;

    public static int progressbar_horizontal=0x7f0801c0;

    public static int rn_edit_text_material=0x7f0801c4;

    public static int splash_bg=0x7f0801c8;

    public static int welcome=0x7f0801d1;
  }

  public static final class id {
    private id() {}

    public static int iv_loading=0x7f0a01ab;

    public static int ll_loading=0x7f0a01c3;

    public static int progress=0x7f0a0223;

    public static int tv_loading=0x7f0a02ba;

    public static int tv_progress=0x7f0a02bc;

    public static int tv_rn=0x7f0a02c0;

    public static int tv_sdk=0x7f0a02c1;
  }

  public static final class style {
    private style() {}

    public static int AppTheme=0x7f13002a;

    public static int DevSettingsTheme=0x7f130101;

    public static int SplashScreen_Fullscreen=0x7f130177;

    public static int SplashScreen_SplashAnimation=0x7f130178;

    public static int SplashScreen_SplashTheme=0x7f130179;

    public static int progressbarStyle_Horizontal=0x7f130341;

    public static int translucent=0x7f130345;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port=0x7f0b0019;

    public static int react_native_inspector_proxy_port=0x7f0b001a;
  }

  public static final class xml {
    private xml() {}

    public static int network_config=0x7f150004;
  }
}
