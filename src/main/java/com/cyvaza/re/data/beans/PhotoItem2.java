package com.cyvaza.re.data.beans;

/** A personality tag of the personal tag page (PersonalTagActivity): its id and name. */
public class PhotoItem2 {
	public int id;
	public String name;

	public PhotoItem2(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof PhotoItem2 && ((PhotoItem2) other).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
