package com.cyvaza.profile.adapter.viewholder;

/** The same-interest row's like from its button area: {@link SendMatchRequest} under the name the row calls there. */
class AuthResultHandler extends SendMatchRequest {

    AuthResultHandler(DoubanSameFunsHolder holder, long uid, int src, String matchTag) {
        super(holder, uid, src, matchTag);
    }
}
