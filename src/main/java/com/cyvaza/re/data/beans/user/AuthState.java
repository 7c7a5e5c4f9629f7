package com.cyvaza.re.data.beans.user;

/**
 * The verifications of the user's own page (MyAuthFragment): each 0 not verified, 1 under review,
 * 2 verified. first the estate (page 241000), second the identity (242000), third the education
 * (240000), in the order the old own page (MyHomeActivity's C, A, B) shows them.
 */
public class AuthState {
	public int firstState;
	public int secondState;
	public int thirdState;
}
