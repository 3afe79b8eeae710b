package org.schabi.newpipe;

/**
 * Handles for menu resources, with the upper half 0x7F0E. dialog_url is 2131623938 = 0x7F0E0002
 * and video_player is 2131623959 = 0x7F0E0017.
 */
public final class R$menu {

    /**
     * Private and empty so the class is never instantiated. It holds static constants only.
     */
    private R$menu() {
    }

    /**
     * value for: dialog_url
     */
    public static final int dialog_url = 2131623938;

    /**
     * value for: download_menu
     */
    public static final int download_menu = 2131623939;

    /**
     * value for: drawer_items
     */
    public static final int drawer_items = 2131623940;

    /**
     * value for: error_menu
     */
    public static final int error_menu = 2131623941;

    /**
     * value for: main_fragment_menu
     */
    public static final int main_fragment_menu = 2131623945;

    /**
     * value for: main_menu
     */
    public static final int main_menu = 2131623946;

    /**
     * value for: menu_about
     */
    public static final int menu_about = 2131623947;

    /**
     * value for: menu_channel
     */
    public static final int menu_channel = 2131623948;

    /**
     * value for: menu_history
     */
    public static final int menu_history = 2131623949;

    /**
     * value for: menu_play_queue
     */
    public static final int menu_play_queue = 2131623950;

    /**
     * value for: menu_play_queue_bg
     */
    public static final int menu_play_queue_bg = 2131623951;

    /**
     * value for: menu_play_queue_popup
     */
    public static final int menu_play_queue_popup = 2131623952;

    /**
     * value for: menu_playlist
     */
    public static final int menu_playlist = 2131623953;

    /**
     * value for: menu_search
     */
    public static final int menu_search = 2131623954;

    /**
     * value for: menu_videooptions
     */
    public static final int menu_videooptions = 2131623955;

    /**
     * value for: mission
     */
    public static final int mission = 2131623956;

    /**
     * value for: software_component
     */
    public static final int software_component = 2131623957;

    /**
     * value for: video_detail_menu
     */
    public static final int video_detail_menu = 2131623958;

    /**
     * value for: video_player
     */
    public static final int video_player = 2131623959;
}
