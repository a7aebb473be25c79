package ru.zenratra;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher = 0x7f070006;
  }

  public static final class string {
    private string() {}

    public static int add_counterparty = 0x7f0b0000;

    public static int app_name = 0x7f0b0002;

    public static int in_progress = 0x7f0b000f;

    public static int nav_home = 0x7f0b004a;

    public static int nav_reports = 0x7f0b004b;

    public static int nav_settings = 0x7f0b004c;

    public static int permission_call_log_rationale = 0x7f0b004f;

    public static int stop = 0x7f0b0057;
  }

  public static final class style {
    private style() {}

    public static int Theme_Timekeeping = 0x7f0c000a;
  }

  public static final class xml {
    private xml() {}

    public static int file_paths = 0x7f0e0000;
  }
}
