/*
 * Score result shown by ReliableActivity: score, beatCount, and an item list that starts empty.
 */
package com.cyvaza.lib.mine.reliable.bean;

import java.util.ArrayList;
import java.util.List;

public class ReliableInfo {
    public int score;

    public int beatCount;

    public List<ReliableItem> items = new ArrayList<>();
}
