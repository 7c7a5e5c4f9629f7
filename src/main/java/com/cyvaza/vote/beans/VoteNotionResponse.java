/*
 * Serializable wrapper for a list of VoteOptionsBean options, which starts null.
 */
package com.cyvaza.vote.beans;

import java.io.Serializable;
import java.util.List;

public class VoteNotionResponse implements Serializable {

    public List<VoteOptionsBean> options;
}
