package org.schabi.newpipe;

/**
 * Handles for mipmap resources, with the upper half 0x7F0F. ic_launcher is 2131689472 =
 * 0x7F0F0000, whose low half is 0 while the whole int is not.
 */
public final class R$mipmap {

    /**
     * Private constructor: static constants only, never instantiated.
     */
    private R$mipmap() {
    }

    /**
     * value for: ic_launcher
     */
    public static final int ic_launcher = 2131689472;

    /**
     * value for: ic_launcher_foreground
     */
    public static final int ic_launcher_foreground = 2131689474;
}
