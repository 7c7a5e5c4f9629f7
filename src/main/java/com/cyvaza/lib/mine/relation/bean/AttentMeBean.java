package com.cyvaza.lib.mine.relation.bean;

/**
 * What a relation list answers a user without the service: how many there are and what they are
 * like (counts of those nearby, in the city, with a house, with a car), and the link of the join
 * button.
 */
public class AttentMeBean {

    public int countNum;
    public int totalCount;
    public int surNum;
    public int minAge;
    public int minDisc;
    public int cityNum;
    public int houseNum;
    public int autoNum;
    public String go;
    public String link;

    /** The same counts, under the names the visit and follower pages read (see {@link #shareCounts}). */
    public int visitCount, surplusCount, minDistance, cityCount, houseCount, carCount, city, house, car;
    public int count, carNum;    // countNum and autoNum, under the names the like and contact pages read
    public String goUrl;

    /** Copies the parsed counts to the names the pages read; called where a summary is parsed. */
    public AttentMeBean shareCounts() {
        visitCount = count = countNum;
        surplusCount = surNum;
        minDistance = minDisc;
        cityCount = city = cityNum;
        houseCount = house = houseNum;
        carCount = car = carNum = autoNum;
        goUrl = go;
        return this;
    }
}
