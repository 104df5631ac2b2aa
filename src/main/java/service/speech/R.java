package service.speech;

public final class R {

    public static final class raw {
        public static final int tryend;

        static {
            tryend = 2131689473;
        }

        private raw() {
        }
    }

    public static final class string {
        public static final int app_id = 2131755042;
        public static final int app_name = 2131755043;
        public static final int free_tip = 2131755138;

        private string() {
        }
    }
}
