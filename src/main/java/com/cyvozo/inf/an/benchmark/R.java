package com.cyvozo.inf.an.benchmark;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886236;

        public static final int info_item_status_fail = 2131886552;

        public static final int info_item_status_ok = 2131886553;

        public static final int progress_item_cpu = 2131886886;

        public static final int progress_float_dual_cpu = 2131886878;

        public static final int progress_float_dual_cpu_des = 2131886879;

        public static final int progress_float_mono_cpu = 2131886880;

        public static final int progress_float_mono_cpu_des = 2131886881;

        public static final int progress_int_dual_cpu = 2131886882;

        public static final int progress_int_dual_cpu_des = 2131886883;

        public static final int progress_int_mono_cpu = 2131886884;

        public static final int progress_int_mono_cpu_des = 2131886885;

        public static final int progress_item_disk = 2131886887;

        public static final int progress_item_disk_des = 2131886888;

        public static final int progress_item_disk_read = 2131886889;

        public static final int progress_item_disk_write = 2131886890;

        public static final int progress_item_gpu = 2131886891;

        public static final int progress_item_memory = 2131886892;

        public static final int progress_item_memory_des = 2131886893;

        public static final int progress_item_net_des = 2131886894;

        public static final int progress_item_net_download = 2131886895;

        public static final int progress_item_net_upload = 2131886896;

        private string() {
        }
    }
}
