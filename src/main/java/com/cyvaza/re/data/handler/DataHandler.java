package com.cyvaza.re.data.handler;

/** Part re's parser of the advert library's answers, handed to it in J_Application's AdvertConfig. */
public class DataHandler {
}
