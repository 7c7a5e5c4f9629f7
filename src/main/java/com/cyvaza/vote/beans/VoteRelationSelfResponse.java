/*
 * Serializable holder for an int count and a list of RelationSelfBean relations.
 */
package com.cyvaza.vote.beans;

import java.io.Serializable;
import java.util.List;

public class VoteRelationSelfResponse implements Serializable {

    public int count;
    public List<RelationSelfBean> relations;
}
