package com.elvofen.tpvisitor;

/*
 * Auto-generated file. Do not modify.
 */
public final class R {
    /**
     * Attribute resources
     */
    public static final class attr {
    }
    /**
     * Color resources
     */
    public static final class color {
        public static final int AliceBlue = 0x7f04002c;
        public static final int AntiqueWhite = 0x7f040022;
        public static final int Aqua = 0x7f04007d;
        public static final int Aquamarine = 0x7f040062;
        public static final int Azure = 0x7f04002a;
        public static final int Beige = 0x7f040027;
        public static final int Bisque = 0x7f04000d;
        public static final int Black = 0x7f04008c;
        public static final int BlanchedAlmond = 0x7f04000b;
        public static final int Blue = 0x7f040088;
        public static final int BlueViolet = 0x7f04005a;
        public static final int Brown = 0x7f04004e;
        public static final int BurlyWood = 0x7f040034;
        public static final int CadetBlue = 0x7f04006d;
        public static final int Chartreuse = 0x7f040063;
        public static final int Chocolate = 0x7f04003e;
        public static final int Coral = 0x7f040017;
        public static final int CornflowerBlue = 0x7f04006c;
        public static final int Cornsilk = 0x7f040007;
        public static final int Crimson = 0x7f040037;
        public static final int Cyan = 0x7f04007e;
        public static final int DarkBlue = 0x7f04008a;
        public static final int DarkCyan = 0x7f040084;
        public static final int DarkGoldenrod = 0x7f040046;
        public static final int DarkGray = 0x7f04004d;
        public static final int DarkGreen = 0x7f040087;
        public static final int DarkKhaki = 0x7f040043;
        public static final int DarkMagenta = 0x7f040058;
        public static final int DarkOliveGreen = 0x7f04006e;
        public static final int DarkOrange = 0x7f040016;
        public static final int DarkOrchid = 0x7f040051;
        public static final int DarkRed = 0x7f040059;
        public static final int DarkSalmon = 0x7f040031;
        public static final int DarkSeaGreen = 0x7f040056;
        public static final int DarkSlateBlue = 0x7f040071;
        public static final int DarkSlateGray = 0x7f040077;
        public static final int DarkTurquoise = 0x7f040082;
        public static final int DarkViolet = 0x7f040053;
        public static final int DeepPink = 0x7f04001b;
        public static final int DeepSkyBlue = 0x7f040083;
        public static final int DimGray = 0x7f04006a;
        public static final int DodgerBlue = 0x7f04007b;
        public static final int FireBrick = 0x7f040047;
        public static final int FloralWhite = 0x7f040005;
        public static final int ForestGreen = 0x7f040079;
        public static final int Fuchsia = 0x7f04001c;
        public static final int Gainsboro = 0x7f040036;
        public static final int GhostWhite = 0x7f040024;
        public static final int Gold = 0x7f040011;
        public static final int Goldenrod = 0x7f040039;
        public static final int Gray = 0x7f04005d;
        public static final int Graytest = 0x7f04005e;
        public static final int Green = 0x7f040086;
        public static final int GreenYellow = 0x7f04004b;
        public static final int Honeydew = 0x7f04002b;
        public static final int HotPink = 0x7f040018;
        public static final int IndianRed = 0x7f040040;
        public static final int Indigo = 0x7f04006f;
        public static final int Ivory = 0x7f040001;
        public static final int Khaki = 0x7f04002d;
        public static final int Lavender = 0x7f040032;
        public static final int LavenderBlush = 0x7f040009;
        public static final int LawnGreen = 0x7f040064;
        public static final int LemonChiffon = 0x7f040006;
        public static final int LightBlue = 0x7f04004c;
        public static final int LightCoral = 0x7f04002e;
        public static final int LightCyan = 0x7f040033;
        public static final int LightGoldenrodYellow = 0x7f040020;
        public static final int LightGreen = 0x7f040055;
        public static final int LightGrey = 0x7f04003c;
        public static final int LightPink = 0x7f040013;
        public static final int LightSalmon = 0x7f040015;
        public static final int LightSeaGreen = 0x7f04007a;
        public static final int LightSkyBlue = 0x7f04005b;
        public static final int LightSlateGray = 0x7f040066;
        public static final int LightSteelBlue = 0x7f040049;
        public static final int LightYellow = 0x7f040002;
        public static final int Lime = 0x7f040080;
        public static final int LimeGreen = 0x7f040076;
        public static final int Linen = 0x7f040021;
        public static final int Magenta = 0x7f04001d;
        public static final int Maroon = 0x7f040061;
        public static final int MediumAquamarine = 0x7f04006b;
        public static final int MediumBlue = 0x7f040089;
        public static final int MediumOrchid = 0x7f040045;
        public static final int MediumPurple = 0x7f040054;
        public static final int MediumSeaGreen = 0x7f040075;
        public static final int MediumSlateBlue = 0x7f040065;
        public static final int MediumSpringGreen = 0x7f040081;
        public static final int MediumTurquoise = 0x7f040070;
        public static final int MediumVioletRed = 0x7f040041;
        public static final int MidnightBlue = 0x7f04007c;
        public static final int MintCream = 0x7f040025;
        public static final int MistyRose = 0x7f04000c;
        public static final int Moccasin = 0x7f04000e;
        public static final int NavajoWhite = 0x7f04000f;
        public static final int Navy = 0x7f04008b;
        public static final int OldLace = 0x7f04001f;
        public static final int Olive = 0x7f04005f;
        public static final int OliveDrab = 0x7f040068;
        public static final int Orange = 0x7f040014;
        public static final int OrangeRed = 0x7f04001a;
        public static final int Orchid = 0x7f04003a;
        public static final int PaleGoldenrod = 0x7f04002f;
        public static final int PaleGreen = 0x7f040052;
        public static final int PaleTurquoise = 0x7f04004a;
        public static final int PaleVioletRed = 0x7f040038;
        public static final int PapayaWhip = 0x7f04000a;
        public static final int PeachPuff = 0x7f040010;
        public static final int Peru = 0x7f04003f;
        public static final int Pink = 0x7f040012;
        public static final int Plum = 0x7f040035;
        public static final int PowderBlue = 0x7f040048;
        public static final int Purple = 0x7f040060;
        public static final int Red = 0x7f04001e;
        public static final int RosyBrown = 0x7f040044;
        public static final int RoyalBlue = 0x7f040073;
        public static final int SaddleBrown = 0x7f040057;
        public static final int Salmon = 0x7f040023;
        public static final int SandyBrown = 0x7f040029;
        public static final int SeaGreen = 0x7f040078;
        public static final int Seashell = 0x7f040008;
        public static final int Sienna = 0x7f04004f;
        public static final int Silver = 0x7f040042;
        public static final int SkyBlue = 0x7f04005c;
        public static final int SlateBlue = 0x7f040069;
        public static final int SlateGray = 0x7f040067;
        public static final int Snow = 0x7f040004;
        public static final int SpringGreen = 0x7f04007f;
        public static final int SteelBlue = 0x7f040072;
        public static final int Tan = 0x7f04003d;
        public static final int Teal = 0x7f040085;
        public static final int Thistle = 0x7f04003b;
        public static final int Tomato = 0x7f040019;
        public static final int Turquoise = 0x7f040074;
        public static final int Violet = 0x7f040030;
        public static final int Wheat = 0x7f040028;
        public static final int White = 0x7f040000;
        public static final int WhiteSmoke = 0x7f040026;
        public static final int Yellow = 0x7f040003;
        public static final int YellowGreen = 0x7f040050;
        public static final int clear = 0x7f040090;
        public static final int titlehigh = 0x7f040092;
        public static final int titlenormal = 0x7f040091;
        public static final int transparent = 0x7f04008f;
        public static final int transparent_dark = 0x7f04008e;
        public static final int transparent_white = 0x7f04008d;
    }
    /**
     * Dimension resources
     */
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
    }
    /**
     * Drawable resources
     */
    public static final class drawable {
        public static final int app_icon = 0x7f020000;
        public static final int back_bt = 0x7f020001;
        public static final int background_panel = 0x7f020002;
        public static final int big_button = 0x7f020003;
        public static final int big_button_hi = 0x7f020004;
        public static final int bigbtn_selector = 0x7f020005;
        public static final int border = 0x7f020006;
        public static final int btn_selector = 0x7f020007;
        public static final int button = 0x7f020008;
        public static final int button_bg = 0x7f020009;
        public static final int button_bg_highlight = 0x7f02000a;
        public static final int button_text_color = 0x7f02000b;
        public static final int cancel = 0x7f02000c;
        public static final int capture_bt = 0x7f02000d;
        public static final int capture_bt_hi = 0x7f02000e;
        public static final int capturebtn_selector = 0x7f02000f;
        public static final int checkin_bt = 0x7f020010;
        public static final int checkin_bt_hi = 0x7f020011;
        public static final int checkinbtn_selector = 0x7f020012;
        public static final int circleselector = 0x7f020013;
        public static final int circlexml = 0x7f020014;
        public static final int consultant_icon = 0x7f020015;
        public static final int default_img = 0x7f020016;
        public static final int default_photo_img = 0x7f020017;
        public static final int delete_bt = 0x7f020018;
        public static final int delete_bt_hi = 0x7f020019;
        public static final int done = 0x7f02001a;
        public static final int edrounded = 0x7f02001b;
        public static final int edroundedid = 0x7f02001c;
        public static final int headingborder = 0x7f02001d;
        public static final int ic_launcher = 0x7f02001e;
        public static final int innercirclexml = 0x7f02001f;
        public static final int layoutrounded = 0x7f020020;
        public static final int listborder = 0x7f020021;
        public static final int login_bt = 0x7f020022;
        public static final int login_bt_hi = 0x7f020023;
        public static final int login_screen_bg = 0x7f020024;
        public static final int main_screen_bg = 0x7f020025;
        public static final int mobileno = 0x7f020026;
        public static final int name = 0x7f020027;
        public static final int navigation_bar = 0x7f020028;
        public static final int new_visitor_circle_btn_black = 0x7f020029;
        public static final int new_visitor_circle_btn_grey_hi = 0x7f02002a;
        public static final int new_visitor_panel_circle = 0x7f02002b;
        public static final int next_bt = 0x7f02002c;
        public static final int no_sign_image = 0x7f02002d;
        public static final int ok_button = 0x7f02002e;
        public static final int ok_button_hi = 0x7f02002f;
        public static final int password_icon = 0x7f020030;
        public static final int photo_bg = 0x7f020031;
        public static final int photo_bg_s = 0x7f020032;
        public static final int refresh_bt = 0x7f020033;
        public static final int roundedcorner = 0x7f020034;
        public static final int shapedit = 0x7f020035;
        public static final int sign_here_bg = 0x7f020036;
        public static final int sign_place_holder = 0x7f020037;
        public static final int sign_place_holder_s = 0x7f020038;
        public static final int signature_avatar = 0x7f020039;
        public static final int signdeletebtn_selector = 0x7f02003a;
        public static final int splash_screen = 0x7f02003b;
        public static final int subpage_bg = 0x7f02003c;
        public static final int subpage_bg_bottom = 0x7f02003d;
        public static final int subpage_bg_top = 0x7f02003e;
        public static final int top = 0x7f02003f;
        public static final int user_icon = 0x7f020040;
    }
    /**
     * Id resources
     */
    public static final class id {
        public static final int action_settings = 0x7f09002b;
        public static final int btadddetails = 0x7f090013;
        public static final int btback = 0x7f090005;
        public static final int btnImageBack = 0x7f09001c;
        public static final int btnVisitorDataReset = 0x7f090025;
        public static final int btnnextVisitorInfo = 0x7f090026;
        public static final int cancel = 0x7f090021;
        public static final int capturedimage = 0x7f09001f;
        public static final int clear = 0x7f090024;
        public static final int edcmname = 0x7f09000c;
        public static final int edmailid = 0x7f090010;
        public static final int edmobno = 0x7f09000e;
        public static final int edname = 0x7f09000a;
        public static final int edregid = 0x7f090012;
        public static final int fdcmpname = 0x7f090028;
        public static final int fdmailid = 0x7f09002a;
        public static final int fdname = 0x7f090027;
        public static final int fdphno = 0x7f090029;
        public static final int getsign = 0x7f090022;
        public static final int headers = 0x7f090003;
        public static final int imPhotos = 0x7f090007;
        public static final int imSigns = 0x7f090008;
        public static final int imagecapture = 0x7f090020;
        public static final int imagenext = 0x7f09001e;
        public static final int lay = 0x7f090006;
        public static final int layoutDone = 0x7f09001d;
        public static final int layoutReset = 0x7f090004;
        public static final int linear = 0x7f090001;
        public static final int linearLayout = 0x7f090023;
        public static final int lineardyn = 0x7f090002;
        public static final int link = 0x7f090018;
        public static final int login = 0x7f090019;
        public static final int loginhead = 0x7f090014;
        public static final int ok = 0x7f09001b;
        public static final int pwd = 0x7f090017;
        public static final int relativeLayout = 0x7f090009;
        public static final int reset = 0x7f090015;
        public static final int subregText = 0x7f090000;
        public static final int successtext = 0x7f09001a;
        public static final int user = 0x7f090016;
        public static final int view1 = 0x7f09000b;
        public static final int view2 = 0x7f09000d;
        public static final int view3 = 0x7f09000f;
        public static final int view4 = 0x7f090011;
    }
    /**
     * Layout resources
     */
    public static final class layout {
        public static final int home_view = 0x7f030000;
        public static final int idxml = 0x7f030001;
        public static final int login_view = 0x7f030002;
        public static final int logoutxml = 0x7f030003;
        public static final int photo_capture = 0x7f030004;
        public static final int signature_activity = 0x7f030005;
        public static final int splash_screen = 0x7f030006;
        public static final int visitor_info = 0x7f030007;
    }
    /**
     * Menu resources
     */
    public static final class menu {
        public static final int tpmain = 0x7f080000;
    }
    /**
     * String resources
     */
    public static final class string {
        public static final int Mobile_no = 0x7f06000a;
        public static final int action_settings = 0x7f060001;
        public static final int application_name = 0x7f060000;
        public static final int company_name = 0x7f060009;
        public static final int email_id = 0x7f06000b;
        public static final int get_photo = 0x7f060004;
        public static final int get_sign = 0x7f060003;
        public static final int hello = 0x7f060002;
        public static final int link = 0x7f060007;
        public static final int name = 0x7f060008;
        public static final int password = 0x7f060006;
        public static final int user_name = 0x7f060005;
    }
    /**
     * Style resources
     */
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
    }
}
