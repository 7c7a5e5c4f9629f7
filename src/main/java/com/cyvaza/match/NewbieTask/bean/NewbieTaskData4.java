/*
 * Smallest task payload, adding a hint string and an integer count to the inherited status and
 * message.
 */
package com.cyvaza.match.NewbieTask.bean;

public class NewbieTaskData4 extends NewbieTaskData {

    public String hint;

    public int count;
}
