package com.cyvaza.re.data.beans.user;

/** A user's row in the follow lists (PCUserActivity), the recent logins and the reminders: a list row of its own kind. */
public class ReplyUpdate extends ListItemBean {
}
