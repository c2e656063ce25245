/*
 * Runs the lifestyle "subject" actions against the server: publishing or saving a draft, deleting
 * a post, posting and deleting comments, liking comments, collecting posts and setting a post's
 * status. publish checks the bean and uploads its images through SubjectImageUpdate behind an
 * ImageUploadDialog. It then maps the cover index onto the uploaded list and passes everything to
 * commitSubject, which writes images and tags as quoted arrays and posts to create or update. Each
 * reply handler returns early if the activity is finishing or destroyed, then switches to the UI
 * thread to dismiss the shared PDialog and report through OnSubjectListener or a toast.
 */
package com.torrarel.control;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.subject.MyLifestyleActivity;
import com.torrarel.bean.CommentDesBean;
import com.torrarel.bean.ImageBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SubjectDesBean;
import com.torrarel.dialog.ImageUploadDialog;
import com.torrarel.dialog.PDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.utils.CommonUtil;
import com.torrarel.utils.SubjectImageUpdate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class SubjectControl {

    /**
     * Created on first use with that call's activity, then reused by every later call that shows a
     * progress dialog.
     */
    private PDialog dialog;

    /**
     * Checks run in this order: images, title, location, content. The first that fails shows its
     * toast, calls onfinish(false) when a listener is given, and stops before any upload starts.
     */
    public void publish(BaseActivity context, SubjectDesBean mSubjectDesBean, int coverIndex, boolean isDraft, OnSubjectListener onSubjectListener) {
        //检查头图
        if (mSubjectDesBean.imgs == null || mSubjectDesBean.imgs.isEmpty()) {
            Toast.makeText(context, context.getResources().getString(R.string.lifestyle_no_photo), Toast.LENGTH_LONG).show();
            if (onSubjectListener != null)
                onSubjectListener.onfinish(false);
            return;
        }
        if (TextUtils.isEmpty(mSubjectDesBean.title)) {
            Toast.makeText(context, context.getResources().getString(R.string.lifestyle_no_title), Toast.LENGTH_LONG).show();
            if (onSubjectListener != null)
                onSubjectListener.onfinish(false);
            return;
        }
        if (TextUtils.isEmpty(mSubjectDesBean.location)) {
            Toast.makeText(context, context.getResources().getString(R.string.lifestyle_no_address), Toast.LENGTH_LONG).show();
            if (onSubjectListener != null)
                onSubjectListener.onfinish(false);
            return;
        }
        if (TextUtils.isEmpty(mSubjectDesBean.content)) {
            Toast.makeText(context, context.getResources().getString(R.string.lifestyle_no_description), Toast.LENGTH_LONG).show();
            if (onSubjectListener != null)
                onSubjectListener.onfinish(false);
            return;
        }

        ArrayList<ImageBean> list = new ArrayList<>();
        for (String temp : mSubjectDesBean.imgs) {
            if (temp.indexOf("/") != 0) {
                list.add(new ImageBean(null, temp, true));
            } else {
                list.add(new ImageBean(temp, null, false));
            }
        }

        // The dialog is sized to the image count and shown only after the upload listener is
        // registered; that listener dismisses it before committing.
        ImageUploadDialog mDialog = new ImageUploadDialog(context, list.size());
        new SubjectImageUpdate(context, list).setListener(new SubjectImageUpdate.UpdateListener() {
            @Override
            public void onListener(ArrayList<ImageBean> imageList) {
                mDialog.dismiss();
                ArrayList<String> tempList = new ArrayList<>();
                // Images with an empty url are dropped, and the cover index is moved to the
                // cover's position in the shortened list. For example, [A, B with empty url, C]
                // with coverIndex 2 reaches C when tempList has size 1, so newCoverIndex is 1. If
                // the cover image itself has no url, the value stays -1 and commitSubject uses
                // bean.cover.
                int index = -1;
                int newCoverIndex = -1;
                for (ImageBean imagetemp : imageList) {
                    index++;
                    if (!TextUtils.isEmpty(imagetemp.url)) {
                        if (index == coverIndex)
                            newCoverIndex = tempList.size();
                        tempList.add(imagetemp.url);
                    }
                }
                // The caller's bean is changed in place, and imgs now holds only the uploaded URLs
                // in their original order.
                mSubjectDesBean.imgs = tempList;
                commitSubject(context, mSubjectDesBean, newCoverIndex, isDraft, onSubjectListener);
            }
        });
        mDialog.show();
    }

    /**
     * Does the same upload and cover remapping as publish, but shows the shared PDialog instead of
     * an ImageUploadDialog and runs no field checks. imgs must be non-null for the loop.
     */
    private void uploadImage(BaseActivity context, SubjectDesBean mSubjectDesBean, int coverIndex, boolean isDraft, OnSubjectListener onSubjectListener) {
        if (dialog == null)
            dialog = new PDialog(context);
        if (isDraft)
            dialog.setText(context.getResources().getString(R.string.saving));
        else
            dialog.setText(context.getResources().getString(R.string.publishing));
        dialog.show();

        ArrayList<ImageBean> list = new ArrayList<>();
        for (String temp : mSubjectDesBean.imgs) {
            if (temp.indexOf("/") != 0) {
                list.add(new ImageBean(null, temp, true));
            } else {
                list.add(new ImageBean(temp, null, false));
            }
        }
        // An empty image list skips uploading and commits with the cover index unchanged.
        if (!list.isEmpty()) {
            SubjectImageUpdate image = new SubjectImageUpdate(context, list);
            image.setListener(new SubjectImageUpdate.UpdateListener() {
                @Override
                public void onListener(ArrayList<ImageBean> imageList) {
                    ArrayList<String> tempList = new ArrayList<>();
                    int index = -1;
                    int newCoverIndex = -1;
                    for (ImageBean imagetemp : imageList) {
                        index++;
                        if (!TextUtils.isEmpty(imagetemp.url)) {
                            if (index == coverIndex)
                                newCoverIndex = tempList.size();
                            tempList.add(imagetemp.url);
                        }
                    }
                    mSubjectDesBean.imgs = tempList;
                    commitSubject(context, mSubjectDesBean, newCoverIndex, isDraft, onSubjectListener);
                }
            });
        } else {
            commitSubject(context, mSubjectDesBean, coverIndex, isDraft, onSubjectListener);
        }

    }

    /**
     * Posts the prepared bean and shows the shared PDialog with the saving or publishing text; the
     * reply handler dismisses it.
     */
    private void commitSubject(BaseActivity context, SubjectDesBean mSubjectDesBean, int coverIndex, boolean isDraft, OnSubjectListener onSubjectListener) {
        if (dialog == null)
            dialog = new PDialog(context);
        if (isDraft)
            dialog.setText(context.getResources().getString(R.string.saving));
        else
            dialog.setText(context.getResources().getString(R.string.publishing));
        dialog.show();

        //组成picArray
        StringBuffer imgs = new StringBuffer();
        // Each image string is wrapped in double quotes and joined by commas. For example, imgs
        // [a.jpg, b.jpg] gives ["a.jpg","b.jpg"], and an empty list gives [].
        int count = -1;
        imgs.append("[");
        for (String temp : mSubjectDesBean.imgs) {
            count++;
            imgs.append("\"" + temp + "\"");
            if (count != mSubjectDesBean.imgs.size() - 1) {
                imgs.append(",");
            }
        }
        imgs.append("]");

        //组成Tag
        count = -1;
        StringBuffer tags = new StringBuffer();
        tags.append("[");
        // Tags are written in the same quoted form, so getTag() must return a non-null list.
        for (String temp : mSubjectDesBean.getTag()) {
            count++;
            tags.append("\"" + temp + "\"");
            if (count != mSubjectDesBean.getTag().size() - 1) {
                tags.append(",");
            }
        }
        tags.append("]");

        Type type = new TypeToken<ResponseBaseResult<SubjectDesBean>>() {
        }.getType();

        HashMap<String, String> map = new HashMap<>();
        String url;
        // A bean with an id updates that subject and expects no typed data back. A bean without an
        // id is created, and its reply is read as SubjectDesBean so the draft branch can take the
        // new id from it.
        if (mSubjectDesBean != null && mSubjectDesBean.id != null) {
            url = "/subject/update";
            map.put("id", mSubjectDesBean.id);
            type = new TypeToken<ResponseBaseResult<Object>>() {
            }.getType();
        } else {
            url = "/subject/create";
        }

        //获取封面图片
        if (coverIndex != -1) {
            map.put("cover", mSubjectDesBean.imgs.get(coverIndex));
        } else {
            map.put("cover", mSubjectDesBean.cover);
        }
        map.put("imgs", imgs.toString());
        map.put("tag", tags.toString());
        map.put("location", mSubjectDesBean.location);
        map.put("title", mSubjectDesBean.title);
        map.put("content", mSubjectDesBean.content);
        // The draft flag is sent as "1" or "0".
        map.put("isDraft", isDraft ? "1" : "0");
        map.put("video", mSubjectDesBean.video);
        map.put("platform", "android");


        new CommonRequest(context).requestByMap(url, map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSucceed, final ResponseBaseResult responseResult) {
                // If the activity is gone or the reply is null, the handler stops here and the
                // listener is not notified.
                if (context == null || context.isFinishing() || context.isDestroyed() || responseResult == null)
                    return;

                // The result handling is posted through runOnUiThread, so dialog and toast work
                // runs on the main thread whichever thread delivers the reply.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (isSucceed) {
                            // After a draft is saved, a newly created subject takes the id from
                            // the reply, so saving or publishing the same bean again goes to
                            // /subject/update. Draft success reports onfinish(true), while publish
                            // success opens MyLifestyleActivity and does not call the listener.
                            if (isDraft) {
                                Toast.makeText(context, context.getResources().getString(R.string.saved), Toast.LENGTH_LONG).show();
                                if (mSubjectDesBean.id == null)
                                    mSubjectDesBean.id = ((SubjectDesBean) responseResult.getData()).id;
                                if (onSubjectListener != null)
                                    onSubjectListener.onfinish(true);
                            } else {
                                // Whether the toast says updated or published depends on the id,
                                // so a bean first saved as a draft reports updated.
                                Toast.makeText(context, mSubjectDesBean != null && mSubjectDesBean.id != null ? context.getResources().getString(R.string.updated) : context.getResources().getString(R.string.published), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(context, MyLifestyleActivity.class);
                                context.startActivity(intent);
                            }
                        } else {
                            // On failure the listener gets false before the server message is
                            // toasted.
                            if (onSubjectListener != null)
                                onSubjectListener.onfinish(false);
                            Toast.makeText(context, responseResult.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }, type);
    }

    /**
     * Deletes the subject with the bean's id. On success the listener gets true; on failure the
     * dialog is only dismissed, with no toast and no callback.
     */
    public void deleteSubject(BaseActivity context, SubjectDesBean mSubjectDesBean, OnSubjectListener onListener) {
        if (dialog == null)
            dialog = new PDialog(context);
        dialog.setText(context.getResources().getString(R.string.deleting));
        dialog.show();
        Type type = new TypeToken<ResponseBaseResult<Object>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", mSubjectDesBean.id);
        new CommonRequest(context).requestByMap("/subject/delete", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSucceed, final ResponseBaseResult responseResult) {
                if (context == null || context.isFinishing() || context.isDestroyed())
                    return;

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (isSucceed) {
                            if (onListener != null)
                                onListener.onfinish(isSucceed);
                        }
                    }
                });
            }
        }, type);
    }

    /**
     * Parameters map to keys crosswise: parentId is sent as "commentId" and commentId as
     * "parentId". Each of these and otherUserId is left out of the map when empty. Success calls
     * the listener; failure only toasts.
     */
    public void sendComment(BaseActivity context, String id, String comment, String parentId, String commentId, String otherUserId, OnSubjectListener onSubjectListener) {
        if (dialog == null)
            dialog = new PDialog(context);
        dialog.setText(context.getResources().getString(R.string.publishing));
        dialog.show();
        Type type = new TypeToken<ResponseBaseResult<Object>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("subjectId", id);
        map.put("content", comment);
        if (!TextUtils.isEmpty(parentId))
            map.put("commentId", parentId);
        if (!TextUtils.isEmpty(commentId))
            map.put("parentId", commentId);
        if (!TextUtils.isEmpty(otherUserId))
            map.put("otherUserId", otherUserId);
        new CommonRequest(context).requestByMap("/subject/comment", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(final boolean isSucceed, final ResponseBaseResult responseResult) {
                if (context == null || context.isFinishing() || context.isDestroyed() || responseResult == null)
                    return;

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (isSucceed) {
                            if (onSubjectListener != null)
                                onSubjectListener.onfinish(isSucceed);
                        } else {
                            // The server message goes through CommonUtil.checkNull before it is
                            // shown.
                            Toast.makeText(context, CommonUtil.checkNull(responseResult.getMsg()), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }, type);
    }

    /**
     * Sends the comment's id as "commentId". As with deleteSubject, failure only dismisses the
     * dialog.
     */
    public void deleteComment(BaseActivity context, CommentDesBean mCommentDesBean, OnSubjectListener onListener) {
        if (dialog == null)
            dialog = new PDialog(context);
        dialog.setText(context.getResources().getString(R.string.deleting));
        dialog.show();
        Type type = new TypeToken<ResponseBaseResult<Object>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("commentId", mCommentDesBean.id);
        new CommonRequest(context).requestByMap("/subject/deleteComment", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSucceed, final ResponseBaseResult responseResult) {
                if (context == null || context.isFinishing() || context.isDestroyed())
                    return;

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (isSucceed) {
                            if (onListener != null)
                                onListener.onfinish(isSucceed);
                        }
                    }
                });
            }
        }, type);
    }

    /**
     * Shows no progress dialog. likeOr is sent unchanged as the decimal string operateType, and
     * success calls the listener while failure toasts the server message.
     */
    public void setLike(BaseActivity context, String id, int likeOr, OnSubjectListener onListener) {
        Type type = new TypeToken<ResponseBaseResult<Object>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("commentId", id);
        map.put("operateType", String.valueOf(likeOr));
        new CommonRequest(context).requestByMap("/subject/commentLike", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSucceed, final ResponseBaseResult responseResult) {
                if (context == null || context.isFinishing() || context.isDestroyed() || responseResult == null)
                    return;

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSucceed) {
                            if (onListener != null)
                                onListener.onfinish(isSucceed);

                        } else {
                            Toast.makeText(context, CommonUtil.checkNull(responseResult.getMsg()), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }, type);
    }

    /**
     * Same pattern as setLike, sending the subject id and subscribeOr as operateType to
     * /subject/collect.
     */
    public void setCollect(BaseActivity context, String id, int subscribeOr, OnSubjectListener onListener) {
        Type type = new TypeToken<ResponseBaseResult<Object>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("subjectId", id);
        map.put("operateType", String.valueOf(subscribeOr));
        new CommonRequest(context).requestByMap("/subject/collect", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSucceed, final ResponseBaseResult responseResult) {
                if (context == null || context.isFinishing() || context.isDestroyed() || responseResult == null)
                    return;

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSucceed) {
                            if (onListener != null)
                                onListener.onfinish(isSucceed);
                        } else {
                            Toast.makeText(context, CommonUtil.checkNull(responseResult.getMsg()), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }, type);
    }

    /**
     * Same pattern, sending the id and openAndOff as subjectStatus to /subject/operate.
     */
    public void setOpen(BaseActivity context, String id, int openAndOff, OnSubjectListener onListener) {
        Type type = new TypeToken<ResponseBaseResult<Object>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("subjectStatus", String.valueOf(openAndOff));
        new CommonRequest(context).requestByMap("/subject/operate", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSucceed, final ResponseBaseResult responseResult) {
                if (context == null || context.isFinishing() || context.isDestroyed() || responseResult == null)
                    return;

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSucceed) {
                            if (onListener != null)
                                onListener.onfinish(isSucceed);
                        } else {
                            Toast.makeText(context, CommonUtil.checkNull(responseResult.getMsg()), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }, type);
    }

    /**
     * onfinish(false) comes only from publish's checks and from a failed commitSubject reply. The
     * other methods call it only with true, on success.
     */
    public interface OnSubjectListener {
        public void onfinish(boolean isSucceed);
    }

}
