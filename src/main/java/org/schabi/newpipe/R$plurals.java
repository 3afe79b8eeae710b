package org.schabi.newpipe;

/**
 * Handles for plurals resources, with the upper half 0x7F11. comments is 2131820544 = 0x7F110000
 * and watching is 0x7F110006.
 */
public final class R$plurals {

    /**
     * Private and empty so no instance can be created. Only the static fields are meant for use.
     */
    private R$plurals() {
    }

    /**
     * value for: comments
     */
    public static final int comments = 2131820544;

    /**
     * value for: listening
     */
    public static final int listening = 2131820545;

    /**
     * value for: subscribers
     */
    public static final int subscribers = 2131820547;

    /**
     * value for: videos
     */
    public static final int videos = 2131820548;

    /**
     * value for: views
     */
    public static final int views = 2131820549;

    /**
     * value for: watching
     */
    public static final int watching = 2131820550;
}
