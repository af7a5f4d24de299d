/*
 * Posts a comment for a game through ApiRequest's file upload path and parses the reply into a
 * BaseVo for the callback.
 */
package com.bytedance.bdtracker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sy277.app.core.data.model.BaseVo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

/**
 * 评论API，处理添加评论的请求
 */
public class CommentApi extends ApiRequest {


    /**
     * 添加评论
     */
    public void addComment(String gameId, String content, List<File> images, final ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "comment_add");
        // content must be non-null; its bytes in the platform default charset go through
        // TextEncoder before being sent.
        String encodedContent = TextEncoder.encode(content.getBytes());
        params.put("content", encodedContent);
        params.put("gameid", gameId);
        TreeMap<String, File> files = new TreeMap<>();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                // Names are 1-based: three images become upload_pic1, upload_pic2 and upload_pic3.
                // A null list leaves the map empty, so no file parts are sent.
                files.put("upload_pic" + (i + 1), images.get(i));
            }
        }
        sendRequestWithFiles(params, files, callback, new ApiCallback() {
            @Override
            protected void onDataReceived(String data) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    BaseVo vo = gson.fromJson(data, type);
                    callback.onSuccess(vo);
                }
            }
        });
    }
}
