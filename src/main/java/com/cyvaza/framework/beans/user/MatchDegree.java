/*
 * Holds match-degree values for seven facets (age, height, marriage, hometown, occupation,
 * education and income), all kept as text. Each value sits behind a plain getter and setter.
 * Nothing here computes, converts or validates them, and every value stays null until its setter
 * is called.
 */
package com.cyvaza.framework.beans.user;

import java.io.Serializable;

/**
 * 个人中心匹配度
 */

public class MatchDegree implements Serializable{

    /**年龄*/
    private String age;

    /**身高*/
    private String height;

    /**婚姻*/
    private String marriage;

    /**家乡*/
    private String hometown;

    /**职业*/
    private String occupation;

    /**学历*/
    private String education;

    /**收入*/
    private String income;

    /**
     * Returns the text exactly as it was last set, or null if it was never set.
     */
    public String getHeight() {
        return height;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getHometown() {
        return hometown;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getEducation() {
        return education;
    }

    public String getIncome() {
        return income;
    }

    public String getAge() {
        return age;
    }

    /**
     * The setters store whatever text they are given, including null or empty text, without
     * conversion.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
