package mobi.zendanix.integrate.httputil.bean;

import java.util.List;

/**
 * Net check config {code, data:{sdkDomain:[…], gameServerDomain:[…]}}; success is code 1.
 */
public class NetCheckConfigBean {

    public int code;

    public Data data;

    public static class Data {

        public List<String> sdkDomain;

        public List<String> gameServerDomain;
    }
}
