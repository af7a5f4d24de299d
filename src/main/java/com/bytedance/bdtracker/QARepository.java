/*
 * Sends the game Q&A requests. The list and detail calls share paged(), which puts the api name,
 * one id key, page and pagecount into a sorted map, and each call chooses its own reply class: vr,
 * QuestionListVo, QuestionDetailVo or AnswerListVo. Asking a question sends the text and parses
 * only the BaseVo status.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

import java.util.TreeMap;

/**
 * 游戏问答
 */
public class QARepository extends ApiRequest {

    /** The game, whether the user may ask, and the first page of questions. */
    public void a(int gameId, int page, int size, ResultCallback callback) {
        sendRequest(paged("question_list", "gameid", String.valueOf(gameId), page, size), vr.class, callback);
    }

    /** A later page of questions. */
    public void b(int gameId, int page, int size, ResultCallback callback) {
        sendRequest(paged("question_page", "gameid", String.valueOf(gameId), page, size), QuestionListVo.class, callback);
    }

    /** Asks a question about the game. */
    public void a(int gameId, String content, ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "question_add");
        params.put("gameid", String.valueOf(gameId));
        params.put("content", content);
        sendRequest(params, BaseVo.class, callback);
    }

    /** The question and the first page of its answers. */
    public void a(String qid, int page, int size, ResultCallback callback) {
        // The overloads are told apart by argument types: an int game id or a String question id
        // comes first.
        sendRequest(paged("question_detail", "qid", qid, page, size), QuestionDetailVo.class, callback);
    }

    /** A later page of answers. */
    public void b(String qid, int page, int size, ResultCallback callback) {
        sendRequest(paged("question_answers", "qid", qid, page, size), AnswerListVo.class, callback);
    }

    /**
     * For example, paged("question_list", "gameid", "7", 2, 10) gives {api=question_list,
     * gameid=7, page=2, pagecount=10}, with keys in sorted order because the map is a TreeMap.
     */
    private static TreeMap<String, String> paged(String api, String key, String value, int page, int size) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", api);
        params.put(key, value);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(size));
        return params;
    }
}
