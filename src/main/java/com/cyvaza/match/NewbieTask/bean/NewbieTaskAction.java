/*
 * Serializable holder for one task action: a display title, a target url and an integer type code.
 */
package com.cyvaza.match.NewbieTask.bean;

import java.io.Serializable;

public class NewbieTaskAction implements Serializable {
    /**
     * 操作标题
     */
    public String title;

    /**
     * url
     */
    public String url;

    /**
     * 类型
     */
    public int type;
}
