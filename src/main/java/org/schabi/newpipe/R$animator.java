package org.schabi.newpipe;

/**
 * Handles for animator resources. The two values are 0x7F020000 and 0x7F020001, and no other class
 * here uses the upper half 0x7F02, so these cannot collide with an anim handle of the same
 * position.
 */
public final class R$animator {

    /**
     * Private constructor: the class carries only static fields and is never instantiated.
     */
    private R$animator() {
    }

    /**
     * value for: custom_fade_in
     */
    public static final int custom_fade_in = 2130837504;

    /**
     * value for: custom_fade_out
     */
    public static final int custom_fade_out = 2130837505;
}
