/*
 * Lists merchant members with an avatar, a nickname and a phone number. The delete control on each
 * row opens an AddOrReleaseMemberTipDlg, which is built with the shared handler and that member's
 * id. The dialog is shown through the activity's framework fragment manager, so the adapter itself
 * holds no state beyond the handler and the activity.
 */
package com.ralletec.huifuquan.adapter3;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Handler;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.merchant.MerchantMember;
import com.ralletec.huifuquan.ui.dialog.AddOrReleaseMemberTipDlg;
import com.ralletec.huifuquan.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MerchantMemberAdapter extends BaseQuickAdapter<MerchantMember,BaseViewHolder> {

    private Handler handler;
    /**
     * Must be non-null, because the delete click calls getFragmentManager on it and needs a
     * framework fragment manager.
     */
    private Activity activity;//调用DialogFragment时使用

    public MerchantMemberAdapter(List<MerchantMember> merchantMembers, Handler handler,Activity activity) {
        super(R.layout.item_recycler,merchantMembers);
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, MerchantMember member) {
        bindItem(holder,member);
    }

    /**
     * member is final so the click listener can capture it. Each bind replaces the listener, so a
     * recycled row always acts on the member it currently shows.
     */
    protected void bindItem(BaseViewHolder holder,final MerchantMember member){
        CircleImageView view = (CircleImageView) holder.getView(R.id.civ_header_img);
        GlideImageLoader.getInstance().loadTransformedImage(mContext,view,member.getImg(),
                R.mipmap.ic_def_avatar,R.mipmap.ic_def_avatar);

        holder.setText(R.id.tv_nick_name,member.getNickName());
        holder.setText(R.id.tv_phone,member.getPhone());


        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                AddOrReleaseMemberTipDlg dlg = new AddOrReleaseMemberTipDlg(handler, member.getMemberId());
                // STYLE_NO_TITLE drops the dialog's title bar, and theme 0 keeps the default theme
                // for that style.
                dlg.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                FragmentManager fragmentManager = activity.getFragmentManager();
                // getClass runs inside the anonymous listener, so the tag comes from the
                // listener's class rather than from the adapter.
                String simpleName = getClass().getSimpleName();
                // When dlg's type extends DialogFragment, the show goes through
                // VdsAgent.showDialogFragment; the direct show call is used otherwise.
                if (!(dlg instanceof DialogFragment)) {
                    dlg.show(fragmentManager, simpleName);
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) dlg, fragmentManager, simpleName);
                }
            }
        });
    }

}
