package com.brinono.cassinograndevencedor;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131034893;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165344;
        public static int ic_launcher_foreground = 2131165345;

        private drawable() {
        }
    }

    public static final class id {
        public static int container = 2131230847;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689527;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_CassinoGrandeVencedor = 2131755097;
        public static int Theme_CassinoGrandeVencedor = 2131755554;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {
        }
    }
}
