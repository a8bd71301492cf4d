package smwl.bean;

/**
 * One row of the verify / delete-account lists: total is the verify type, message the label and
 * success the check state.
 */
public class ResponseResult {

    public int total;

    public int code;

    public String message;

    public boolean success;
}
