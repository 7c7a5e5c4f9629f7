/*
 * Lists every face mask with its display name, icon drawable, asset bundle path, a type number and
 * a gender tag. Each list method walks the constants in declaration order and turns them into
 * MaskEntity objects through createMaskItem. The gender tag only decides which lists a constant
 * joins and is not passed on to MaskEntity. Because "" marks a shared entry, the none entry and
 * the three common masks appear in all three lists, which gives 22 masks in all and 13 in each
 * gender list.
 */
package com.cyvaza.sdk.flash.fu.entity;

import com.cyvaza.sdk.flash.R;

import java.util.ArrayList;

public enum MASKEnum {
    /**
     * The only entry with type 0 and no bundle file; as the first constant with gender "", it sits
     * at index 0 of every list.
     */
    Mask_none_fu("none", R.drawable.ic_delete_all, "none",0,""),
    /**
     * Common masks use gender "" and so join both the male list and the female list.
     */
    Mask_common_1("lib_fc_mask_c_1", R.drawable.lib_fc_mask_c_1, "mask/lib_fc_mask_c_1.bundle",1,""),
    Mask_common_2("lib_fc_mask_c_2", R.drawable.lib_fc_mask_c_2, "mask/lib_fc_mask_c_2.bundle",1,""),
    Mask_common_3("lib_fc_mask_c_3", R.drawable.lib_fc_mask_c_3, "mask/lib_fc_mask_c_3.bundle",1,""),

    /**
     * Entries tagged "m" appear only in getAllMasks and getMaleMasks.
     */
    Mask_man1_fu("lib_fc_mask_1", R.drawable.lib_fc_mask_m_1, "mask/lib_fc_mask_m_1.bundle",1,"m"),
    Mask_man2_fu("lib_fc_mask_2", R.drawable.lib_fc_mask_m_2, "mask/lib_fc_mask_m_2.bundle",1,"m"),
    Mask_man3_fu("lib_fc_mask_3", R.drawable.lib_fc_mask_m_3, "mask/lib_fc_mask_m_3.bundle",1,"m"),
    Mask_man4_fu("lib_fc_mask_4", R.drawable.lib_fc_mask_m_4, "mask/lib_fc_mask_m_4.bundle",1,"m"),
    Mask_man5_fu("lib_fc_mask_5", R.drawable.lib_fc_mask_m_5, "mask/lib_fc_mask_m_5.bundle",1,"m"),
    Mask_man6_fu("lib_fc_mask_6", R.drawable.lib_fc_mask_m_6, "mask/lib_fc_mask_m_6.bundle",1,"m"),
    Mask_man7_fu("lib_fc_mask_7", R.drawable.lib_fc_mask_m_7, "mask/lib_fc_mask_m_7.bundle",1,"m"),
    Mask_man8_fu("lib_fc_mask_8", R.drawable.lib_fc_mask_m_8, "mask/lib_fc_mask_m_8.bundle",1,"m"),
    Mask_man9_fu("lib_fc_mask_9", R.drawable.lib_fc_mask_m_9, "mask/lib_fc_mask_m_9.bundle",1,"m"),

    /**
     * Entries tagged "f" appear only in getAllMasks and getFemaleMasks.
     */
    Mask_nv1_fu("lib_fc_mask_f_1", R.drawable.lib_fc_mask_f_1, "mask/lib_fc_mask_f_1.bundle",1,"f"),
    Mask_nv2_fu("lib_fc_mask_f_2", R.drawable.lib_fc_mask_f_2, "mask/lib_fc_mask_f_2.bundle",1,"f"),
    Mask_nv3_fu("lib_fc_mask_f_3", R.drawable.lib_fc_mask_f_3, "mask/lib_fc_mask_f_3.bundle",1,"f"),


    Mask_nv4_fu("lib_fc_mask_f_4", R.drawable.lib_fc_mask_f_4, "mask/lib_fc_mask_f_4.bundle",1,"f"),
    Mask_nv5_fu("lib_fc_mask_f_5", R.drawable.lib_fc_mask_f_5, "mask/lib_fc_mask_f_5.bundle",1,"f"),
    Mask_nv6_fu("lib_fc_mask_f_6", R.drawable.lib_fc_mask_f_6, "mask/lib_fc_mask_f_6.bundle",1,"f"),
    Mask_nv7_fu("lib_fc_mask_f_7", R.drawable.lib_fc_mask_f_7, "mask/lib_fc_mask_f_7.bundle",1,"f"),
    Mask_nv8_fu("lib_fc_mask_f_8", R.drawable.lib_fc_mask_f_8, "mask/lib_fc_mask_f_8.bundle",1,"f"),
    Mask_nv9_fu("lib_fc_mask_f_9", R.drawable.lib_fc_mask_f_9, "mask/lib_fc_mask_f_9.bundle",1,"f");


    private String maskName;
    private int iconRes;
    private String bundlePath;
    private int maskType;
    private String gender;


    MASKEnum(String maskName, int iconRes, String bundlePath,int maskType,String gender) {
        this.maskName = maskName;
        this.iconRes = iconRes;
        this.bundlePath = bundlePath;
        this.maskType = maskType;
        this.gender = gender;
    }

    /**
     * 获取所有面具
     */
    public static ArrayList<MaskEntity> getAllMasks() {
        // The result follows declaration order, so none comes first and the female masks come
        // last.
        ArrayList<MaskEntity> effectEntities = new ArrayList<>();
        MASKEnum[] values = MASKEnum.values();
        for (MASKEnum value : values) {
            effectEntities.add(value.createMaskItem());
        }
        return effectEntities;
    }

    public MaskEntity createMaskItem() {
        // Builds a new MaskEntity on every call; the gender field stays behind in the enum.
        return new MaskEntity(maskName, iconRes, bundlePath,maskType);
    }

    public static ArrayList<MaskEntity> getMaleMasks() {
        ArrayList<MaskEntity> effectEntities = new ArrayList<>();
        MASKEnum[] values = MASKEnum.values();
        for (MASKEnum value : values) {
            // Putting the literal first keeps the check working even if a gender were null, though
            // every constant here sets one.
            if("".equals(value.gender) || "m".equals(value.gender))
                effectEntities.add(value.createMaskItem());
        }
        return effectEntities;
    }

    public static ArrayList<MaskEntity> getFemaleMasks() {

        ArrayList<MaskEntity> effectEntities = new ArrayList<>();
        MASKEnum[] values = MASKEnum.values();
        for (MASKEnum value : values) {
            // Same rule as getMaleMasks with "f": shared entries and then female ones, 13 items.
            if("".equals(value.gender) || "f".equals(value.gender))
                effectEntities.add(value.createMaskItem());
        }
        return effectEntities;
    }
}
