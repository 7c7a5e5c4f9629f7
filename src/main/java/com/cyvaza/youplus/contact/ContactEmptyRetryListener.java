package com.cyvaza.youplus.contact;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** The follow list's rows: one view type (0), a user each. */
class ContactEmptyRetryListener extends ItemViewTypeProvider {

    ContactEmptyRetryListener(MyAttentionFragment page) {
    }
}
