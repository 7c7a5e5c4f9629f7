package com.cyvaza.adventure.viewholder;

/** An onlooker photo row's load: a failed photo leaves the row's placeholder. */
class ImageLoadListener extends RowImageLoadListener {

    ImageLoadListener(OnlookersAdventureDetailImageViewHolder holder) {
        super(holder.ivPhoto);
    }
}
