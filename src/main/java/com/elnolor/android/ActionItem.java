package com.elnolor.android;

/** One entry of a QuickAction popup; a sticky entry leaves the popup open when it is tapped. */
public class ActionItem {
    private final int actionId; // the adapters tell entries apart by title only
    private final String title;
    private boolean sticky;

    /**
     * New items are not sticky, so a tap dismisses the popup; actionId has no getter here.
     */
    public ActionItem(int actionId, String title) {
        this.actionId = actionId;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
}
