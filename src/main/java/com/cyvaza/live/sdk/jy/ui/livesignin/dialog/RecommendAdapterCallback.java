package com.cyvaza.live.sdk.jy.ui.livesignin.dialog;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** The recommended rooms' rows after signing in: one kind (view type 0). */
public class RecommendAdapterCallback extends ItemViewTypeProvider {
}
