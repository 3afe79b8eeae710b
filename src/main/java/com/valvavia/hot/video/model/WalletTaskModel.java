/*
 * Serializable description of one wallet task: a title, a number, an integer type, a button label,
 * an action code and an unfinished flag. The public string constants are the action codes that
 * callers pass as actionType and compare against later. The action code is final and fixed at
 * construction, while every other field can be changed afterwards through its setter.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

public class WalletTaskModel implements Serializable {
    private static final long serialVersionUID = -1321009863905618821L;
    /**
     * Short opaque codes used only as identifiers for comparison; each must stay distinct, since
     * two tasks sharing a code could not be told apart by actionType.
     */
    public static final String FOLLOW="sfgw2";
    public static final String FEEDBACK="f22d";
    public static final String FORYOU="f25rs";
    public static final String SEARCH="23fsf";
    public static final String RATE_US="f222d";
    public static final String CHECK="wfgwe";
    public static final String FOLLOW_PAGE="f2rs";
    public static final String DOWNLOAD="f23sd";
    private String title;
    private int number;
    private int type;
    /**
     * Final, so a task's action code cannot change after construction and there is no setter for
     * it.
     */
    private final String actionType;
    private String button;
    private boolean isNotFinished;

    /**
     * Parameter order differs from the field order: button comes before actionType, so swapping
     * the two string arguments compiles cleanly but stores the label as the action code.
     */
    public WalletTaskModel(String title, int number, int type, String button, String actionType, boolean isNotFinished) {
        this.title = title;
        this.number = number;
        this.type = type;
        this.actionType = actionType;
        this.button = button;
        this.isNotFinished = isNotFinished;
    }

    public boolean isNotFinished() {
        return isNotFinished;
    }

    /**
     * Setter is named setNotFinished while the field is isNotFinished; passing false marks the
     * task as finished.
     */
    public void setNotFinished(boolean notFinished) {
        isNotFinished = notFinished;
    }

    public String getActionType() {
        return actionType;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getType() {

        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
