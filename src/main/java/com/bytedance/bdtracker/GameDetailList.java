/*
 * Holds a list of GameDetail plus a selected index that defaults to 0; the setter does not check
 * the index against the list size.
 */
package com.bytedance.bdtracker;

import java.util.List;

public class GameDetailList {

    public GameDetailList(List<GameDetail> details) {
        this.details = details;
    }

    public List<GameDetail> getDetails() {
        return details;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private int selectedIndex;


    private List<GameDetail> details;
}
