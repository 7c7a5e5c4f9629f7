package com.cyvaza.live.sdk.jy.ui.model.signin;

/**
 * A day of the live sign-in: its gift (name, picture), whether it has been taken (status 1) and
 * whether it is today's.
 */
public class SignInGiftBean {

    private String name;
    private String imageUrl;
    private int status;
    private boolean today;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
