package de.dralanex.usedom;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int BVCDYellow=0x7f06000e;
        public static final int BackgroundButton=0x7f060007;
        public static final int BackgroundButtonPressed=0x7f060008;
        public static final int BackgroundDark=0x7f060004;
        public static final int BackgroundDarkTransparent=0x7f060006;
        public static final int BackgroundLight=0x7f060003;
        public static final int BackgroundLightTransparent=0x7f060005;
        public static final int FirstLevelTextColor=0x7f060001;
        public static final int GrayColor=0x7f060000;
        public static final int LoginBackground=0x7f06000c;
        public static final int LoginForeground=0x7f06000d;
        public static final int PoiTeaserTextColour=0x7f06000b;
        public static final int SecondLevelTextColor=0x7f060002;
        public static final int TextGray=0x7f060009;
        public static final int TextLight=0x7f06000a;
        public static final int White=0x7f06000f;
    }
    public static final class drawable {
        public static final int androidmarker=0x7f020000;
        public static final int balloon_overlay_bg_selector=0x7f020001;
        public static final int balloon_overlay_close=0x7f020002;
        public static final int balloon_overlay_focused=0x7f020003;
        public static final int balloon_overlay_unfocused=0x7f020004;
        public static final int banner=0x7f020005;
        public static final int banner_foreground=0x7f020006;
        public static final int bvcd=0x7f020007;
        public static final int bvcd_down=0x7f020008;
        public static final int bvcd_s=0x7f020009;
        public static final int bvcd_under=0x7f02000a;
        public static final int bvcd_upper=0x7f02000b;
        public static final int camping=0x7f02000c;
        public static final int camping_a_to_z=0x7f02000d;
        public static final int camping_a_to_z_s=0x7f02000e;
        public static final int camping_s=0x7f02000f;
        public static final int icon=0x7f020010;
        public static final int impressions=0x7f020011;
        public static final int impressions_s=0x7f020012;
        public static final int impressum=0x7f020013;
        public static final int impressum_s=0x7f020014;
        public static final int karls=0x7f020015;
        public static final int lagerfeuer=0x7f020016;
        public static final int mapoverlay=0x7f020017;
        public static final int pad_adressen_s=0x7f020018;
        public static final int pad_auge_s=0x7f020019;
        public static final int pad_city_walk_s=0x7f02001a;
        public static final int pad_culture_living_s=0x7f02001b;
        public static final int pin=0x7f02001c;
        public static final int poi_line=0x7f02001d;
        public static final int search=0x7f02001e;
        public static final int search_s=0x7f02001f;
        public static final int splashscreenbg=0x7f020020;
        public static final int star=0x7f020021;
        public static final int tab_adressen=0x7f020022;
        public static final int tab_adressen_blue=0x7f020023;
        public static final int tab_adressen_ressource=0x7f020024;
        public static final int tab_auge=0x7f020025;
        public static final int tab_auge_blue=0x7f020026;
        public static final int tab_auge_ressource=0x7f020027;
        public static final int tab_background=0x7f020028;
        public static final int tab_city_walks=0x7f020029;
        public static final int tab_city_walks_blue=0x7f02002a;
        public static final int tab_city_walks_ressource=0x7f02002b;
        public static final int tab_culture_living=0x7f02002c;
        public static final int tab_culture_living_blue=0x7f02002d;
        public static final int tab_culture_living_ressource=0x7f02002e;
        public static final int tab_selected=0x7f02002f;
        public static final int tab_unselected=0x7f020030;
        public static final int tabbar_icon_myguides=0x7f020031;
        public static final int warnowtunnel=0x7f020032;
    }
    public static final class id {
        public static final int GalleryActivity__gallery=0x7f080017;
        public static final int ImageView01=0x7f080008;
        public static final int TabBar=0x7f080027;
        public static final int TabBar_tab__icon=0x7f080028;
        public static final int TabBar_tab__text=0x7f080029;
        public static final int animated_image=0x7f080016;
        public static final int balloon_close=0x7f080004;
        public static final int balloon_inner_layout=0x7f080001;
        public static final int balloon_item_snippet=0x7f080003;
        public static final int balloon_item_title=0x7f080002;
        public static final int balloon_main_layout=0x7f080000;
        public static final int bannerContainer=0x7f08001b;
        public static final int button_bvcd=0x7f08000e;
        public static final int button_camping=0x7f08000b;
        public static final int button_camping_a_to_z=0x7f08000c;
        public static final int button_impressions=0x7f08000a;
        public static final int button_impressum=0x7f080010;
        public static final int button_search=0x7f08000f;
        public static final int bvcdImageButtonOnStartScreen=0x7f080005;
        public static final int contentLayout=0x7f080020;
        public static final int headerLayout=0x7f08001e;
        public static final int imageView1=0x7f080013;
        public static final int imageView2=0x7f080015;
        public static final int imageView_Banner=0x7f08001c;
        public static final int initialSplash=0x7f080018;
        public static final int item_impressum=0x7f08002a;
        public static final int item_mapview=0x7f08002b;
        public static final int layout_middle=0x7f080011;
        public static final int layout_upper=0x7f080007;
        public static final int linearLayout1=0x7f080006;
        public static final int linearLayout2=0x7f080009;
        public static final int linearLayout3=0x7f08000d;
        public static final int mapview=0x7f080012;
        public static final int poidetailview_DescriptionLayout=0x7f080024;
        public static final int poidetailview_FactLayout=0x7f080025;
        public static final int poidetailview_MainImageView=0x7f080023;
        public static final int poidetailview_PictureLayout=0x7f080021;
        public static final int poidetailview_TitleTextView=0x7f08001f;
        public static final int relativeLayout1=0x7f080014;
        public static final int scrollView1=0x7f08001d;
        public static final int searchEditText=0x7f080026;
        public static final int textView1=0x7f080022;
        public static final int webView1=0x7f080019;
        public static final int webView2=0x7f08001a;
    }
    public static final class layout {
        public static final int ballon_overlay=0x7f030000;
        public static final int bcvd_startscreen=0x7f030001;
        public static final int bvcdmapactivity=0x7f030002;
        public static final int entitymapviewactivity=0x7f030003;
        public static final int gallery=0x7f030004;
        public static final int list_item=0x7f030005;
        public static final int main=0x7f030006;
        public static final int mainwebview=0x7f030007;
        public static final int poi_line=0x7f030008;
        public static final int poidetailview=0x7f030009;
        public static final int searchactivity=0x7f03000a;
        public static final int tabbar_tab=0x7f03000b;
    }
    public static final class anim {
        public static final int banner=0x7f040000;
        public static final int fade_in_from_partially=0x7f040001;
        public static final int fade_out_partially=0x7f040002;
        public static final int rostock_banner=0x7f040003;
        public static final int slide_in_left=0x7f040004;
        public static final int slide_in_right=0x7f040005;
    }
    public static final class menu {
        public static final int mainmenu=0x7f070000;
        public static final int mainmenuwithmapoption=0x7f070001;
    }
    public static final class string {
        public static final int FLURRY_ID=0x7f050003;
        public static final int Impressum=0x7f05001d;
        public static final int Kalendar=0x7f050022;
        public static final int Katalog=0x7f05001e;
        public static final int News=0x7f05001f;
        public static final int Wetter=0x7f050020;
        public static final int Willkommen=0x7f050021;
        public static final int app_name=0x7f050008;
        public static final int calendar_url=0x7f050006;
        public static final int catalog_url=0x7f050005;
        public static final int category_token=0x7f05000c;
        public static final int dialog_ok=0x7f050009;
        public static final int error_001_cant_open_database=0x7f05000b;
        public static final int error_title=0x7f05000a;
        public static final int feed_base_url=0x7f050002;
        public static final int feed_city_id=0x7f050000;
        public static final int feed_hotel_id=0x7f050001;
        public static final int hello=0x7f050007;
        public static final int hotel_info=0x7f050014;
        public static final int languages=0x7f050004;
        public static final int local_service_connected=0x7f050018;
        public static final int local_service_label=0x7f050017;
        public static final int local_service_started=0x7f050015;
        public static final int local_service_stopped=0x7f050016;
        public static final int mapview=0x7f05001c;
        public static final int menu_info_title=0x7f050013;
        public static final int menu_item_impressum=0x7f05001a;
        public static final int menu_item_order=0x7f050019;
        public static final int poidetailview_Picture_title=0x7f05000d;
        public static final int search_button=0x7f05001b;
        public static final int tabbar_name_test=0x7f05000e;
        public static final int tabname_addresses=0x7f050012;
        public static final int tabname_city_and_walks=0x7f050010;
        public static final int tabname_cl=0x7f050011;
        public static final int tabname_hotel=0x7f05000f;
    }
}
