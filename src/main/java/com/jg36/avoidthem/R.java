package com.jg36.avoidthem;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int black = 0x7f050021;
        public static int chassis_color_2 = 0x7f050032;
        public static int ic_launcher_background = 0x7f05006f;
        public static int main_blue = 0x7f050070;
        public static int main_buttons_color = 0x7f050071;
        public static int main_chassis_color = 0x7f050072;
        public static int main_crimson = 0x7f050073;
        public static int main_cyan = 0x7f050074;
        public static int main_dark_blue = 0x7f050075;
        public static int main_dark_gray = 0x7f050076;
        public static int main_dark_green = 0x7f050077;
        public static int main_dark_red = 0x7f050078;
        public static int main_green = 0x7f050079;
        public static int main_light_gray = 0x7f05007a;
        public static int main_magenta = 0x7f05007b;
        public static int main_orange = 0x7f05007c;
        public static int main_pink = 0x7f05007d;
        public static int main_purple = 0x7f05007e;
        public static int main_red = 0x7f05007f;
        public static int main_violet = 0x7f050080;
        public static int secondary_buttons_color = 0x7f0500e3;
        public static int secondary_green = 0x7f0500e4;
        public static int secondary_red = 0x7f0500e5;
        public static int white = 0x7f0500f4;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int circle_button = 0x7f070063;
        public static int ic_launcher_foreground = 0x7f070080;
        public static int lose_img = 0x7f070085;
        public static int rectangle_button = 0x7f0700a9;
        public static int trap_img = 0x7f0700ad;
        public static int win_img = 0x7f0700ae;
    }

    public static final class id {
        private id() {
        }

        public static int CLActionButtons = 0x7f080003;
        public static int CLAds = 0x7f080004;
        public static int CLButtons = 0x7f080005;
        public static int CLCross = 0x7f080006;
        public static int CLGame = 0x7f080007;
        public static int adView = 0x7f08004b;
        public static int constraintLayout = 0x7f080089;
        public static int downButton = 0x7f0800ab;
        public static int leftButton = 0x7f0800f0;
        public static int linearLayout = 0x7f0800f7;
        public static int mainConstraintLayout = 0x7f0800fa;
        public static int oButton = 0x7f080143;
        public static int pauseButton = 0x7f080155;
        public static int rightButton = 0x7f080162;
        public static int surfaceView = 0x7f0801a5;
        public static int tVScore = 0x7f0801a6;
        public static int tVTimer = 0x7f0801a7;
        public static int tableLayout = 0x7f0801a9;
        public static int upButton = 0x7f0801df;
        public static int xButton = 0x7f0801f0;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_main = 0x7f0b001c;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0c0000;
        public static int ic_launcher_foreground = 0x7f0c0001;
        public static int ic_launcher_round = 0x7f0c0002;
    }

    public static final class raw {
        private raw() {
        }

        public static int click1 = 0x7f0e0000;
        public static int click2 = 0x7f0e0001;
        public static int click3 = 0x7f0e0002;
        public static int click4 = 0x7f0e0003;
        public static int jt_new_record = 0x7f0e0004;
        public static int jt_you_win = 0x7f0e0005;
        public static int laugh1 = 0x7f0e0006;
        public static int laugh2 = 0x7f0e0007;
        public static int laugh3 = 0x7f0e0008;
        public static int laugh4 = 0x7f0e0009;
        public static int s_cl = 0x7f0e000a;
        public static int slice = 0x7f0e000b;
    }

    public static final class string {
        private string() {
        }

        public static int am_BUG_EMAIL = 0x7f0f001b;
        public static int am_BUG_IF_YOU_CAN = 0x7f0f001c;
        public static int am_BUG_LANGUAGE = 0x7f0f001d;
        public static int am_BUG_PLEASE = 0x7f0f001e;
        public static int am_BUG_REQUIRED = 0x7f0f001f;
        public static int am_BUG_TITLE = 0x7f0f0020;
        public static int am_DEVELOPED_BY_JENNIFER_GONZALEZ = 0x7f0f0021;
        public static int am_ERROR_YOU_DO_NOT_HAVE_AN_APP = 0x7f0f0022;
        public static int am_Hope = 0x7f0f0023;
        public static int am_JG36_Software = 0x7f0f0024;
        public static int am_MEXICO_2022 = 0x7f0f0025;
        public static int am_MUSICAL_REFERENCES = 0x7f0f0026;
        public static int am_RATE_THIS_GAME = 0x7f0f0027;
        public static int am_REPORT_A_BUG = 0x7f0f0028;
        public static int am_SEE_MY_OTHER_APPS = 0x7f0f0029;
        public static int am_SUBMIT_NOW = 0x7f0f002a;
        public static int am_Secret_unlocked_song = 0x7f0f002b;
        public static int am_Victory_songs = 0x7f0f002c;
        public static int app_name = 0x7f0f002e;
        public static int attempts_in = 0x7f0f0030;
        public static int d_ARE_YOU_SURE = 0x7f0f004b;
        public static int d_Attempts = 0x7f0f004c;
        public static int d_CONTINUE = 0x7f0f004d;
        public static int d_ENEMY = 0x7f0f004e;
        public static int d_GET_MORE_ATTEMPTS = 0x7f0f004f;
        public static int d_GIVE_UP = 0x7f0f0050;
        public static int d_GOT_IT = 0x7f0f0051;
        public static int d_IMMUNITY = 0x7f0f0052;
        public static int d_MORE_ATTEMPTS_IN = 0x7f0f0053;
        public static int d_NEW_RECORD = 0x7f0f0054;
        public static int d_NO = 0x7f0f0055;
        public static int d_Not_lose_for_now = 0x7f0f0056;
        public static int d_SERVER_ERROR_503 = 0x7f0f0057;
        public static int d_SPECTATE = 0x7f0f0058;
        public static int d_Seconds = 0x7f0f0059;
        public static int d_TIME_IS_UP = 0x7f0f005a;
        public static int d_Use = 0x7f0f005b;
        public static int d_WATCHING_AN_AD = 0x7f0f005c;
        public static int d_YES = 0x7f0f005d;
        public static int d_YOU_EARNED = 0x7f0f005e;
        public static int d_YOU_FOUND_A_TRAP = 0x7f0f005f;
        public static int d_YOU_LOSE = 0x7f0f0060;
        public static int d_YOU_WIN = 0x7f0f0061;
        public static int d_e1_Sorry = 0x7f0f0062;
        public static int d_e2_Check_Internet_Connection = 0x7f0f0063;
        public static int d_e3_Try_Again_Later = 0x7f0f0064;
        public static int dahsm_Mode = 0x7f0f0065;
        public static int dm_Easy = 0x7f0f0066;
        public static int dm_Easy_p = 0x7f0f0067;
        public static int dm_Hard = 0x7f0f0068;
        public static int dm_Hard_p = 0x7f0f0069;
        public static int dm_Hard_p_p = 0x7f0f006a;
        public static int dm_Normal = 0x7f0f006b;
        public static int dm_Select_Difficulty = 0x7f0f006c;
        public static int gom_CHANGE_DIFFICULTY = 0x7f0f0074;
        public static int gom_Game_Over = 0x7f0f0075;
        public static int gom_MAIN_MENU = 0x7f0f0076;
        public static int gom_RESTART = 0x7f0f0077;
        public static int gom_VIEW_AGAIN = 0x7f0f0078;
        public static int hsm_CLASSIC_MODE = 0x7f0f007a;
        public static int hsm_High_Scores = 0x7f0f007b;
        public static int hsm_LOCKED = 0x7f0f007c;
        public static int hsm_NO_FLAGS_MODE = 0x7f0f007d;
        public static int hsm_SECRET_MODE = 0x7f0f007e;
        public static int hsm_TIME_TRIAL_MODE = 0x7f0f007f;
        public static int hsm_ULTIMATE_MODE = 0x7f0f0080;
        public static int hstm_LOADING = 0x7f0f0081;
        public static int hstm_PLEASE_WAIT = 0x7f0f0082;
        public static int m_ABOUT = 0x7f0f0085;
        public static int m_AVOID_THEM = 0x7f0f0086;
        public static int m_CONTINUE = 0x7f0f0087;
        public static int m_Main_Menu = 0x7f0f0088;
        public static int m_NEW_GAME = 0x7f0f0089;
        public static int m_OPTIONS = 0x7f0f008a;
        public static int m_SCORE = 0x7f0f008b;
        public static int month_1 = 0x7f0f00a0;
        public static int month_10 = 0x7f0f00a1;
        public static int month_11 = 0x7f0f00a2;
        public static int month_12 = 0x7f0f00a3;
        public static int month_2 = 0x7f0f00a4;
        public static int month_3 = 0x7f0f00a5;
        public static int month_4 = 0x7f0f00a6;
        public static int month_5 = 0x7f0f00a7;
        public static int month_6 = 0x7f0f00a8;
        public static int month_7 = 0x7f0f00a9;
        public static int month_8 = 0x7f0f00aa;
        public static int month_9 = 0x7f0f00ab;
        public static int nd_GOT_IT = 0x7f0f00d2;
        public static int nd_MESSAGE = 0x7f0f00d3;
        public static int nd_TITLE = 0x7f0f00d4;
        public static int om_BUTTONS_STYLE = 0x7f0f00e0;
        public static int om_CASE_COLOR = 0x7f0f00e1;
        public static int om_Options = 0x7f0f00e2;
        public static int om_QUESTION_MARK_OFF = 0x7f0f00e3;
        public static int om_QUESTION_MARK_ON = 0x7f0f00e4;
        public static int om_RESET_VALUES = 0x7f0f00e5;
        public static int om_SOUND_OFF = 0x7f0f00e6;
        public static int om_SOUND_ON = 0x7f0f00e7;
        public static int pm_CHANGE_DIFFICULTY = 0x7f0f00ed;
        public static int pm_MAIN_MENU = 0x7f0f00ee;
        public static int pm_OPTIONS = 0x7f0f00ef;
        public static int pm_Pause = 0x7f0f00f0;
        public static int pm_RESTART = 0x7f0f00f1;
        public static int pm_RESUME = 0x7f0f00f2;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_AvoidThem = 0x7f10019b;
    }
}
