package com.cyvaza.adventure.viewholder;

/** An onlooker video row's first frame: a failed frame leaves the row's frame empty. */
class VideoFrameLoadListener extends RowImageLoadListener {

    VideoFrameLoadListener(OnlookersAdventureDetailVideoViewHolder holder) {
        super(holder.ivFrame);
    }
}
