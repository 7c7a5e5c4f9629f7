/*
 * Shared base for live screens that show red-packet overlays. The two show methods add an open or
 * send fragment into the given container under fixed tags. dismissHbFragments looks those tags up,
 * together with an info-fragment tag, and closes the first one it finds. The pusher activity uses
 * it to let back close a red-packet screen before leaving the room.
 */
package com.cyvaza.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.live.fragment.LiveHBInfoFragment;
import com.cyvaza.live.fragment.LiveHBOpenFragment;
import com.cyvaza.live.fragment.LiveHBSendFragment;

public class LiveBaseActivity extends JY_Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void showOpenHbFragment(String hbCode, int flLayoutId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fixed tag is what dismissHbFragments uses to find this fragment later; the container
        // id is also passed to the fragment.
        ft.add(flLayoutId, LiveHBOpenFragment.newInstance(hbCode,flLayoutId), "open_hb_fragment");
        ft.commit();
    }


    public void showSendHbFragment(String hbGroupId, String roomId, int flLayoutId) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(flLayoutId, LiveHBSendFragment.newInstance(hbGroupId, roomId, flLayoutId), "send_hb_fragment");
        ft.commit();
    }


    /**
     * 关闭当前显示的红包界面
     *
     * @return 有红包界面被关闭时返回true
     */
    public boolean dismissHbFragments() {

        // Checks send, then open, then info, and closes only the first fragment it finds, so when
        // several are shown each back press closes one of them.
        Fragment fragmentSend = getSupportFragmentManager().findFragmentByTag("send_hb_fragment");
        if (fragmentSend != null && fragmentSend instanceof LiveHBSendFragment) {
            ((LiveHBSendFragment) fragmentSend).closeFragment();
            return true;
        } else {
            Fragment fragmentOpen = getSupportFragmentManager().findFragmentByTag("open_hb_fragment");
            if (fragmentOpen != null && fragmentOpen instanceof LiveHBOpenFragment) {
                ((LiveHBOpenFragment) fragmentOpen).closeFragment();
                return true;
            }
            else{
                Fragment fragmentInfo = getSupportFragmentManager().findFragmentByTag("hb_info_fragment");
                if(fragmentInfo != null && fragmentInfo instanceof LiveHBInfoFragment){
                    ((LiveHBInfoFragment) fragmentInfo).closeFragment();
                    return true;
                }
                else{
                    return false;
                }
            }
        }
    }
}
