package com.jaltezo.core;

public final class R {

    public static final class layout {

        public static final int share = 0x7f03008c;
        public static final int share_get_email = 0x7f03008d;
        public static final int share_item = 0x7f03008e;
    }

    public static final class id {

        public static final int share_layout = 0x7f060192;
        public static final int share_list = 0x7f060194;
        public static final int share_cancel_btn = 0x7f060193;
        public static final int share_img = 0x7f060199;
        public static final int share_service = 0x7f06019a;
        public static final int share_dialog_email = 0x7f060195;
        public static final int share_email_text = 0x7f060196;
        public static final int share_email = 0x7f060197;
        public static final int share_get_email_button = 0x7f060198;
    }

    public static final class drawable {

        public static final int icon_default = 0x7f020106;
        public static final int border = 0x7f020075;
    }

    public static final class dimen {

        public static final int shareEmail_btn = 0x7f09003d;
        public static final int shareEmail_edit = 0x7f09003c;
        public static final int shareEmail_title = 0x7f09003b;
        public static final int shareItem_size = 0x7f09003e;
    }

    public static final class string {

        public static final int shareTheme = 0x7f0b00bd;
        public static final int sorryShare = 0x7f0b00bc;
        public static final int share = 0x7f0b00be;
        public static final int cancel = 0x7f0b00bf;
        public static final int email_share_title = 0x7f0b00c0;
    }

    public static final class color {

        public static final int canyan = 0x7f08003e;
    }

    public static final class array {

        public static final int share_services = 0x7f0f0001;
    }
}
