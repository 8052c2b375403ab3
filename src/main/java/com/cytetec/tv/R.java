package com.cytetec.tv;

public final class R {

    private R() {
    }

    public static final class color {
        public static int colorAccent;
        public static int colorPrimary;
        public static int ic_launcher_background;

        static {
            color.colorAccent = 2131099700;
            color.colorPrimary = 2131099701;
            color.ic_launcher_background = 2131099768;
        }

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_circle_dark;
        public static int bg_epg_gradient;
        public static int bg_live_panel;
        public static int bg_play_circle;
        public static int bg_play_glass;
        public static int bg_sombra_reproductor;
        public static int epg_progress_style;
        public static int gradient_overlay_dark;
        public static int ic_arrow_back_24;
        public static int ic_arrow_loop_forward;
        public static int ic_arrow_loop_rewind;
        public static int ic_audio_track;
        public static int ic_close_24;
        public static int ic_forward_10;
        public static int ic_fullscreen_24;
        public static int ic_keyboard_arrow_down_24;
        public static int ic_keyboard_arrow_up_24;
        public static int ic_label_10_white;
        public static int ic_next_episode;
        public static int ic_pause;
        public static int ic_play;
        public static int ic_prev_episode;
        public static int ic_remove_continue;
        public static int ic_rewind_10;
        public static int ic_rewind_10_new;
        public static int ic_subtitles;
        public static int launch_background;
        public static int live_badge;
        public static int logo_mgo;
        public static int max_progress;
        public static int netflix_overlay_bg;
        public static int netflix_progress;
        public static int netflix_seek_thumb;
        public static int red_dot;
        public static int selector_live_item;
        public static int tv_focus;
        public static int tv_focus_ripple;

        static {
            drawable.bg_circle_dark = 2131230841;
            drawable.bg_epg_gradient = 2131230842;
            drawable.bg_live_panel = 2131230843;
            drawable.bg_play_circle = 2131230844;
            drawable.bg_play_glass = 2131230845;
            drawable.bg_sombra_reproductor = 2131230846;
            drawable.epg_progress_style = 2131230881;
            drawable.gradient_overlay_dark = 2131230965;
            drawable.ic_arrow_back_24 = 2131230966;
            drawable.ic_arrow_loop_forward = 2131230969;
            drawable.ic_arrow_loop_rewind = 2131230970;
            drawable.ic_audio_track = 2131230971;
            drawable.ic_close_24 = 2131230980;
            drawable.ic_forward_10 = 2131230981;
            drawable.ic_fullscreen_24 = 2131230982;
            drawable.ic_keyboard_arrow_down_24 = 2131230983;
            drawable.ic_keyboard_arrow_up_24 = 2131230984;
            drawable.ic_label_10_white = 2131230986;
            drawable.ic_next_episode = 2131230994;
            drawable.ic_pause = 2131230995;
            drawable.ic_play = 2131230996;
            drawable.ic_prev_episode = 2131230997;
            drawable.ic_remove_continue = 2131230998;
            drawable.ic_rewind_10 = 2131230999;
            drawable.ic_rewind_10_new = 2131231000;
            drawable.ic_subtitles = 2131231002;
            drawable.launch_background = 2131231005;
            drawable.live_badge = 2131231006;
            drawable.logo_mgo = 2131231007;
            drawable.max_progress = 2131231029;
            drawable.netflix_overlay_bg = 2131231068;
            drawable.netflix_progress = 2131231069;
            drawable.netflix_seek_thumb = 2131231070;
            drawable.red_dot = 2131231085;
            drawable.selector_live_item = 2131231086;
            drawable.tv_focus = 2131231090;
            drawable.tv_focus_ripple = 2131231091;
        }

        private drawable() {
        }
    }

    public static final class id {
        public static int btnAudioTrack;
        public static int btnChannelDown;
        public static int btnChannelUp;
        public static int btnForward;
        public static int btnLiveBack;
        public static int btnNextEpisode;
        public static int btnPlayPause;
        public static int btnPrevEpisode;
        public static int btnRemoveContinueWatching;
        public static int btnResize;
        public static int btnRewind;
        public static int btnSubtitleTrack;
        public static int channelLogo;
        public static int channelName;
        public static int channelNumberOverlay;
        public static int epgChannelLogo;
        public static int epgContainer;
        public static int epgNext;
        public static int epgProgress;
        public static int epgTime;
        public static int epgTitle;
        public static int episodeControls;
        public static int liveIndicator;
        public static int liveListOverlay;
        public static int liveListTitle;
        public static int liveListView;
        public static int loadingBitrate;
        public static int loadingChannelTitle;
        public static int loadingDeviceInfo;
        public static int loadingOverlay;
        public static int loadingProgress;
        public static int loadingText;
        public static int netflixOverlay;
        public static int overlayBackdrop;
        public static int overlayCurrent;
        public static int overlaySeek;
        public static int overlayTitle;
        public static int overlayTotal;
        public static int rootPlayer;
        public static int surfaceView;
        public static int vlcVideoLayout;

        static {
            id.btnAudioTrack = 2131361893;
            id.btnChannelDown = 2131361894;
            id.btnChannelUp = 2131361895;
            id.btnForward = 2131361896;
            id.btnLiveBack = 2131361897;
            id.btnNextEpisode = 2131361898;
            id.btnPlayPause = 2131361899;
            id.btnPrevEpisode = 2131361900;
            id.btnRemoveContinueWatching = 2131361901;
            id.btnResize = 2131361902;
            id.btnRewind = 2131361903;
            id.btnSubtitleTrack = 2131361904;
            id.channelLogo = 2131361915;
            id.channelName = 2131361916;
            id.channelNumberOverlay = 2131361917;
            id.epgChannelLogo = 2131361979;
            id.epgContainer = 2131361980;
            id.epgNext = 2131361981;
            id.epgProgress = 2131361982;
            id.epgTime = 2131361983;
            id.epgTitle = 2131361984;
            id.episodeControls = 2131361985;
            id.liveIndicator = 2131362103;
            id.liveListOverlay = 2131362104;
            id.liveListTitle = 2131362105;
            id.liveListView = 2131362106;
            id.loadingBitrate = 2131362107;
            id.loadingChannelTitle = 2131362108;
            id.loadingDeviceInfo = 2131362109;
            id.loadingOverlay = 2131362110;
            id.loadingProgress = 2131362111;
            id.loadingText = 2131362112;
            id.netflixOverlay = 2131362182;
            id.overlayBackdrop = 2131362209;
            id.overlayCurrent = 2131362210;
            id.overlaySeek = 2131362211;
            id.overlayTitle = 2131362212;
            id.overlayTotal = 2131362213;
            id.rootPlayer = 2131362249;
            id.surfaceView = 2131362315;
            id.vlcVideoLayout = 2131362387;
        }

        private id() {
        }
    }

    public static final class layout {
        public static int activity_live_legacy;
        public static int activity_native_player;
        public static int activity_splash;
        public static int item_live_channel;
        public static int player_overlay_netflix;

        static {
            layout.activity_live_legacy = 2131558428;
            layout.activity_native_player = 2131558429;
            layout.activity_splash = 2131558430;
            layout.item_live_channel = 2131558463;
            layout.player_overlay_netflix = 2131558530;
        }

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher;
        public static int ic_launcher_foreground;
        public static int ic_launcher_round;

        static {
            mipmap.ic_launcher = 2131689472;
            mipmap.ic_launcher_foreground = 2131689473;
            mipmap.ic_launcher_round = 2131689474;
        }

        private mipmap() {
        }
    }

    public static final class string {
        public static int gcm_defaultSenderId;
        public static int google_api_key;
        public static int google_app_id;
        public static int google_crash_reporting_api_key;
        public static int google_storage_bucket;
        public static int project_id;

        static {
            string.gcm_defaultSenderId = 2131886210;
            string.google_api_key = 2131886211;
            string.google_app_id = 2131886212;
            string.google_crash_reporting_api_key = 2131886213;
            string.google_storage_bucket = 2131886214;
            string.project_id = 2131886325;
        }

        private string() {
        }
    }

    public static final class style {
        public static int LaunchTheme;
        public static int NormalTheme;
        public static int PlayerTheme;

        static {
            style.LaunchTheme = 2131951946;
            style.NormalTheme = 2131951967;
            style.PlayerTheme = 2131951982;
        }

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths;
        public static int network_security_config;

        static {
            xml.file_paths = 2132082688;
            xml.network_security_config = 2132082691;
        }

        private xml() {
        }
    }
}
