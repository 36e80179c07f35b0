package calmemex.net.mylibrary;

public final class R {

    public static final class styleable {
        public static final int[] SimpleTagImageView;
        public static final int SimpleTagImageView_simple_corner_distance = 0;
        public static final int SimpleTagImageView_simple_tag_background_color = 2;
        public static final int SimpleTagImageView_simple_tag_enable = 7;
        public static final int SimpleTagImageView_simple_tag_orientation = 6;
        public static final int SimpleTagImageView_simple_tag_round_radius = 8;
        public static final int SimpleTagImageView_simple_tag_text = 3;
        public static final int SimpleTagImageView_simple_tag_textColor = 5;
        public static final int SimpleTagImageView_simple_tag_textSize = 4;
        public static final int SimpleTagImageView_simple_tag_width = 1;

        static {
            int[] attrs = new int[9];
            attrs[SimpleTagImageView_simple_corner_distance] = 2130772397;
            attrs[SimpleTagImageView_simple_tag_width] = 2130772398;
            attrs[SimpleTagImageView_simple_tag_background_color] = 2130772399;
            attrs[SimpleTagImageView_simple_tag_text] = 2130772400;
            attrs[SimpleTagImageView_simple_tag_textSize] = 2130772401;
            attrs[SimpleTagImageView_simple_tag_textColor] = 2130772402;
            attrs[SimpleTagImageView_simple_tag_orientation] = 2130772403;
            attrs[SimpleTagImageView_simple_tag_enable] = 2130772404;
            attrs[SimpleTagImageView_simple_tag_round_radius] = 2130772405;
            SimpleTagImageView = attrs;
        }
    }

    public static final class attr {
        public static final int simple_corner_distance = 2130772397;
        public static final int simple_tag_background_color = 2130772399;
        public static final int simple_tag_enable = 2130772404;
        public static final int simple_tag_orientation = 2130772403;
        public static final int simple_tag_round_radius = 2130772405;
        public static final int simple_tag_text = 2130772400;
        public static final int simple_tag_textColor = 2130772402;
        public static final int simple_tag_textSize = 2130772401;
        public static final int simple_tag_width = 2130772398;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837935;
    }

    public static final class id {
        public static final int left_bottom = 2131558491;
        public static final int left_top = 2131558492;
        public static final int right_bottom = 2131558493;
        public static final int right_top = 2131558494;
    }

    public static final class string {
        public static final int app_name = 2131099768;
    }
}
