/*
 * Named integer codes and two platform text constants, all shared through static fields and never
 * computed at run time. The ints are not one contiguous range and are not listed in numeric order.
 * They have the int type that the lookup methods of PListManager take as a table id, which those
 * methods turn into a text key by string concatenation. The one mutable member is the codeNames
 * array, which this class leaves unset.
 */
package com.cyvaza.libs.framework.plist.codes;

/**
 * <p>Description：plist数据代码库</p>
 */
public class PListCodes {

    /**
     * Neither final nor private, so any class may assign or replace it. It starts as null because
     * nothing here initialises it, so a reader must handle null until some other code has filled
     * it.
     */
    public static String[] codeNames;

    /**
     * Every int here is a static final compile-time constant, so its value is copied into each
     * class that uses it when that class is compiled. Changing a number therefore needs those
     * classes rebuilt as well, or they keep the old value. Because the values have gaps (for
     * example 108, 138 to 144 and 159 are absent), code must not loop over a numeric range
     * expecting a constant for each step.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_21 = 21;
    public static final int CODE_74 = 74;
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_113 = 113;
    public static final int CODE_114 = 114;
    public static final int CODE_115 = 115;
    public static final int CODE_116 = 116;
    public static final int CODE_117 = 117;
    public static final int CODE_118 = 118;
    public static final int CODE_119 = 119;
    public static final int CODE_120 = 120;
    public static final int CODE_121 = 121;
    public static final int CODE_122 = 122;
    public static final int CODE_123 = 123;
    public static final int CODE_124 = 124;
    public static final int CODE_125 = 125;
    /**
     * Declared between 125 and 126 although its value is far larger. Declaration order carries no
     * meaning for the values, so sorting or range checks must use the numbers themselves, not this
     * layout.
     */
    public static final int CODE_2124 = 2124;
    public static final int CODE_126 = 126;
    public static final int CODE_127 = 127;
    public static final int CODE_128 = 128;
    public static final int CODE_129 = 129;
    public static final int CODE_130 = 130;
    public static final int CODE_131 = 131;
    public static final int CODE_132 = 132;
    public static final int CODE_133 = 133;
    public static final int CODE_134 = 134;
    public static final int CODE_135 = 135;
    public static final int CODE_136 = 136;
    public static final int CODE_137 = 137;
    /**
     * Placed among the 130s and 140s but holding 300, the same value as CODE_300_ALT further down.
     * Any comparison against either name matches the same input.
     */
    public static final int CODE_300 = 300;
    public static final int CODE_145 = 145;
    public static final int CODE_146 = 146;
    public static final int CODE_147 = 147;
    public static final int CODE_148 = 148;
    public static final int CODE_149 = 149;
    public static final int CODE_150 = 150;
    public static final int CODE_151 = 151;
    public static final int CODE_152 = 152;
    public static final int CODE_153 = 153;
    public static final int CODE_154 = 154;
    public static final int CODE_155 = 155;
    public static final int CODE_156 = 156;
    public static final int CODE_157 = 157;
    public static final int CODE_158 = 158;
    public static final int CODE_160 = 160;
    public static final int CODE_161 = 161;
    public static final int CODE_162 = 162;
    public static final int CODE_163 = 163;
    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;
    public static final int CODE_204 = 204;
    public static final int CODE_205 = 205;
    public static final int CODE_206 = 206;
    public static final int CODE_221 = 221;
    public static final int CODE_231 = 231;
    public static final int CODE_232 = 232;
    public static final int CODE_233 = 233;
    public static final int CODE_234 = 234;
    public static final int CODE_235 = 235;
    public static final int CODE_236 = 236;

    /**
     * Blank lines only group the declarations visually. The constants that follow still sit in one
     * flat namespace with those above, so a new name must not collide with any existing one.
     */
    public static final int CODE_167 = 167;
    public static final int CODE_168 = 168;
    public static final int CODE_169 = 169;
    public static final int CODE_170 = 170;
    public static final int CODE_171 = 171;

    public static final int CODE_173 = 173;
    public static final int CODE_174 = 174;
    public static final int CODE_175 = 175;
    public static final int CODE_176 = 176;
    public static final int CODE_179 = 179;
    public static final int CODE_180 = 180;
    public static final int CODE_181 = 181;
    public static final int CODE_182 = 182;
    public static final int CODE_184 = 184;
    public static final int CODE_185 = 185;
    public static final int CODE_186 = 186;
    public static final int CODE_187 = 187;
    public static final int CODE_189 = 189;
    public static final int CODE_237 = 237;
    public static final int CODE_238 = 238;
    public static final int CODE_239 = 239;
    public static final int CODE_240 = 240;
    public static final int CODE_241 = 241;
    public static final int CODE_243 = 243;
    public static final int CODE_244 = 244;
    public static final int CODE_245 = 245;
    public static final int CODE_246 = 246;
    public static final int CODE_247 = 247;
    public static final int CODE_249 = 249;
    public static final int CODE_251 = 251;
    public static final int CODE_252 = 252;
    public static final int CODE_254 = 254;
    public static final int CODE_255 = 255;
    public static final int CODE_257 = 257;
    public static final int CODE_258 = 258;
    public static final int CODE_259 = 259;
    public static final int CODE_260 = 260;
    public static final int CODE_261 = 261;
    public static final int CODE_262 = 262;
    public static final int CODE_263 = 263;
    public static final int CODE_264 = 264;
    public static final int CODE_265 = 265;
    public static final int CODE_266 = 266;
    public static final int CODE_267 = 267;
    public static final int CODE_268 = 268;
    public static final int CODE_269 = 269;
    public static final int CODE_270 = 270;
    public static final int CODE_271 = 271;
    public static final int CODE_272 = 272;
    public static final int CODE_273 = 273;
    public static final int CODE_274 = 274;
    public static final int CODE_275 = 275;
    public static final int CODE_276 = 276;
    public static final int CODE_277 = 277;
    public static final int CODE_279 = 279;
    public static final int CODE_280 = 280;
    public static final int CODE_281 = 281;
    public static final int CODE_282 = 282;

    public static final int CODE_283 = 283;
    public static final int CODE_284 = 284;
    public static final int CODE_285 = 285;
    public static final int CODE_286 = 286;
    public static final int CODE_287 = 287;
    public static final int CODE_288 = 288;

    public static final int CODE_290 = 290;

    public static final int CODE_292 = 292;
    public static final int CODE_294 = 294;
    public static final int CODE_295 = 295;
    public static final int CODE_296 = 296;
    public static final int CODE_297 = 297;

    public static final int CODE_298 = 298;
    public static final int CODE_299 = 299;
    /**
     * Equal to CODE_300. Two case labels in one switch cannot both use these names, because Java
     * rejects duplicate case values, so a switch can branch on only one of them.
     */
    public static final int CODE_300_ALT = 300;
    public static final int CODE_301 = 301;

    public static final int CODE_302 = 302;
    public static final int CODE_303 = 303;
    public static final int CODE_304 = 304;
    public static final int CODE_305 = 305;

    public static final int CODE_307 = 307;
    public static final int CODE_309 = 309;
    public static final int CODE_312 = 312;
    public static final int CODE_316 = 316;

    /**
     * Two text constants, also inlined into callers at compile time like the ints. Callers
     * comparing against them should use equals, not reference identity, when the other side is
     * text built at run time.
     */
    public static final String PLATFORM_PRIMARY = "cyvaza";
    public static final String PLATFORM_SECONDARY = "baihe";
}
