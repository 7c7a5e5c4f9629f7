package com.cyvaza.live.beans;

import java.util.List;

/**
 * A live red packet's detail: its head and its takings.
 */
public class HBInfoResult {

    public HBInfoHeader header;
    public List<HBRecord> records;
}
