package com.cyvaza.vote.adapters;

import java.util.Comparator;

/**
 * 选中的行号（文字）按数值从小到大排，删除时从后往前删
 */
class IndexComparator implements Comparator<String> {

    private final VotePublishedAdapter adapter;

    IndexComparator(VotePublishedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(String a, String b) {
        return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
    }
}
