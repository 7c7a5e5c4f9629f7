package com.cyvaza.adventure.viewholder;

/** {@link SendMatchRequest} from a video row. */
class SendMatchVideoRequest extends SendMatchRequest {

    SendMatchVideoRequest(OnlookersAdventureDetailVideoViewHolder holder, long uid, int source, String extra) {
        super(holder.tvSendMatch, uid, source, extra);
    }
}
