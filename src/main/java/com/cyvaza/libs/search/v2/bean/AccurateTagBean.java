package com.cyvaza.libs.search.v2.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One word of the keyword association (the accurate search's suggestion rows): the word shown,
 * its field type, its jump and the analysis words that the row highlights in it.
 */
public class AccurateTagBean {

    private String preInfoEsword;
    private int fieldType;
    private String jump;
    private final List<String> analysisWords = new ArrayList<>();

    public void setPreInfoEsword(String preInfoEsword) {
        this.preInfoEsword = preInfoEsword;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public List<String> getAnalysisWords() {
        return analysisWords;
    }

    /** The rows' names: the word shown, the words highlighted in it, and the jump (the value kept in the history). */
    public String getLabel() {
        return preInfoEsword;
    }

    public List<String> getOptions() {
        return analysisWords;
    }

    public String getValue() {
        return jump;
    }
}
