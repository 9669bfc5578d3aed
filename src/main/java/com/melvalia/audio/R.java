package com.melvalia.audio;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f060021;

    public static int purple_200 = 0x7f060078;

    public static int purple_500 = 0x7f060079;

    public static int purple_700 = 0x7f06007a;

    public static int teal_200 = 0x7f060087;

    public static int teal_700 = 0x7f060088;

    public static int white = 0x7f060095;

    private color() {}
  }

  public static final class drawable {
    public static int bg_mine_light = 0x7f080058;

    public static int ic_album_detail_collect_normal = 0x7f0800b2;

    public static int ic_album_detail_collect_seleted = 0x7f0800b3;

    public static int ic_album_detail_share = 0x7f0800b4;

    public static int ic_album_track_sort = 0x7f0800b5;

    public static int ic_app_name = 0x7f0800b6;

    public static int ic_associate_album = 0x7f0800b7;

    public static int ic_associate_announcer = 0x7f0800b8;

    public static int ic_back = 0x7f0800b9;

    public static int ic_bookshelf_search = 0x7f0800ba;

    public static int ic_edit_mode_normal = 0x7f0800c1;

    public static int ic_edit_mode_selected = 0x7f0800c2;

    public static int ic_float_player_pause_btn = 0x7f0800c3;

    public static int ic_float_player_play_btn = 0x7f0800c4;

    public static int ic_group_change = 0x7f0800c5;

    public static int ic_homepage_search_bar = 0x7f0800c6;

    public static int ic_hot_search = 0x7f0800ef;

    public static int ic_item_goto = 0x7f0800c7;

    public static int ic_item_more = 0x7f0800c8;

    public static int ic_launcher_background = 0x7f0800c9;

    public static int ic_launcher_foreground = 0x7f0800ca;

    public static int ic_logo = 0x7f0800cb;

    public static int ic_nav_bookshelf_normal = 0x7f0800cc;

    public static int ic_nav_bookshelf_selected = 0x7f0800cd;

    public static int ic_nav_category_normal = 0x7f0800ce;

    public static int ic_nav_category_selected = 0x7f0800cf;

    public static int ic_nav_homepage_normal = 0x7f0800d0;

    public static int ic_nav_homepage_selected = 0x7f0800d1;

    public static int ic_nav_mine_normal = 0x7f0800d2;

    public static int ic_nav_mine_selected = 0x7f0800d3;

    public static int ic_player_add_bookshelf = 0x7f0800d4;

    public static int ic_player_backward = 0x7f0800d5;

    public static int ic_player_forward = 0x7f0800d6;

    public static int ic_player_list_btn = 0x7f0800d7;

    public static int ic_player_pause = 0x7f0800d8;

    public static int ic_player_play = 0x7f0800d9;

    public static int ic_player_remove_bookshelf = 0x7f0800da;

    public static int ic_player_seek_to_next = 0x7f0800db;

    public static int ic_player_seek_to_previous = 0x7f0800dc;

    public static int ic_player_setting_selected = 0x7f0800dd;

    public static int ic_player_skip_btn = 0x7f0800de;

    public static int ic_player_speed_btn = 0x7f0800df;

    public static int ic_player_timing_btn = 0x7f0800e0;

    public static int ic_search_bar = 0x7f0800e1;

    public static int ic_search_bar_close = 0x7f0800e2;

    public static int ic_search_history_clear = 0x7f0800e3;

    public static int ic_setting_clear_cache = 0x7f0800e4;

    public static int ic_setting_contact = 0x7f0800e5;

    public static int ic_setting_feedback = 0x7f0800e6;

    public static int ic_setting_logout = 0x7f0800e7;

    public static int ic_setting_notice = 0x7f0800e8;

    public static int ic_setting_please = 0x7f0800e9;

    public static int ic_setting_share = 0x7f0800ea;

    public static int ic_setting_update = 0x7f0800eb;

    public static int ic_text_star = 0x7f0800ec;

    public static int ic_track_player_report = 0x7f0800ed;

    public static int ic_track_player_retract = 0x7f0800ee;

    private drawable() {}
  }

  public static final class mipmap {
    public static int default_cover = 0x7f0e0000;

    public static int default_user_cover = 0x7f0e0001;

    public static int ic_launcher = 0x7f0e0002;

    public static int ic_launcher_foreground = 0x7f0e0003;

    public static int ic_launcher_round = 0x7f0e0004;

    private mipmap() {}
  }

  public static final class raw {
    public static int loading = 0x7f100001;

    public static int track_playing = 0x7f100002;

    private raw() {}
  }

  public static final class string {
    public static int app_name = 0x7f11001c;

    public static int app_short_name = 0x7f11001d;

    public static int contact_email_text = 0x7f110028;

    public static int nav_bookshelf = 0x7f1100c6;

    public static int nav_category = 0x7f1100c7;

    public static int nav_homepage = 0x7f1100c8;

    public static int nav_mine = 0x7f1100c9;

    private string() {}
  }

  public static final class style {
    public static int Theme_Audio = 0x7f120145;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f140000;

    public static int data_extraction_rules = 0x7f140001;

    public static int gdt_file_path = 0x7f140002;

    public static int network_security_config = 0x7f140004;

    public static int pangle_file_paths = 0x7f140005;

    private xml() {}
  }
}
