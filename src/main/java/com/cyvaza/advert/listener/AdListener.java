package com.cyvaza.advert.listener;

import com.cyvaza.advert.bean.Advertisement;

import java.util.ArrayList;

/** The answer of an advert request for one location (adName). */
public interface AdListener {

    void onDataLoaded(String adName, ArrayList<Advertisement> advertList);

    void onError(String adName, int errorStatusCode, String errorMessage);
}
