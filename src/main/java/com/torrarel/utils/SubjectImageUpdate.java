/*
 * Uploads a list of ImageBean images to cloud storage and hands the list back to a listener when
 * they are finished. The constructor counts the entries already marked done and asks the server
 * for upload tokens. When the tokens arrive, updateImgAll starts one upload per pending entry.
 * Each upload callback stores the returned url, counts the entry as done or drops it on failure,
 * and notifies the listener once nothing is pending. The listener is only read inside callbacks,
 * so it must be set before they fire.
 */
package com.torrarel.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torrarel.RentingApplication;
import com.torrarel.bean.ImageBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.TokenBean;
import com.torrarel.network.CommonRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SubjectImageUpdate {
	/**
	 * Counts finished entries and is compared with arrs.size() to decide when to notify. It starts
	 * at 1, but the constructor resets it to the number of already-done entries whenever the list
	 * is non-empty.
	 */
	private int imgNumber=1;
	// 信息图片资源文件
	private ArrayList<ImageBean> arrs;
	private Context context;
	/**
	 * The k-th pending upload uses tokens.get(k) both as its credential and inside its key, so the
	 * list must hold at least as many tokens as there are pending images.
	 */
	private ArrayList<String> tokens=new ArrayList<String>();
	private int imagesCount=0;
	public SubjectImageUpdate(Context context, ArrayList<ImageBean> arrs) {
		super();
		this.context = context;
		// The count includes entries already done, and it is sent to the server as the number of
		// tokens wanted.
		this.imagesCount = arrs == null ? 0 : arrs.size();
		if(arrs != null && arrs.size() > 0) {
			this.arrs = arrs;
			imgNumber=0;
			for (ImageBean bean : arrs) {
				if(bean.isUpdateDone){
					imgNumber++;
				}
			}
			// With a null or empty list, no tokens are requested, nothing is uploaded and the
			// listener is never called.
			getTokens(null);
		}
		
	}
	/**
	 * 开始上传图片
	 * 
	 * @param imgsPath
	 *            要上传的图片
	 */
	private void updateImgAll(ArrayList<ImageBean> imgsPath) {
		
		// If no entry has a local path still to upload, nothing is uploaded and the listener gets
		// the list unchanged.
		boolean needUpload=false;
		for(int i=0;i<imgsPath.size();i++){
			if(imgsPath.get(i).path!=null && imgsPath.get(i).isUpdateDone==false){
				needUpload=true;
				break;
			}
		}
		if(needUpload==false){
			//图片不需要上传 直接回调
			if(listener!=null){
				listener.onListener(arrs);
			}
			return;
		}
		// k numbers only the pending entries. For entries [done, pending, pending], the calls are
		// updataImg(path1, 0, 1) and updataImg(path2, 1, 2).
		int k=0;
		for (int i=0;i<imgsPath.size();i++) {
			if (imgsPath.get(i).path != null && imgsPath.get(i).isUpdateDone == false) {
				updataImg(imgsPath.get(i).path, k,i);
				k++;
			}
		}
	}
	private UpdateListener listener;
	
	public UpdateListener getListener() {
		return listener;
	}
	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}
	public ArrayList<String> getTokens() {
		return tokens;
	}
	public void setTokens(ArrayList<String> tokens) {
		this.tokens = tokens;
	}
	public interface UpdateListener {
		void onListener(ArrayList<ImageBean> arrs);
	}
	private void updataImg(final String path,final int index,final int imgIndex) {
		if (path == null) {
			return;
		}
		String compressFilePath = "";
		File file = new File(path);
		try {
			// The size is in KB. A file over 2048 KB is compressed into the compress directory
			// under its own name and that copy is uploaded; otherwise the original path is used.
			long size = file.length() / 1024;
			if (size > 2 * 1024) {
				compressFilePath = FileUtils.getCompressFilePath(context) + "/" + file.getName();
				ImageUtils.compressBmp(context, new File(path), compressFilePath,2 * 1024);
			} else {
				compressFilePath = path;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//上传图片
		final String key=index+"-"+tokens.get(index);
		final ImageBean bean=arrs.get(imgIndex);
		RentingApplication.uploadManager.put(new File(compressFilePath), key, tokens.get(index),  
		        new UpCompletionHandler() {  
		             @Override
		             public void complete(String key, ResponseInfo info, JSONObject response) {  
		                try {
		        			if(info.isOK()) {
		        				JSONObject obj = response.getJSONObject("data");
		        				String picUrl = obj.getString("url");
		        				LogUtils.i("Upload Success : url = " + picUrl);
		        				String[] keyStr=key.split("-");
		        				bean.url=picUrl;
		        				bean.isUpdateDone=true;
		        				imgNumber++;
		        				LogUtils.i(imgNumber+","+arrs.size());
		        				// Once every entry is counted as done, the first entry that has no
		        				// url and is not done is removed, and then the listener gets the
		        				// list. Only one such entry is removed per call.
		        				if (imgNumber==arrs.size()){
		        					if(listener!=null){
		        						for (int m = 0; m < arrs.size(); m++) {
		        							if(arrs.get(m).url==null && arrs.get(m).isUpdateDone==false){
		        								arrs.remove(m);
		        								break;
		        							}
		        						}
		        						listener.onListener(arrs);
		        					}
		        				}else {
		        					// b becomes true while any entry that has a path or url is
		        					// still not done; once none is left, the listener is notified
		        					// as above.
		        					boolean b=false;
		        					for(int i=0;i<arrs.size();i++){
		    	    					if((arrs.get(i).path!=null||arrs.get(i).url!=null)&&arrs.get(i).isUpdateDone==false){
		    	    						b=true;
		    	    					}
		    	    				}
		        					if(b==false){
		        						if(listener!=null){
		        							for (int m = 0; m < arrs.size(); m++) {
		        								if(arrs.get(m).url==null && arrs.get(m).isUpdateDone==false){
		        									arrs.remove(m);
		        									break;
		        								}
		        							}
		        							listener.onListener(arrs);
		        						}
		        					}
		        				}
		        			} else {
		        				// A failed upload is not counted, as its entry is removed by
		        				// matching path; when it was the last one pending, the listener
		        				// gets the rest.
		        				LogUtils.i("Upload Fail");
		        				for(int m = 0; m < arrs.size(); m++) {
		        					if(path.equals(arrs.get(m).path)) {
		        						arrs.remove(m);
		        						break;
		        					}
		        				}
		        				// For example, with 3 entries and 1 already done, imgNumber starts
		        				// at 1. If one upload fails first, the size drops to 2 and no call
		        				// is made. The other upload's success then raises imgNumber to 2,
		        				// which equals the size, so the listener is called.
		        				if (imgNumber==arrs.size() && listener!=null) {
		        					listener.onListener(arrs);
		        				}
		        			}
		    				LogUtils.i(key + ",\r\n " + info + ",\r\n " + response);
		        		} catch (Exception e) {
		        			LogUtils.i(e.toString());
		        			e.printStackTrace();
		        		}
		            }}, null);
		}
	private void getTokens(String fileName) {
		// If tokens are already present, nothing is requested and no upload starts from here.
		if(this.tokens!=null&&this.tokens.size()>0){
			return ;
		}
		Type type = new TypeToken<ResponseBaseResult<TokenBean>>() {
		}.getType();
		HashMap<String, String> params = new HashMap<>();
		params.put("num", String.valueOf(imagesCount));
		new CommonRequest(context).requestByMap("/tools/getToken", params, new CommonRequest.RequestCallListener() {

			@Override
			public void response(boolean isSucc, ResponseBaseResult rsp) {
				if (isSucc) {
					try {
						TokenBean tokenBean=(TokenBean) rsp.getData();
						// The tokens are appended before the uploads start, because updataImg
						// indexes into this list.
						tokens.addAll(tokenBean.getUptoken());
						updateImgAll(arrs);
						return;
					} catch (Exception e) {
							e.printStackTrace();
					}
				}
				// Without tokens no image can be sent: the listener gets the list, whose images
				// still to upload have no url, as after a failed upload.
				if(listener!=null){
					listener.onListener(arrs);
				}
			}
		}, type);
	}

}
