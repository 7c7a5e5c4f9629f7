package com.cyvaza.live.jyui.Interact.fragment;

/**
 * After a pull on the group page: the list back at its first row.
 */
class RefreshRunnable implements Runnable {

    private final UserOfMyGroupFragment fragment;

    RefreshRunnable(UserOfMyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getRecyclerView() != null) {
            fragment.getRecyclerView().scrollToPosition(0);
        }
    }
}
