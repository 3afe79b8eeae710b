package org.schabi.newpipe;

/**
 * Handles for animation resources. Each field is a static final int set from a literal, so it is a
 * compile-time constant. javac copies the number into every class that reads it, and a changed
 * value reaches those classes only once they are recompiled as well.
 */
public final class R$anim {

    /**
     * Private and empty so the class is never instantiated. It serves only as a namespace for the
     * static constants.
     */
    private R$anim() {
    }

    /**
     * value for: switch_service_in
     */
    public static final int switch_service_in = 2130772006;

    /**
     * value for: switch_service_out
     */
    public static final int switch_service_out = 2130772007;
}
