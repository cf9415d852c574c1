/*
 * Message list fragment whose only change is reporting message type 2 to AbsMessageListFragment.
 */
package com.ralletec.huifuquan.ui.fragment.home;

public class MessageRemindListFragment extends AbsMessageListFragment {

    @Override
    int getMessageType() {
        return 2;
    }

}
