package com.cyvaza.live.beans;

/**
 * The head of a live red packet's detail: who sent it and with what words, the amount the user got
 * (shown when showPrice, with the wallet's link), and how it has been taken so far.
 */
public class HBInfoHeader {

    public String avatarUrl;
    public String nickname;
    public String greetings;
    public boolean showPrice;
    public String price;
    public String go;
    public String link;
    public String status;
}
