package com.cyvaza.lib.square.v2.dynamicmain.model;

import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;

import java.util.ArrayList;

/**
 * One row of the square's detail lists. viewType holds one of TYPE_0 to TYPE_6 (starting at
 * TYPE_0) and decides which of the other fields are read. Its callers read it through getters
 * (getViewType, getDynamicModel, ...) as well as property names, so it is a plain bean.
 */
public class DynamicMainState {

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;

    private int viewType = 0; // 调用的类型
    private String message = "";
    private NSquareDynamicModel dynamicModel;
    private MomentCommentModel commentModel;
    private SearchResultBean searchResult;
    private ArrayList<MomentCommentModel> commentList;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public NSquareDynamicModel getDynamicModel() {
        return dynamicModel;
    }

    public void setDynamicModel(NSquareDynamicModel dynamicModel) {
        this.dynamicModel = dynamicModel;
    }

    public MomentCommentModel getCommentModel() {
        return commentModel;
    }

    public void setCommentModel(MomentCommentModel commentModel) {
        this.commentModel = commentModel;
    }

    public SearchResultBean getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(SearchResultBean searchResult) {
        this.searchResult = searchResult;
    }

    public ArrayList<MomentCommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<MomentCommentModel> commentList) {
        this.commentList = commentList;
    }

    /** The recommended user of a type 4 row, as the detail page reads it. */
    public SearchResultBean getUserInfo() {
        return searchResult;
    }
}
