/*
 * Serializable titled group of PayCell options with an ordering index; the title and the list
 * start empty, not null.
 */
package com.cyvaza.interceptor.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class PayCellBlock implements Serializable{

    public String title="";
    // 索引：这个就是排在第一，第二
    public int index;
    /*支付方式的列表*/
    public ArrayList<PayCell> cells = new ArrayList<>();

}
