/*
 * Holds games split into a left and a right list with a split count, all fixed by the constructor
 * and stored as given. Only splitType can change, and it stays 0 until setSplitType is called.
 */
package com.bytedance.bdtracker;

import java.util.List;

public class GameSplitResult {

    public GameSplitResult(List<GameInfo> leftGames, List<GameInfo> rightGames, int splitCount) {
        this.leftGames = leftGames;
        this.rightGames = rightGames;
        this.splitCount = splitCount;
    }

    public int getSplitType() {
        return splitType;
    }

    public void setSplitType(int splitType) {
        this.splitType = splitType;
    }

    public int getSplitCount() {
        return splitCount;
    }

    public List<GameInfo> getLeftGames() {
        return leftGames;
    }

    public List<GameInfo> getRightGames() {
        return rightGames;
    }

    private int splitType;
    private List<GameInfo> leftGames;
    private List<GameInfo> rightGames;
    private int splitCount;

}
