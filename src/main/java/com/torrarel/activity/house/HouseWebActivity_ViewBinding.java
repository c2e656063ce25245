/*
 * Looks up nine views from the root and stores them in HouseWebActivity's fields: the refresh
 * layout, the scroll root, the comment container and list, a count text, the comment send and
 * input views, the user image, and the edit bar. No listeners are bound, so unbind only nulls
 * these fields before handing off to the base binding.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HouseWebActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HouseWebActivity target;

    /**
     * Binding from the decor view requires the content layout to be inflated already. Each
     * required lookup fails with an error naming its field if its id is absent.
     */
    public HouseWebActivity_ViewBinding(HouseWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseWebActivity_ViewBinding(HouseWebActivity target, View source) {
        super(target, source);
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rootVG = Utils.findRequiredViewAsType(source, R.id.subject_des_root_vg, "field 'rootVG'", NestedScrollView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        // The comment list is found under the id recyclerView rather than a comment-specific id,
        // so renaming that id in the layout breaks this lookup.
        target.mCommentRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mCommentRv'", RecyclerView.class);
        target.subjectDesGoodNumTv = Utils.findRequiredViewAsType(source, R.id.subject_des_good_num_tv, "field 'subjectDesGoodNumTv'", TextView.class);
        // commentSendImg and commentEdit are both cast to TextView, so the activity must declare
        // them as TextView or a supertype of it.
        target.commentSendImg = Utils.findRequiredViewAsType(source, R.id.subject_comment_send_tv, "field 'commentSendImg'", TextView.class);
        target.commentEdit = Utils.findRequiredViewAsType(source, R.id.subject_comment_et, "field 'commentEdit'", TextView.class);
        target.mEditUserImg = Utils.findRequiredViewAsType(source, R.id.subject_des_comment_user_image, "field 'mEditUserImg'", RoundImageView.class);
        target.subjectCommentEditVg = Utils.findRequiredViewAsType(source, R.id.subject_comment_edit_vg, "field 'subjectCommentEditVg'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HouseWebActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind fail the null check above
        // instead of repeating the cleanup.
        this.target = null;

        target.refreshLayout = null;
        target.rootVG = null;
        target.llComment = null;
        target.mCommentRv = null;
        target.subjectDesGoodNumTv = null;
        target.commentSendImg = null;
        target.commentEdit = null;
        target.mEditUserImg = null;
        target.subjectCommentEditVg = null;

        super.unbind();
    }
}
