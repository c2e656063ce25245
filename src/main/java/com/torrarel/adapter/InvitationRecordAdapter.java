/*
 * Shows invitation records from the list passed to the constructor, one row per invitee. Each row
 * shows the invitee's avatar and name from the nested invitee user, the record's creation time,
 * and the amount the inviter earned, formatted through a string resource. The constructor takes
 * the context before the list.
 */
package com.torrarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.bean.MyInvitationInfo;
import com.torrarel.utils.TimeUtil;
import com.torrarel.view.RoundImageView;

import java.util.List;

/**
 * The people I invited: avatar, name, the day they joined and what their joining earned me.
 */
public class InvitationRecordAdapter extends RecyclerView.Adapter<InvitationRecordAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    /**
     * Kept by reference and never modified here; the caller notifies the adapter when it changes.
     */
    private List<MyInvitationInfo.RecordBean> list;
    private Context mContext;

    public InvitationRecordAdapter(Context context, List<MyInvitationInfo.RecordBean> list) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_invitation_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        MyInvitationInfo.RecordBean bean = list.get(i);
        // The invitee user may be null; the avatar then falls back to head_portrait and the name
        // is blanked rather than left from a recycled row.
        MyInvitationInfo.RecordBean.InviteeUserBean user = bean.getInvitee_user();
        Glide.with(mContext)
                .load(user == null ? null : user.getAvatar())
                .error(R.mipmap.head_portrait)
                .placeholder(R.mipmap.head_portrait)
                .into(holder.avatar);
        holder.name.setText(user == null ? "" : user.getName());
        // created_at is a Unix time in seconds.
        holder.time.setText(TimeUtil.getTimeFormatData(bean.getCreated_at() * 1000));
        // The amount is passed as a format argument to ad_invitation_amount, so the text around
        // the number comes from that resource and follows the app's language resources.
        holder.amount.setText(mContext.getString(R.string.ad_invitation_amount, bean.getInviter_amount()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.amount)
        TextView amount;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
