package com.cyvaza.lib.square.v1.dynamic.bean;

import java.util.Comparator;

/**
 * 动态 sortOrder 比较器，传进去一个 List<DynamicDataBean>
 * 这个比较器会将 List 作升序排序。
 */
public class DynamicPositionComparator implements Comparator {

    /**
     * @param o1 动态
     * @param o2 另外一个动态
     */
    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator: an element that is not a DynamicDataBean throws ClassCastException.
        return compareBySortOrder((DynamicDataBean) o1, (DynamicDataBean) o2);
    }

    /**
     * 根据 sortOrder 比较
     */
    public int compareBySortOrder(DynamicDataBean one, DynamicDataBean other) {

        // Compares with less-than and greater-than instead of subtracting, so values of opposite
        // sign cannot overflow.
        if (one.sortOrder > other.sortOrder)
            return 1;
        else if (one.sortOrder < other.sortOrder)
            return -1;
        else
            return 0;
    }

}
