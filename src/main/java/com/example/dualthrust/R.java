package com.example.dualthrust;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int bgtitre=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int menu=0x7f020002;
        public static final int ob=0x7f020003;
        public static final int ob2=0x7f020004;
        public static final int ob3=0x7f020005;
        public static final int platform=0x7f020006;
        public static final int ship1=0x7f020007;
        public static final int ship2=0x7f020008;
        public static final int ship3=0x7f020009;
        public static final int ship4=0x7f02000a;
    }
    public static final class id {
        public static final int action_settings=0x7f090008;
        public static final int game_layout=0x7f090000;
        public static final int left_engine=0x7f090001;
        public static final int menu_button1=0x7f090004;
        public static final int menu_button2=0x7f090005;
        public static final int menu_instructions=0x7f090006;
        public static final int right_engine=0x7f090002;
        public static final int title_menu=0x7f090003;
        public static final int titres=0x7f090007;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_menu=0x7f030001;
        public static final int activity_menu_instructions=0x7f030002;
        public static final int activity_titre=0x7f030003;
    }
    public static final class menu {
        public static final int main=0x7f080000;
        public static final int menu=0x7f080001;
        public static final int titre=0x7f080002;
    }
    public static final class raw {
        public static final int game=0x7f040000;
        public static final int titres=0x7f040001;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
        public static final int title_activity_menu=0x7f060003;
        public static final int title_activity_titre=0x7f060004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
