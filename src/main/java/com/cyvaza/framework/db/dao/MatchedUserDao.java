package com.cyvaza.framework.db.dao;

/** {@link UserStateDao} (the users a match was sent to) under the name the search rows use. */
public class MatchedUserDao extends UserStateDao {
}
