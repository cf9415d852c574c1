/*
 * Message list fragment whose only change is reporting message type 1 to AbsMessageListFragment.
 */
package com.ralletec.huifuquan.ui.fragment.home;

public class MessageNotificationListFragment extends AbsMessageListFragment {

    @Override
    int getMessageType() {
        return 1;
    }

}
