package zaldero.cn.bbs;

import android.os.Message;

import java.util.List;

import org.json.JSONObject;

import zaldero.cn.util.MultipartUploader;
import zaldero.cn.util.PrefsHelper;

/**
 * 上传发帖评论线程
 *
 */
class SendPostUploadThread extends Thread
{
    final SendPostActivity activity;
    private final List images;
    private final String content;
    
    SendPostUploadThread(SendPostActivity activity, List list, String str)
    {
        super();
        this.activity = activity;
        images = list;
        content = str;
    }

	/**
	 * Publishes the text first. With images, each is uploaded against the returned postsID.
	 * Success (what 2) needs result "1", from every upload or, for text only, from the publish
	 * response. Anything else sends what 1.
	 */
	public void run()
    {
        int i = 0;
        Message message = activity.handler.obtainMessage();
        boolean hasImages = false;
        if(images != null && images.size() > 0)
            hasImages = true;
        String json = activity.publishPost(content, hasImages);

        if(hasImages)//发布了图片
        {
            // If postsID cannot be read, id stays "" and no image is uploaded.
            String id = "";
            String result = "";
            try{
            	id = new JSONObject(json).getString("postsID");
            }catch(Exception e){
            	
            }

            StringBuilder builder = new StringBuilder();
            builder.append("http://bbs.example/upload.do?").append("orginId=").append(id)
            .append("&orginType=").append("1")
            .append("&forumUserId=").append(PrefsHelper.getSettingValue(activity.context, 15));
            
            // The first failed upload or exception stops the remaining uploads.
            try{
            	for(int j = 0;id.length() > 0 && j < images.size();j ++){
	                result = MultipartUploader.postFile(builder.toString(),(String) images.get(j));
	                result = new JSONObject(result).getString("result");
	                if(!"1".equals(result))
	                    break;
            	}
            }catch(Exception e){
            	result = "";
            	
            }
            
            // Success needs every upload to return "1".
            if("1".equals(result))
                i = 1;
        }else//只发布了文字
        {
            String result = json;
            try{
            	result = new JSONObject(json).getString("result");
            }catch(Exception e){
            	
            }
            
            if("1".equals(result))
                i = 1;
        }

        if(i != 0)
            message.what = 2;
        else
            message.what = 1;

        // A message is always sent, so the handler always dismisses loading.
        activity.handler.sendMessage(message);
    }
}
