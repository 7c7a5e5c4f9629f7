/*
 * Wraps an ArrayList so a plist array can be passed wherever a List<PListObject> is expected,
 * while still carrying the ARRAY type tag from PListObject. Each constructor sets that tag and
 * then builds the backing list. Every List method forwards to items, so ordering, index bounds and
 * null elements behave as in ArrayList.
 */
package com.cyvaza.libs.framework.plist.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * 数组
 *
 */
public class Array extends PListObject implements List<PListObject>{
    private static final long serialVersionUID = -2673110114913406413L;
    /**
     * Backing store. subList and the iterators return live views of it, so changes made through
     * them change this array.
     */
    private ArrayList<PListObject> items;//数组

    public Array() {
        setType(PListObjectType.ARRAY);//设置类型
        items = new ArrayList<PListObject>();//新建一个集合
    }

    public Array(int capacity) {
        setType(PListObjectType.ARRAY);
        items = new ArrayList<PListObject>(capacity);
    }

    /**
     * The source's elements are copied into a new list, so later changes to the source do not show
     * here, but the element objects are shared.
     */
    public Array(Collection<? extends PListObject> collection) {
        setType(PListObjectType.ARRAY);
        items = new ArrayList<PListObject>(collection);
    }

    @Override
    public void add(int index, PListObject object) {//添加一条数据或一个数据
        items.add(index, object);
    }

    @Override
    public boolean addAll(Collection<? extends PListObject> collection) {//添加一个合集
        return items.addAll(collection);
    }

    @Override
    public PListObject set(int index, PListObject object) {//指定位置的元素更换
        return items.set(index, object);
    }

    @Override
    public void clear() {//清空
        items.clear();
    }

    @Override
    public Object clone() {//克隆
        // Returns a new Array holding the same element references, which is a shallow copy,
        // instead of the result of Object.clone.
        return 	new Array(items);
    }

    @Override
    public boolean contains(Object object) {//包含对象
        return items.contains(object);
    }

    @Override
    public boolean containsAll(Collection collection) {
        // A null collection gives false here, where ArrayList would throw NullPointerException.
        return collection != null && items.containsAll(collection);
    }

    @Override
    public boolean equals(Object object) {//判断合集是否相等
        // Uses List equality, so any List with equal elements in the same order, including another
        // Array, compares equal.
        return items.equals(object);
    }

    @Override
    public int indexOf(Object object) {//返回元素的所应
        return items.indexOf(object);
    }

    @Override
    public boolean isEmpty() {//判断是否为空
        return items.isEmpty();
    }

    @Override
    public Iterator<PListObject> iterator() {//循环
        return items.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {//最后的下标
        return items.lastIndexOf(object);
    }

    @Override
    public ListIterator<PListObject> listIterator() {//返回一个ListIterator对象，从列表开头开始遍历
        return items.listIterator();
    }

    @Override
    public boolean removeAll(Collection<?> collection) {//移除
        return collection != null && items.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {//保留对象
        // Unlike removeAll, a null collection goes straight to ArrayList, which throws.
        return items.retainAll(collection);
    }

    @Override
    public int size() {//返回集合的大小
        return items.size();
    }

    @Override
    public List<PListObject> subList(int start, int end) {//返回子集合
        // Returns a view backed by items, not a copy. Structural changes made to this array
        // afterwards invalidate it.
        return items.subList(start, end);
    }

    @Override
    public Object[] toArray() {//返回一个对象数组结果
        return items.toArray();
    }
    @Override
    public boolean add(PListObject object) {//添加数据
        return items.add(object);
    }

    @Override
    public boolean addAll(int location, Collection<? extends PListObject> collection) {//在指定的位置插入指定集合中的所有元素
        return items.addAll(location, collection);
    }

    @Override
    public PListObject get(int index) {//返回指定索引处的元素
        return items.get(index);
    }

    @Override
    public ListIterator<PListObject> listIterator(int index) {//返回以正确的顺序从列表中指定位置开始访问元素的列表迭代器,将返回此列表元素的 ListIterator
        // （按适当顺序）。
        return items.listIterator(index);
    }


    @Override
    public PListObject remove(int index) {//删除数据
        return items.remove(index);
    }

    @Override
    public Object[] toArray(Object[] array) {//返回一个对象组
        return items.toArray(array);
    }

    @Override
    public boolean remove(Object object) {//移除数据
        return items.remove(object);
    }

}
