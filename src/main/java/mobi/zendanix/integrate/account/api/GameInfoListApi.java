/*
 * Lists the player's roles across games. The request needs only the login account and session id.
 * The response is a list of Data entries, each naming a game and holding its server and role pairs
 * as GameItem objects.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class GameInfoListApi extends BaseApi<GameInfoListApi.Params, GameInfoListApi.Results> {

    @Override
    protected String getUrl() {
        return "https://passport.sdk-portal.example/" + getUrlPath();
    }

    @Override
    protected String getUrlPath() {
        return "muser/user_game_role_list";
    }

    @Override
    protected String getDesc() {
        return "获取玩家游戏信息";
    }

    public static class Params {
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("session_id")
        public String sessionId;

    }

    public static class GameItem {
        @SerializedName("server_name")
        public String serverName;
        @SerializedName("role_name")
        public String roleName;
    }

    public static class Data {
        @SerializedName("cp_game_name")
        public String cpGameName;

        public ArrayList<GameItem> list;
        /**
         * isSelect has no annotation, so it is keyed as isSelect, and it is false when the server
         * omits it.
         */
        public boolean isSelect;
    }

    public static class Results extends BaseResult {
        /**
         * Unlike the other Results here, data is a list with one Data per game. It is null, not
         * empty, when the key is missing.
         */
        public ArrayList<Data> data;
    }
}
