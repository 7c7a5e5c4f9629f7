/*
 * Serializable base payload with an integer status and a message; NewbieTaskData2, NewbieTaskData3
 * and NewbieTaskData4 inherit both fields.
 */
package com.cyvaza.match.NewbieTask.bean;

import java.io.Serializable;

public class NewbieTaskData implements Serializable {

    public int status;

    public String message;
}
