/*
 * Plain holder of an account name and the password string kept with it; the empty constructor
 * leaves both null until the setters run, while the two-argument constructor fills both at once.
 */
package smwl.model;

/**
 * A saved account: name and its stored (encoded) password.
 */
public class AccountInfo {

    private String accountName;

    private String enPassword;

    public AccountInfo() {
    }

    public AccountInfo(String accountName, String enPassword) {
        this.accountName = accountName;
        this.enPassword = enPassword;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getEnPassword() {
        return enPassword;
    }

    public void setEnPassword(String enPassword) {
        this.enPassword = enPassword;
    }
}
