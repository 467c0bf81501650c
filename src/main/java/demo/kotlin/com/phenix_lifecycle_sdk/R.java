package demo.kotlin.com.phenix_lifecycle_sdk;

public final class R {

    private R() {

    }

    public static final class string {

        public final static int app_name = 0x7f0f0143;

        private string() {
        }
    }
}
