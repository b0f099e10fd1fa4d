package com.pelnonex.isymphonyz.thetraffy;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int btn_dial=0x7f020000;
        public static final int btn_dial_touch=0x7f020001;
        public static final int btn_emergencycall=0x7f020002;
        public static final int btn_emergencycall_touch=0x7f020003;
        public static final int btn_info=0x7f020004;
        public static final int btn_info_touch=0x7f020005;
        public static final int btn_nearby=0x7f020006;
        public static final int btn_nearby_touch=0x7f020007;
        public static final int btn_news=0x7f020008;
        public static final int btn_news_touch=0x7f020009;
        public static final int btn_realtime=0x7f02000a;
        public static final int btn_realtime_touch=0x7f02000b;
        public static final int btn_route=0x7f02000c;
        public static final int btn_route_touch=0x7f02000d;
        public static final int btn_standard=0x7f02000e;
        public static final int btn_standard_touch=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int img_background=0x7f020011;
        public static final int img_call=0x7f020012;
        public static final int img_pelnonex=0x7f020013;
        public static final int img_headbar=0x7f020014;
        public static final int img_header=0x7f020015;
        public static final int img_info=0x7f020016;
        public static final int img_nectec=0x7f020017;
        public static final int img_traffy=0x7f020018;
        public static final int img_traffy_old=0x7f020019;
        public static final int img_underconstruction=0x7f02001a;
    }
    public static final class id {
        public static final int btn_dial=0x7f05000a;
        public static final int btn_info=0x7f05000b;
        public static final int btn_nearby=0x7f050008;
        public static final int btn_news=0x7f050009;
        public static final int btn_normal=0x7f050006;
        public static final int btn_realtime=0x7f050016;
        public static final int btn_route=0x7f050007;
        public static final int horizontalScrollView=0x7f050004;
        public static final int img_call=0x7f05000e;
        public static final int img_cam=0x7f050001;
        public static final int img_landingpage=0x7f05000c;
        public static final int img_preview=0x7f050012;
        public static final int layout_header=0x7f050003;
        public static final int layout_list=0x7f05000d;
        public static final int layout_menu=0x7f050005;
        public static final int listView=0x7f050017;
        public static final int list_layout=0x7f050000;
        public static final int listview=0x7f05000f;
        public static final int txt_header=0x7f050010;
        public static final int txt_name=0x7f050002;
        public static final int txt_news=0x7f050013;
        public static final int txt_sponser=0x7f050015;
        public static final int txt_starttime=0x7f050011;
        public static final int txt_title=0x7f050014;
    }
    public static final class layout {
        public static final int homelist=0x7f030000;
        public static final int info=0x7f030001;
        public static final int landingpage=0x7f030002;
        public static final int list_item=0x7f030003;
        public static final int main=0x7f030004;
        public static final int news=0x7f030005;
        public static final int news_preview=0x7f030006;
        public static final int preview=0x7f030007;
        public static final int speeddial=0x7f030008;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
