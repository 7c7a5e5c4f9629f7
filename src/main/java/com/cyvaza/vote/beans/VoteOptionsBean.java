/*
 * Serializable option record: name, picture and content strings, an int voteCount and a
 * VoteUidBean list.
 */
package com.cyvaza.vote.beans;

import java.io.Serializable;
import java.util.List;

public class VoteOptionsBean implements Serializable {

    public String name;
    public int voteCount;
    public String picture;
    public String content;
    public List<VoteUidBean> uidList;
}
