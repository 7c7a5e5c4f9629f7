/*
 * A PageNode that adopts a page id only when it is one of the eight listed ids, and logs each
 * adopted id under the spm tag.
 */
package com.cyvaza.libs.framework.pagetrack.node

import syvelio.mage.log.Logger

class ChatLevelOneNode : PageNode() {
    override fun getPageIds() = listOf(
        "product_1001",
        "live_1001",
        "chat_1000",
        "square_2100",
        "square_2101",
        "personal_2601",
        "product_1701",
        "product_1707"
    )

    override fun onPageChanged() {
        Logger.log("tag_spm", "聊天一级页面入口发生变化：$pageId")
    }
}
