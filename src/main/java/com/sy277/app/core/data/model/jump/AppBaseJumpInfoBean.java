/*
 * Jump description: page_type names the destination, and ParamBean carries the fields for it. Both
 * are set once through the constructor. ParamBean has only getters, so its unset ints read 0 and
 * its unset strings read null.
 */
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

    /** The jump's target: a game ("gameinfo"), a page ("url") or a genre's games ("gamelist"). */
    public static class ParamBean {
        /**
         * gameid and game_type go together for a game target.
         */
        private int gameid;
        private int game_type;
        private String url;
        private String genre_id;
        private String genre_name;

        public String getUrl() {
            return url;
        }

        public String getGenre_id() {
            return genre_id;
        }

        public String getGenre_name() {
            return genre_name;
        }

        public int getGameid() {
            return gameid;
        }

        public int getGame_type() {
            return game_type;
        }
    }
}
