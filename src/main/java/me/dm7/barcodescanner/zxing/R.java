package me.dm7.barcodescanner.zxing;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int borderAlpha = 0x7f04004f;
        public static final int borderColor = 0x7f040050;
        public static final int borderLength = 0x7f040051;
        public static final int borderWidth = 0x7f040052;
        public static final int cornerRadius = 0x7f040097;
        public static final int finderOffset = 0x7f0400c9;
        public static final int laserColor = 0x7f040103;
        public static final int laserEnabled = 0x7f040104;
        public static final int maskColor = 0x7f040152;
        public static final int roundedCorner = 0x7f0401cb;
        public static final int shouldScaleToFill = 0x7f0401dd;
        public static final int squaredFinder = 0x7f0401e8;
    }

    public static final class color {
        private color() {}

        public static final int viewfinder_border = 0x7f0600c9;
        public static final int viewfinder_hint_txt = 0x7f0600ca;
        public static final int viewfinder_laser = 0x7f0600cb;
        public static final int viewfinder_mask = 0x7f0600cc;
    }

    public static final class dimen {
        private dimen() {}

        public static final int scan_hint_txt_size = 0x7f070103;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_logo = 0x7f08013f;
        public static final int laser = 0x7f0801c3;
    }

    public static final class integer {
        private integer() {}

        public static final int viewfinder_border_length = 0x7f0a000a;
        public static final int viewfinder_border_width = 0x7f0a000b;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] BarcodeScannerView = {
            0x7f04004f, 0x7f040050, 0x7f040051, 0x7f040052,
            0x7f040097, 0x7f0400c9, 0x7f040103, 0x7f040104,
            0x7f040152, 0x7f0401cb, 0x7f0401dd, 0x7f0401e8
        };
        public static final int BarcodeScannerView_borderLength = 2;
        public static final int BarcodeScannerView_borderWidth = 3;
        public static final int BarcodeScannerView_borderAlpha = 0;
        public static final int BarcodeScannerView_borderColor = 1;
        public static final int BarcodeScannerView_cornerRadius = 4;
        public static final int BarcodeScannerView_finderOffset = 5;
        public static final int BarcodeScannerView_laserColor = 6;
        public static final int BarcodeScannerView_laserEnabled = 7;
        public static final int BarcodeScannerView_maskColor = 8;
        public static final int BarcodeScannerView_roundedCorner = 9;
        public static final int BarcodeScannerView_squaredFinder = 11;
        public static final int BarcodeScannerView_shouldScaleToFill = 10;
    }
}
