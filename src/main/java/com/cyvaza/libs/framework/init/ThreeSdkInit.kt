package com.cyvaza.libs.framework.init

import android.content.Context
import syvelio.mage.log.Logger

/**
 * 三方SDK初始化：隐私协议同意后、JYPrivacyInit 之前运行。
 *
 * 友盟在 JYFCommonInit 中只做了预初始化；此处使用同一渠道号记录三方SDK已可正常采集。
 */
class ThreeSdkInit : BaseInitializer() {

    override fun requiresNetwork(): Boolean = false

    override fun create(context: Context): String {
        Logger.log("Init", "三方SDK初始化，渠道：" + InitConfig2.value)
        return super.initialize2(context)
    }
}
