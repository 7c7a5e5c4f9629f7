package syvelio.im.chatkit.template.activities;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import com.syvelio.ui.chatkit.kpswitch.widget.KPSwitchPanelLinearLayout;

public abstract class CIM_ChatPanelBaseActivity<T extends CIM_ChatFields>
        extends CIM_ChatMessageListActivity<T>
{
    /**
     * 面板和键盘根节点容器
     */
    private KPSwitchPanelLinearLayout panelRoot;


    @Override
    public void initViews()
    {
        super.initViews();
        // Null when the layout has no panel_root. The remove*Panel methods and hideAllPanels check
        // for that.
        panelRoot =
                (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);
    }

    public KPSwitchPanelLinearLayout getPanelRoot()
    {
        return panelRoot;
    }


}
