package com.milavan.ntms.library;

public final class R {
    private R() {
    }


    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0f0143;
    }


    public static final class dimen {
        private dimen() {
        }

        public static final int D0 = 0x7f070000;
        public static final int D1 = 0x7f070001;
        public static final int D2 = 0x7f070002;
        public static final int D3 = 0x7f070003;
        public static final int D4 = 0x7f070004;
        public static final int F0 = 0x7f070005;
        public static final int F1 = 0x7f070006;
        public static final int F2 = 0x7f070007;
        public static final int F3 = 0x7f070008;
        public static final int F4 = 0x7f070009;
        public static final int F5 = 0x7f07000A;
    }


    public static final class color {
        private color() {
        }

        public static final int C0 = 0x7f060001;
        public static final int C0_1 = 0x7f060002;
        public static final int C1 = 0x7f060003;
        public static final int C10 = 0x7f060004;
        public static final int C2 = 0x7f060005;
        public static final int C3 = 0x7f060006;
        public static final int C4 = 0x7f060007;
        public static final int C5 = 0x7f060008;
        public static final int C5_1 = 0x7f060009;
        public static final int C6 = 0x7f06000A;
        public static final int C7 = 0x7f06000B;
        public static final int C8 = 0x7f06000C;
        public static final int C9 = 0x7f06000D;
        public static final int color_global_divider = 0x7f0600EA;
    }

}
