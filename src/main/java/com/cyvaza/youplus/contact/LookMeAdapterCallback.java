package com.cyvaza.youplus.contact;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** The who-looked-at-me list's rows: one view type (0), a user each. */
class LookMeAdapterCallback extends ItemViewTypeProvider {

    LookMeAdapterCallback(UWhoLookMeActivity activity) {
    }
}
