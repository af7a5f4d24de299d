package com.sy277.app.core.data.model.jump;

/**
 * 跳转信息：页面类型和参数
 */
public class AppBaseJumpInfoBean {
    private String page_type;
    private ParamBean param;

    public AppBaseJumpInfoBean(String page_type, ParamBean param) {
        this.page_type = page_type;
        this.param = param;
    }

    public String getPage_type() {
        return page_type;
    }

    public ParamBean getParam() {
        return param;
    }

    /** The jump's target game ("gameinfo"). */
    public static class ParamBean {
        private int gameid;
        private int game_type;

        public int getGameid() {
            return gameid;
        }

        public int getGame_type() {
            return game_type;
        }
    }
}
