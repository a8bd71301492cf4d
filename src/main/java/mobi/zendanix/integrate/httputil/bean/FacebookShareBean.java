/*
 * Holds the share link, description and title under data. Only getters exist, so nothing in this
 * class sets the fields, and getData() returns null until something fills them.
 */
package mobi.zendanix.integrate.httputil.bean;

/**
 * Share content {data:{SHARE_URL, DESCRIP, TITLE}}.
 */
public class FacebookShareBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String SHARE_URL;

        private String DESCRIP;

        private String TITLE;

        public String getSHARE_URL() {
            return SHARE_URL;
        }

        public String getDESCRIP() {
            return DESCRIP;
        }

        public String getTITLE() {
            return TITLE;
        }
    }
}
