/*
 * Builds the recommended home feed from one JSON body fetched through the view model's
 * getRecommendedData. Each entry in the body's data array has a type and a sub_data. Types 1 to 4
 * become one row each (menu, watching list, game circle, review wall). Type 5 starts a separate
 * news request whose title, items and footer are appended later, and type 7 is only read. Every
 * rebuild clears the list and bumps a generation counter, so news replies from an older refresh
 * are not appended to the new list.
 */
package com.sy277.app.appstore.audit.view.main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ReplyList;
import com.bytedance.bdtracker.ScreenshotList;
import com.bytedance.bdtracker.RecommendedDataVo;
import com.bytedance.bdtracker.InformationTitleVo;
import com.bytedance.bdtracker.AmwayWallVo;
import com.bytedance.bdtracker.InformationListVo;
import com.bytedance.bdtracker.InformationVo;
import com.bytedance.bdtracker.InformationMoreVo;
import com.bytedance.bdtracker.GameCircleInfoVo;
import com.bytedance.bdtracker.EventKeys;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.main.holder.AmwayWallItemHolder;
import com.sy277.app.appstore.audit.view.main.holder.EveryBodyWatchingItemHolder;
import com.sy277.app.appstore.audit.view.main.holder.InformationItemHolder;
import com.sy277.app.appstore.audit.view.main.holder.InformationTitleItemHolder;
import com.sy277.app.appstore.audit.view.main.holder.LoadMoreItemHolder;
import com.sy277.app.appstore.audit.view.main.holder.RecommendedGameCircleItemHolder;
import com.sy277.app.appstore.audit.view.main.holder.RecommendedMenuItemHolder;
import com.sy277.app.appstore.audit.vm.main.AuditMainViewModel;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.base.BaseRecyclerAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审核版本 - 首页推荐列表Fragment
 * 显示菜单、大家都在看、游戏圈、评论墙、资讯等
 */
public class AuditRecommendedListFragment extends AuditBaseListFragment<AuditMainViewModel> {

    @Override
    public Object getStateEventKey() {
        return EventKeys.AUDIT_RECOMMENDED;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The parent fragment is stored on the adapter under tag_fragment, and the cast requires
        // the parent to be a BaseFragment or null.
        BaseFragment baseFragment = (BaseFragment) getParentFragment();

        return new BaseRecyclerAdapter.Builder<>()
                .bind(ScreenshotList.class, new RecommendedMenuItemHolder(_mActivity))//菜单
                .bind(ReplyList.class, new EveryBodyWatchingItemHolder(_mActivity))//大家都在看
                .bind(GameCircleInfoVo.class, new RecommendedGameCircleItemHolder(_mActivity))//游戏圈
                .bind(AmwayWallVo.class, new AmwayWallItemHolder(_mActivity))//游戏评论墙
                .bind(InformationTitleVo.class, new InformationTitleItemHolder(_mActivity))//资讯标题
                .bind(InformationVo.class, new InformationItemHolder(_mActivity))//资讯列表
                .bind(InformationMoreVo.class, new LoadMoreItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, baseFragment);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        showSuccess();

        setPullRefreshEnabled(true);
        // Only pull-to-refresh is enabled, because the feed has no further pages to load.
        setLoadingMoreEnabled(false);

        beginRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadRecommended();
    }

    @Override
    protected void onStateReload() {
        super.onStateReload();
        loadRecommended();
    }

    private void loadRecommended() {
        if (mViewModel != null) {
            mViewModel.getRecommendedData(new HttpCallback<RecommendedDataVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // The refresh indicator is ended when the request finishes, whether or not
                    // rows were added.
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(RecommendedDataVo data) {
                    // A failed or non-OK reply leaves the previous rows untouched. Only a good
                    // body reaches parseSections, which clears them.
                    if (data != null && data.isStateOK()) {
                        String gsonResult = data.getBody();

                        // 解析并添加数据
                        parseSections(gsonResult);
                    }
                }
            });
        }
    }

    /**
     * 解析sections并添加对应的数据模型
     */
    private void parseSections(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // optJSONArray gives null when data is missing or not an array. In that case the list
            // is cleared and left empty.
            JSONArray sections = jsonObj.optJSONArray("data");

            clearData();
            // The counter is raised right after clearing and before any news request is sent, so a
            // request started during this pass captures the new value.
            listGeneration++;

            if (sections != null) {
                for (int i = 0; i < sections.length(); i++) {
                    // getJSONObject throws if an entry is not an object, which ends parsing. Rows
                    // added so far stay, but notifyData is skipped.
                    JSONObject section = sections.getJSONObject(i);
                    // Types are matched as strings, so "6" and any other unknown type are skipped
                    // without adding a row.
                    String type = section.optString("type");

                    if ("1".equals(type)) {
                        // 1:菜单 - 使用Gson解析
                        parseMenuItems(section.optJSONArray("sub_data"));
                    } else if ("2".equals(type)) {
                        parseWatchingItems(section.optJSONArray("sub_data"));
                    } else if ("3".equals(type)) {
                        parseGameCircle(section.optJSONObject("sub_data"));
                    } else if ("4".equals(type)) {
                        // 4:游戏评论（威信墙）
                        parseAmwayWall(section.optJSONArray("sub_data"));
                    } else if ("5".equals(type)) {
                        // 5:资讯 - 解析资讯列表
                        parseInformationSection(section.optJSONArray("sub_data"));
                    } else if ("7".equals(type)) {
                        // 7:只解析整型列表，不添加数据
                        parseIntList(section.optJSONArray("sub_data"));
                    }
                }
            }

            // A single notify runs after all sections are parsed. News rows arrive later from
            // their own reply.
            notifyData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析菜单项 - 使用Gson逐项解析为wb模型
     */
    private void parseMenuItems(JSONArray jsonArray) {
        // An empty or missing array adds no row. A non-empty one always adds one ScreenshotList
        // row, even if every entry fails to parse.
        if (jsonArray != null && jsonArray.length() > 0) {
            ScreenshotList screenshotList = new ScreenshotList();
            // 使用Gson解析每个菜单项
            Gson gson = new Gson();
            Type screenshotType = new TypeToken<ScreenshotList.Screenshot>() {
            }.getType();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each entry is parsed on its own, so a bad entry is skipped and the rest are
                // kept.
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ScreenshotList.Screenshot screenshot = gson.fromJson(jsonObject.toString(), screenshotType);
                    screenshotList.addScreenshot(screenshot);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addData(screenshotList);
        }
    }

    /**
     * 解析大家都在看 - 使用Gson逐项解析为vv模型
     */
    private void parseWatchingItems(JSONArray jsonArray) {
        // The rule is the same as for the menu: a non-empty array gives one ReplyList row, built
        // entry by entry.
        if (jsonArray != null && jsonArray.length() > 0) {
            ReplyList replyList = new ReplyList();
            // 使用Gson解析每个元素
            Gson gson = new Gson();
            Type replyInfoType = new TypeToken<ReplyList.ReplyInfo>() {
            }.getType();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ReplyList.ReplyInfo replyInfo = gson.fromJson(jsonObject.toString(), replyInfoType);
                    replyList.addReply(replyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addData(replyList);
        }
    }

    /**
     * 解析游戏圈 - 使用Gson解析为wa模型
     */
    private void parseGameCircle(JSONObject jsonObject) {
        // The whole sub_data object becomes one GameCircleInfoVo row. An empty object still adds a row.
        if (jsonObject != null) {
            String jsonString = jsonObject.toString();
            GameCircleInfoVo model = new Gson().fromJson(jsonString, new TypeToken<GameCircleInfoVo>() {

            }.getType());
            addData(model);
        }
    }

    /**
     * 解析威信墙（游戏评论） - 使用Gson解析为vu模型
     */
    private void parseAmwayWall(JSONArray jsonArray) {
        // Same per-entry handling as the menu. All entries go into one AmwayWallVo row, added only when the
        // array is non-empty.
        if (jsonArray != null && jsonArray.length() > 0) {
            AmwayWallVo amwayWallBean = new AmwayWallVo();
            // 使用Gson解析每个元素
            Gson gson = new Gson();
            Type amwayItemType = new TypeToken<AmwayWallVo.AmwayItem>() {
            }.getType();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    AmwayWallVo.AmwayItem amwayItem = gson.fromJson(jsonObject.toString(), amwayItemType);
                    amwayWallBean.addItem(amwayItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addData(amwayWallBean);
        }
    }

    /**
     * 解析资讯部分（type=5）- 不使用sub_data中的数据，仅在其非空时加载资讯列表
     */
    private void parseInformationSection(JSONArray jsonArray) {
        // Only the presence of entries matters here, because the news itself is fetched from the
        // server.
        if (jsonArray != null && jsonArray.length() > 0) {
            loadInformationList();
        }
    }

    /**
     * Counts the rebuilds by parseSections, so a news reply is appended only to the list that
     * asked for it.
     */
    private int listGeneration;

    /**
     * 加载资讯列表
     */
    private void loadInformationList() {
        // The reply comes back separately, so the title, items and footer are appended after the
        // rows parseSections has added. Nothing is added when the reply fails or the list is
        // empty, or when a later refresh has rebuilt the list since.
        if (mViewModel != null) {
            // Example: refresh A sets the counter to 1 and this captures 1. If refresh B raises it
            // to 2 before A's reply, A's reply compares 1 with 2 and is dropped.
            final int generation = listGeneration;
            mViewModel.getInformationList(new HttpCallback<InformationListVo>() {

                @Override
                public void onSuccess(InformationListVo data) {
                    if (generation != listGeneration) return;
                    if (data != null && data.isStateOK()) {
                        String jsonString = new Gson().toJson(data);
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            // The order matters: first the title row, then the items, then the InformationMoreVo
                            // footer.
                            addData(new InformationTitleVo());
                            addAllData(data.getData());
                            // InformationMoreVo is added as a footer rather than as a data row.
                            addFooter(new InformationMoreVo());
                        }
                    }
                }
            });
        }
    }

    /**
     * 解析整型列表（结果未被使用）
     */
    private void parseIntList(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                List<Integer> intList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getInt also accepts numeric strings. Any other entry throws and ends the
                    // loop there.
                    intList.add(jsonArray.getInt(i));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
