package com.cyvaza.adventure.viewholder;

/** {@link SendMatchRequest} from a voice row. */
class SendMatchRequest2 extends SendMatchRequest {

    SendMatchRequest2(OnlookersAdventureDetailVoiceViewHolder holder, long uid, int source, String extra) {
        super(holder.tvSendMatch, uid, source, extra);
    }
}
