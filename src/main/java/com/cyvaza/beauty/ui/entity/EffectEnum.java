/*
 * Catalogs the selectable face effects. Each constant pairs a lookup key and an icon resource with
 * a bundle file name, an integer kind, a group number, a display name and an optional trigger
 * hint. Callers turn constants into BeautyCallback items, either all of them in declaration order
 * or one group at a time, and every group list starts with EffectNone. The group numbers are 0 for
 * EffectNone, 1 for most effects, 10 for facewarp2 and facewarp6, and 3, 4 and 5 for single
 * effects. Kind is 1 for EffectNone and 4 for every other constant.
 */
package com.cyvaza.beauty.ui.entity;

import com.cyvaza.beauty.core.entity.BeautyCallback;
import com.cyvaza.beauty.ui.R;

import java.util.ArrayList;

/**
 * 特效数据集
 */
public enum EffectEnum {

    /**
     * 无特效
     */
    EffectNone("none", R.drawable.ic_delete_all, "none", 1,0, "无", ""),
    /**
     * catsparks 肉垫喵
     */
    Effect_catsparks("catsparks", R.drawable.catsparks, "catsparks.bundle", 4,1, "肉垫喵", ""),

    /**
     * huangyu_lm_fu 小黄鱼
     */
    Effect_huangyu_lm_fu("huangyu_lm_fu", R.drawable.huangyu_lm_fu, "huangyu_lm_fu.bundle", 4,1, "小黄鱼", ""),

    /**
     * hudie_lm_fu 红蝴蝶结
     */
    Effect_hudie_lm_fu("hudie_lm_fu", R.drawable.hudie_lm_fu, "hudie_lm_fu.bundle", 4,1, "红蝴蝶结", ""),

    /**
     * taiyanghua_ztt_fu 太阳花
     */
    Effect_taiyanghua_ztt_fu("taiyanghua_ztt_fu", R.drawable.taiyanghua_ztt_fu, "taiyanghua_ztt_fu.bundle", 4,1, "太阳花", ""),

    /**
     * qingwa_lm_fu 青蛙王子
     */
    Effect_qingwa_lm_fu("qingwa_lm_fu", R.drawable.qingwa_lm_fu, "qingwa_lm_fu.bundle", 4,1, "青蛙王子", ""),

    /**
     * glassesy_ztt_fu 荧黄眼镜
     */
    Effect_glassesy_ztt_fu("glassesy_ztt_fu", R.drawable.glassesy_ztt_fu, "glassesy_ztt_fu.bundle", 4,1, "荧黄眼镜", ""),

    /**
     * facewarp2 厚嘴唇
     */
    Effect_facewarp2("facewarp2", R.drawable.facewarp2, "facewarp2.bundle", 4,10, "厚嘴唇", ""),

    /**
     * qxzhinv_zh_fu 仙女下凡
     */
    Effect_qxzhinv_zh_fu("qxzhinv_zh_fu", R.drawable.qxzhinv_zh_fu, "qxzhinv_zh_fu.bundle", 4,1, "仙女下凡", ""),

    /**
     * fengya_ztt_fu 粉红心
     */
    Effect_fengya_ztt_fu("fengya_ztt_fu", R.drawable.fengya_ztt_fu, "fengya_ztt_fu.bundle", 4,1, "粉红心", ""),

    /**
     * fense_lm_fu 粉蝴蝶结
     */
    Effect_fense_lm_fu("fense_lm_fu", R.drawable.fense_lm_fu, "fense_lm_fu.bundle", 4,1, "粉蝴蝶结", ""),

    /**
     * ffmao_zh_fu 粉粉喵
     */
    Effect_ffmao_zh_fu("ffmao_zh_fu", R.drawable.ffmao_zh_fu, "ffmao_zh_fu.bundle", 4,1, "粉粉喵", ""),

    /**
     * haijunmao_lm_fu 海军帽
     */
    Effect_haijunmao_lm_fu("haijunmao_lm_fu", R.drawable.haijunmao_lm_fu, "haijunmao_lm_fu.bundle", 4,1, "海军帽", ""),

    /**
     * hboluo_zh_fu 菠萝蜜
     */
    Effect_hboluo_zh_fu("hboluo_zh_fu", R.drawable.hboluo_zh_fu, "hboluo_zh_fu.bundle", 4,1, "菠萝蜜", ""),

    /**
     * touhua_ztt_fu 花环喵
     */
    Effect_touhua_ztt_fu("touhua_ztt_fu", R.drawable.touhua_ztt_fu, "touhua_ztt_fu.bundle", 4,1, "花环喵", ""),

    /**
     * facewarp6 大饼脸
     */
    Effect_facewarp6("facewarp6", R.drawable.facewarp6, "facewarp6.bundle", 4,10, "大饼脸", ""),

    /**
     * yutuzi 玉兔子
     */
    Effect_yutuzi("yutuzi", R.drawable.yutuzi, "yutuzi.bundle", 4,1, "玉兔子", ""),

    /**
     * xiaobianzi_zh_fu 大兵小辫
     */
    Effect_xiaobianzi_zh_fu("xiaobianzi_zh_fu.bundle", R.drawable.xiaobianzi_zh_fu, "xiaobianzi_zh_fu.bundle", 4,4,"大兵小辫", "微笑触发"),

    /**
     * fu_zh_tuzisha 小兔嫁纱
     */
    Effect_fu_zh_tuzisha("fu_zh_tuzisha", R.drawable.fu_zh_tuzisha, "fu_zh_tuzisha.bundle", 4,1, "小兔嫁纱", ""),

    /**
     * fu_lm_520maozi 爱心帽
     */
    Effect_fu_lm_520maozi("fu_lm_520maozi", R.drawable.fu_lm_520maozi, "fu_lm_520maozi.bundle", 4,1, "爱心帽", ""),

    /**
     * fu_ztt_520hlb 爱心萝卜
     */
    Effect_fu_ztt_520hlb("fu_ztt_520hlb", R.drawable.fu_ztt_520hlb, "fu_ztt_520hlb.bundle", 4,1, "爱心萝卜", ""),

    /**
     * etmaozi_zh_fu AD钙奶
     */
    Effect_etmaozi_zh_fu("etmaozi_zh_fu", R.drawable.etmaozi_zh_fu, "etmaozi_zh_fu.bundle", 4,1, "AD钙奶", ""),

    /**
     * huanxing_ztt_fu 小太阳
     */
    Effect_huanxing_ztt_fu("huanxing_ztt_fu", R.drawable.huanxing_ztt_fu, "huanxing_ztt_fu.bundle", 4,1, "小太阳", ""),

    /**
     * miaomi_ztt_fu 竹蜻蜓喵
     */
    Effect_miaomi_ztt_fu("miaomi_ztt_fu", R.drawable.miaomi_ztt_fu, "miaomi_ztt_fu.bundle", 4,1, "竹蜻蜓喵", ""),

    /**
     * xiaoji_ztt_fu 小鸡仔
     */
    Effect_xiaoji_ztt_fu("xiaoji_ztt_fu", R.drawable.xiaoji_ztt_fu, "xiaoji_ztt_fu.bundle", 4,1, "小鸡仔", ""),

    /**
     * niulang_ztt_fu 唤织女
     */
    Effect_niulang_ztt_fu("niulang_ztt_fu", R.drawable.niulang_ztt_fu, "niulang_ztt_fu.bundle", 4,1, "唤织女", ""),

    /**
     * qxhua_zh_fu 爱的花环
     */
    Effect_qxhua_zh_fu("qxhua_zh_fu", R.drawable.qxhua_zh_fu, "qxhua_zh_fu.bundle", 4,1, "爱的花环", ""),

    /**
     * aixinniao 恋爱气球
     */
    Effect_aixinniao("aixinniao", R.drawable.aixinniao, "aixinniao.bundle", 4,1, "恋爱气球", ""),

    /**
     * dylm 花开绽放
     */
    Effect_dylm("dylm", R.drawable.dylm, "dylm.bundle", 4,1, "花开绽放", ""),

    /**
     * mogu 红绿蘑菇
     */
    Effect_mogu("mogu", R.drawable.mogu, "mogu.bundle", 4,1, "红绿蘑菇", ""),

    /**
     * touhua 单身待缘
     */
    Effect_touhua("touhua", R.drawable.touhua, "touhua.bundle", 4,1, "单身待缘", ""),

    /**
     * chri3 圣诞围脖
     */
    Effect_chri3("chri3", R.drawable.chri3, "chri3.bundle", 4,1, "圣诞围脖", ""),

    /**
     * chri1 小雪人
     */
    Effect_chri1("chri1", R.drawable.chri1, "chri1.bundle", 4,1, "小雪人", ""),

    /**
     * earmuff 雪白耳包
     */
    Effect_earmuff("earmuff", R.drawable.earmuff, "earmuff.bundle", 4,1, "雪白耳包", ""),

    /**
     * fashi 新年头饰
     */
    Effect_fashi("fashi", R.drawable.fashi, "fashi.bundle", 4,1, "新年头饰", ""),

    /**
     * hutou 虎头宝宝
     */
    Effect_hutou("hutou", R.drawable.hutou, "hutou.bundle", 4,1, "虎头宝宝", ""),

    /**
     * jjbx 大鸡大利
     */
    Effect_jjbx("jjbx", R.drawable.jjbx, "jjbx.bundle", 4,1, "大鸡大利", ""),

    /**
     * newy1 喜庆虎头
     */
    Effect_newy1("newy1", R.drawable.newy1, "newy1.bundle", 4,1, "喜庆虎头", ""),

    /**
     * nianshou 年兽
     */
    Effect_nianshou("nianshou", R.drawable.nianshou, "nianshou.bundle", 4,1, "年兽", ""),

    /**
     * weijin_lm_fu 围脖喵
     */
    Effect_weijin_lm_fu("weijin_lm_fu", R.drawable.weijin_lm_fu, "weijin_lm_fu.bundle", 4,1, "围脖喵", ""),

    /**
     * xueqiu_lm_fu 圣诞鹿
     */
    Effect_xueqiu_lm_fu("xueqiu_lm_fu", R.drawable.xueqiu_lm_fu, "xueqiu_lm_fu.bundle", 4,1, "圣诞鹿", ""),

    /**
     * hez_ztt_fu 电音DJ
     */
    Effect_hez_ztt_fu("hez_ztt_fu", R.drawable.hez_ztt_fu, "hez_ztt_fu.bundle", 4,5,"电音DJ", "转头触发"),

    /**
     * luhantongkuan_ztt_fu  神秘口罩
     */
    Effect_luhantongkuan_ztt_fu("luhantongkuan_ztt_fu", R.drawable.luhantongkuan_ztt_fu, "luhantongkuan_ztt_fu.bundle", 4,1,"神秘口罩", "眨眼触发"),

    /**
     * mask_liudehua 变脸华仔
     */
    Effect_mask_liudehua("mask_liudehua", R.drawable.mask_liudehua, "mask_liudehua.bundle", 4,3,"变脸华仔", "");

    /**
     * 分组
     */
    private int group = 0;

    /**
     * 种类
     */
    private int kind = 0;


    /**
     * 提示文字
     */
    private String label = "";


    /**
     * 名称
     */
    private String tip = "";


    /**
     * Drawable resource id for the effect's icon, passed through to BeautyCallback.
     */
    private int iconResId = 0;

    /**
     * 索引
     */
    private String key = "";

    /**
     * Bundle file name that is passed to BeautyCallback and returned by path(). EffectNone uses
     * the plain name none, with no .bundle suffix.
     */
    private String bundleName = "";


    /**
     * Builds a new list with one item per constant in declaration order, so EffectNone comes first
     * and the list currently holds 44 items.
     */
    public static ArrayList<BeautyCallback> getAllItems() {
        ArrayList<BeautyCallback> items = new ArrayList<>();
        // values() returns a new array in declaration order on each call.
        for (EffectEnum effectEnum : EffectEnum.values()) {
            items.add(effectEnum.toItem());
        }
        return items;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the trigger hint, not the display name, which is stored in tip.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Each call creates a new BeautyCallback. The trigger hint in label is passed as the last
     * argument, but the display name in tip is not passed at all.
     */
    public BeautyCallback toItem() {
        return new BeautyCallback(key, iconResId, bundleName, kind, group, label);
    }

    /**
     * Every constant uses this form. The sixth argument is stored as tip, the display name, and
     * the seventh as label, the trigger hint, such as 微笑触发 for Effect_xiaobianzi_zh_fu or an empty
     * string for most effects. The mode argument is stored in kind.
     */
    EffectEnum(String key, int iconResId, String bundleName, int mode, int group, String tip, String label) {
        this.key = key;
        this.iconResId = iconResId;
        this.bundleName = bundleName;
        this.kind = mode;
        this.group = group;
        this.tip = tip;
        this.label = label;
    }

    /**
     * Sets every field except tip, which keeps its default value, and its last argument fills
     * label directly.
     */
    EffectEnum(String key, int iconResId, String bundleName, int mode, int group, String label) {
        this.key = key;
        this.iconResId = iconResId;
        this.bundleName = bundleName;
        this.kind = mode;
        this.group = group;
        this.label = label;
    }

    /**
     * The group number that getItemsByGroup compares against.
     */
    public int getGroup() {
        return group;
    }

    /**
     * Returns the value passed as mode, which is 4 for every effect and 1 for EffectNone.
     */
    public int getKind() {
        return kind;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Returns the bundle file name, such as catsparks.bundle, not a full file path.
     */
    public String path() {
        return bundleName;
    }

    /**
     * Builds a list for one group: EffectNone first, then every constant whose group matches, in
     * declaration order. Example: group 10 gives EffectNone, facewarp2 and facewarp6, while a
     * group that no constant has gives only EffectNone.
     */
    public static ArrayList<BeautyCallback> getItemsByGroup(int group) {
        ArrayList<BeautyCallback> items = new ArrayList<>();
        // EffectNone is added before the loop so that every group list starts with the no-effect
        // entry. For group 0 the loop also matches EffectNone, so it appears twice.
        items.add(EffectNone.toItem());
        for (EffectEnum effectEnum : EffectEnum.values()) {
            // Groups are compared by exact int equality, so each effect belongs to exactly one
            // group.
            if (effectEnum.group == group) {
                items.add(effectEnum.toItem());
            }
        }
        return items;
    }

}
