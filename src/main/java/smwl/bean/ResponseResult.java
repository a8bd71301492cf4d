package smwl.bean;

/**
 * One row of the verify / delete-account lists: verifyType is the verify type, label the row text
 * and checked the check state.
 */
public class ResponseResult {

    public int verifyType;

    public int code;

    public String label;

    public boolean checked;
}
