/*
 * Serializable holder for an int total and a VoteCommenBean list that starts empty.
 */
package com.cyvaza.vote.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteListRespense implements Serializable {

    public int total;
    public ArrayList<VoteCommenBean> list = new ArrayList<>();
}
