/*
 * A LinkedList that holds at most maxSize items: add and addLast drop the head when full, and
 * addFirst drops the tail, before inserting.
 */
package com.cyvaza.live.utils;

import java.util.LinkedList;

public class FixedLinkedList<E> extends LinkedList<E> {

    private int maxSize = 0;

    public FixedLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }

    public boolean add(E o) {
        // Evicts one item per add, so the size stays at maxSize.
        if (super.size() >= maxSize) {
            super.removeFirst();
        }
        return super.add(o);
    }

    public void addFirst(E o) {
        if (super.size() >= maxSize) {
            super.removeLast();
        }
        super.addFirst(o);
    }

    public void addLast(E o) {
        if (super.size() >= maxSize) {
            super.removeFirst();
        }
        super.addLast(o);
    }

}
