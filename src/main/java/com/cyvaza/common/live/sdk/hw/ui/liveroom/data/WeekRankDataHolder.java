package com.cyvaza.common.live.sdk.hw.ui.liveroom.data;

/**
 * The rows of the room's week contribution list ({@link ModuleRankDataHolder}).
 */
public class WeekRankDataHolder extends ModuleRankDataHolder {
}
