package com.cyvaza.template.footer.base;

/** A footer row of JY_TP_Adapter002F; its holder is made with the fragment. */
public class FooterItemForFragment extends FooterItem {

    public FooterItemForFragment(int viewType, Class<?> holderClass) {
        super(viewType, holderClass);
    }
}
