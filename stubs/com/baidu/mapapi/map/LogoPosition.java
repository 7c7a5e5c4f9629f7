// Stand-in for the Baidu map SDK's logo placement (no registry serves the SDK); the in-process map
// draws no logo, so the value is only kept.
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionleftTop, logoPostionleftBottom, logoPostionRightTop, logoPostionRightBottom
}
