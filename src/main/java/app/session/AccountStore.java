/*
 * Persists saved logins, the last-used login, the last non-"gs_" login and an email list in named
 * preference stores through PrefsStore, plus thin typed get/put wrappers. The "menbers" store
 * holds a count under "Status_size" and indexed "userNameCode"/"passwordCode" pairs. saveAccount
 * and saveMembers rewrite that store through saveAccountList, while getStoredMembers and
 * getMembers read it back. Emails live in one "~~"-joined string that addEmailAccount appends to
 * without duplicates and removeEmailAccount rebuilds. mergeListAccounts keeps a separate
 * "listAccount" store with a timestamp to count device accounts not yet recorded.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import smwl.model.AccountInfo;

public abstract class AccountStore {

    /**
     * 保存账号，密码到本地
     */
    public static  void saveAccount(Activity context, String accName,String pwd) {
        try {
            // needAdd stays true unless an entry with the same name and password was found and
            // moved, so the pair ends up at the tail of the list exactly once. E.g. stored [a/1,
            // b/2] and saving a/1 gives [b/2, a/1].
            boolean needAdd = true;
            List<AccountInfo> menberLists = getStoredMembers(context);
            for (int i = 0; i <= menberLists.size() - 1; i++) {
                String userNameList = menberLists.get(i).getAccountName();
                String passList = menberLists.get(i).getEnPassword();
                // Same name with a different password: the old entry is dropped here, and the new
                // pair is appended after the loop.
                if (userNameList.equals(accName) && !passList.equals(pwd)) {
                    menberLists.remove(i);
                }else if(userNameList.equals(accName) && passList.equals(pwd)){
                    //账号密码都相同时，移到集合的尾部
                    menberLists.remove(i);
                    menberLists.add(new AccountInfo(accName, pwd));
                    needAdd = false;
                }
            }

            // The tail is the newest entry; when the list is written out it gets the highest
            // index.
            if(needAdd)menberLists.add(new AccountInfo(accName, pwd));
            // The whole list is rewritten under indices 0..n-1.
            saveAccountList(context, "menbers", menberLists);
        } catch (Exception e) {
            // Any failure while reading or writing is only printed, so nothing is saved and the
            // caller is not told.
            e.printStackTrace();
        }
    }

    public static void clearMembers(Context context){
        // Clears the whole "menbers" store, count and indexed pairs together.
        PrefsStore.getInstance().clear( context, "menbers");
    }
    /**
     * 从邮箱账户列表中删除给定账号
     */
    public static void removeEmailAccount(Context context, String emailAccount) {
        // All emails are one string joined by "~~"; an empty value means there is nothing to
        // remove.
        final String emails = PrefsStore.getInstance().getString(context, "email_list", "account", "");

        if (!TextUtils.isEmpty(emails)) {
            final String[] accounts = emails.split("~~");

            ArrayList<String> account_new = new ArrayList<String>();

            for (String account : accounts) {
                // Every entry equal to the given account is dropped, and the others keep their
                // order.
                if (!account.equals(emailAccount)) {
                    account_new.add(account);
                }
            }

            // The store is cleared, then each remaining entry is re-added through addEmailAccount,
            // which rebuilds the joined string and skips duplicates. E.g. "a~~b~~c" minus "b"
            // becomes "a~~c".
            PrefsStore.getInstance().clear(context, "email_list");

            for (String account : account_new) {
                addEmailAccount(context, account);
            }
        }

    }
    /**
     * 方法用途: 保存一个long类型的值,在共享参数里<br>
     * @param procName  共享参数文件名
     * @param key    数据的关键字
     * @param value  要保存的long数据
     */
    public static void saveLongValue(Context context,String procName ,String key,long value){
        PrefsStore.getInstance().putLong(context,procName,key,value);
    }

    /**
     * 方法用途: 保存一个String类型的值,在共享参数里<br>
     * @param procName  共享参数文件名
     * @param key    数据的关键字
     * @param value  要保存的String数据
     */
    public static void saveStringValue(Context context,String procName ,String key,String value){
        PrefsStore.getInstance().putString(context,procName,key,value);
    }

    /**
     * 方法用途: 保存一个Boolean类型的值<br>
     * @param procName  共享参数文件名
     * @param key    数据的关键字
     * @param value 状态
     */
    public static void saveBooleanValue(Context context,String procName ,String key,boolean value){
        PrefsStore.getInstance().saveBooleanValue(context,procName,key,value);
    }

    private static void saveAccountList(Context context, String spName, List<AccountInfo> accountLists) {
        // The count is written first, then each name and password under the same index suffix, so
        // readers loop from 0 to Status_size-1. Index keys beyond a smaller new count are not
        // removed here, and saveMembers clears the store beforehand to get rid of them.
        PrefsStore.getInstance().putInt(context,spName,"Status_size",accountLists.size());
        Map<String,String> accMap = new LinkedHashMap<String,String>();
        for (int i = 0; i <= accountLists.size() - 1; i++) {
            AccountInfo account = accountLists.get(i);
            accMap.put("userNameCode" + i, account.getAccountName());
            // Concatenating with "" turns a null password into the text "null".
            accMap.put("passwordCode" + i, "" + account.getEnPassword());
        }
        PrefsStore.getInstance().saveStringMap(context,spName,accMap);
    }

    /**
     * 保存账号，密码到本地
     * @param accountLists  当前手机存在的账户
     */
    public static void saveMembers(Context context, List<AccountInfo> accountLists){
        //删除以前成员信息
        clearMembers(context);
        saveAccountList(context,"menbers",accountLists);
    }

    /**
     * 方法用途: 读取一个Boolean类型的值<br>
     * @param procName  共享参数文件名
     * @param key
     * @return 状态
     */
    public static boolean getBooleanValue(Context context,String procName , String key) {
        // A missing key reads as false.
        return PrefsStore.getInstance().getBooleanValue(context, procName, key, false);
    }
    /**
     * 合并历史账号
     * @param devicesAccounts 当前手机存在的账户
     * @return 去掉7天内已记录账号后的数量
     * @throws ParseException
     */
    public static int mergeListAccounts(Context context, List<String> devicesAccounts) throws ParseException {
        List<String> loginAccounts = new ArrayList<String>(); // 曾今登陆
        // devicesAccountsSize starts as the number of device accounts and is the returned count;
        // it drops by one for each device account that is already recorded, but only while the
        // stored timestamp is under 7 days old.
        int devicesAccountsSize = devicesAccounts.size(); // 当前手机存在的账户
        // 尚未保存过账户时，直接保存当前账户
        int loginSize = PrefsStore.getInstance().getInt(context, "listAccount", "Status_size", 0);
        // First run: with no stored list, every device account is stored as Status_0..Status_n-1
        // together with today's date, and all of them are counted.
        if (loginSize == 0) {
            // 保存本次登陆的账户
            PrefsStore.getInstance().putInt(context, "listAccount", "Status_size", devicesAccounts.size());
            // 保存当前时间，用于判断距上次保存的天数
            PrefsStore.getInstance().putString(context, "listAccount", "Time", DateUtils.today());
            Map<String,String> accMap = new LinkedHashMap<String,String>();
            for (int i = 0; i < devicesAccountsSize; i++) {
                PrefsStore.getInstance().removeValue(context, "listAccount", "Status_" + i);
                accMap.put("Status_" + i, devicesAccounts.get(i));
            }
            PrefsStore.getInstance().saveStringMap(context,"listAccount",accMap);
            return devicesAccountsSize;
        } else {
            // 往List集合中添加userNames
            for (int i = 0; i < loginSize; i++) {
                // Recorded accounts are read back by index; a missing key yields null.
                loginAccounts.add(PrefsStore.getInstance().getString(context, "listAccount", "Status_" + i, null));
            }
            // 去掉在当前手机登陆这过的账户
            for (int i = 0; i < devicesAccounts.size(); i++) {
                for (int j = 0; j < loginAccounts.size(); j++) {
                    if (devicesAccounts.get(i).equals(loginAccounts.get(j))) {
                        // A match is removed from the caller's own list, so afterwards that list
                        // holds only accounts that had not been recorded.
                        devicesAccounts.remove(i);
                        String startTime = PrefsStore.getInstance().getString(context, "listAccount", "Time", "0");
                        String endTime = DateUtils.today();
                        // The age is measured from the Time saved by the previous call, not from
                        // when that account was first recorded. E.g. with a save 3 days ago a
                        // match is not counted; with one 8 days ago it still counts.
                        int betweenDays = DateUtils.daysBetween(startTime, endTime);
                        // 7天内已记录过的账号不计数
                        if (betweenDays < 7) {
                            devicesAccountsSize--;
                        }
                        // 当前元素已移除，下标回退并结束内层比较
                        i--;
                        break;
                    }
                }
            }

            // Unmatched accounts are appended after the recorded ones, so the stored list only
            // grows and older entries keep their indices. E.g. recorded [a,b], device [b,c], saved
            // 2 days ago: b is removed, the count goes from 2 to 1, [a,b,c] is stored, and 1 is
            // returned.
            for (int i = 0; i < devicesAccounts.size(); i++) {
                loginAccounts.add(devicesAccounts.get(i));
            }

            // 保存本次登陆的账户
            PrefsStore.getInstance().putInt(context, "listAccount", "Status_size", loginAccounts.size());
            PrefsStore.getInstance().putString(context, "listAccount", "Time", DateUtils.today());
            Map<String,String> accMap = new LinkedHashMap<String,String>();
            for (int i = 0; i < loginAccounts.size(); i++) {
                PrefsStore.getInstance().removeValue(context, "listAccount", "Status_" + i);
                accMap.put("Status_" + i, loginAccounts.get(i));
            }
            PrefsStore.getInstance().saveStringMap(context,"listAccount",accMap);

            return devicesAccountsSize;
        }
    }


    /**
     * 方法用途: 读取一个long类型的值,在共享参数里<br>
     * @param procName  共享参数文件名
     * @param key 数据的关键字
     * @return  要读取的long数据
     */
    public static long getLongValue(Context context,String procName,String key ){
        return PrefsStore.getInstance().getLong(context,procName,key,0);
    }



    /**
     * 取得当前手机存在的所有的账户信息，最近保存的账号在首位
     * @return
     */
    public static List<AccountInfo> getMembers(Context context) {
        List<AccountInfo> accountLists = new ArrayList<AccountInfo>();
        // The last non-gs_ account is put first only when the "menbers" store is non-empty and a
        // name is stored; with a count of 0 the result is empty even if a last account exists.
        int size = PrefsStore.getInstance().getInt(context, "menbers", "Status_size", 0);
        if (size > 0) {
            //最近保存的账号放在首位
            if (!TextUtils.isEmpty(getLastMgAccount(context).getAccountName())) {
                AccountInfo account = new AccountInfo();
                account.setAccountName(getLastMgAccount(context).getAccountName());
                account.setEnPassword(getLastMgAccount(context).getEnPassword());
                accountLists.add(account);
            }

            for (int i = 0; i <= size - 1; i++) {
                String userName = PrefsStore.getInstance().getString(context, "menbers", "userNameCode" + i, "0");
                String password = PrefsStore.getInstance().getString(context, "menbers", "passwordCode" + i, "0");
                // A name is skipped if it contains "gs_" anywhere or equals the name already
                // placed first, which keeps it from appearing twice. E.g. stored [x, gs_1, y] with
                // last account y gives [y, x].
                if(userName.contains("gs_")||userName.equals(getLastMgAccount(context).getAccountName())){
                    //跳过gs_账号和已放在首位的账号
                }else{
                    AccountInfo account = new AccountInfo();
                    account.setAccountName(userName);
                    account.setEnPassword(password);
                    accountLists.add(account);
                }
            }
        }
        return accountLists;
    }

    /**
     * 添加邮箱账户
     */
    public static void addEmailAccount(Context context, String emailAccount) {
        // The account is appended with "~~" only when no existing entry equals it, and an empty
        // store gets the account as the whole string. E.g. "a" plus "b" gives "a~~b", and adding
        // "a" again leaves it unchanged.
        final String emails = PrefsStore.getInstance().getString(context, "email_list", "account", "");

        if (!TextUtils.isEmpty(emails)) {
            boolean isContain = false;
            final String[] accounts = emails.split("~~");
            for (String account : accounts) {
                if (account.equals(emailAccount)) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                PrefsStore.getInstance().putString(context, "email_list", "account", emails + "~~" + emailAccount);
            }
        } else {
            PrefsStore.getInstance().putString(context, "email_list", "account", emailAccount);
        }

    }
    /**
     * 方法用途: 读取一个String类型的值<br>
     * @param procName  共享参数文件名
     * @param key
     * @return String数据
     */
    public static String getStringValue(Context context,String procName,String key) {
        // A missing key reads as an empty string.
        return PrefsStore.getInstance().getString(context,procName,key,"");
    }



    /**
     * 取得本地保存的所有账户信息
     * @return
     */
    public static List<AccountInfo> getStoredMembers(Context context) {
        // Unlike getMembers, this returns every stored pair in index order with no filtering or
        // reordering; a missing name or password key reads as "0".
        List<AccountInfo> menberLists = new ArrayList<AccountInfo>();
        int size = PrefsStore.getInstance().getInt(context, "menbers", "Status_size", 0);
        if (size > 0) {
            for (int i = 0; i <= size - 1; i++) {
                String userName = PrefsStore.getInstance().getString(context, "menbers", "userNameCode" + i, "0");
                String password = PrefsStore.getInstance().getString(context, "menbers", "passwordCode" + i, "0");

                AccountInfo account = new AccountInfo();
                account.setAccountName(userName);
                account.setEnPassword(password);
                menberLists.add(account);
            }
        }
        return menberLists;
    }


    /**
     * 取邮箱账户
     */
    public static ArrayList<AccountInfo> getEmailList(Context context) {
        // Each "~~"-separated entry becomes an AccountInfo with only the name set; no password is
        // filled in.
        final String emails = PrefsStore.getInstance().getString(context, "email_list", "account", "");

        ArrayList<AccountInfo> lists = new ArrayList<AccountInfo>();
        if (!TextUtils.isEmpty(emails)) {
            final String[] accounts = emails.split("~~");

            for (String account : accounts) {
                AccountInfo account_list = new AccountInfo();
                account_list.setAccountName(account);
                lists.add(account_list);
            }
        }

        return lists;
    }

    /**
     * 保存上次登录账号，密码到本地
     */
    public static void saveLastAccount(Context context, String accName, String pwd) {
        PrefsStore.getInstance().putString(context,"lastAccount","account",accName);
        PrefsStore.getInstance().putString(context,"lastAccount","password",pwd);
    }

    /**
     * 从文件中获取上次登录的账号，密码
     *
     * @return account 账号信息
     */
    public static AccountInfo getLastAccount(Context context) {
        // Missing values fall back to empty strings, so the returned object is filled either way.
        String account = PrefsStore.getInstance().getString(context,"lastAccount","account","");
        String password = PrefsStore.getInstance().getString(context,"lastAccount","password","");
        AccountInfo emailInfo = new AccountInfo();
        emailInfo.setAccountName(account);
        emailInfo.setEnPassword(password);
        return emailInfo;
    }

    /**
     * 保存最近的非gs_账号到本地
     */
    public static void  saveLastMgAccount(Context context, String userName,String password){
        // Names containing "gs_" anywhere are not stored, so the previous non-gs_ pair stays in
        // place.
        if(!(userName).contains("gs_")){
            PrefsStore.getInstance().putString(context,"lastMgAccount","account",userName);
            PrefsStore.getInstance().putString(context,"lastMgAccount","password",password);
        }
    }

    /**
     * 取得最近保存的非gs_账号信息
     * @return
     */
    public static AccountInfo getLastMgAccount(Context context) {
        // Both fields are empty strings when nothing was saved; getMembers treats an empty name as
        // no account to put first.
        String account = PrefsStore.getInstance().getString(context,"lastMgAccount","account","");
        String password = PrefsStore.getInstance().getString(context,"lastMgAccount","password","");
        AccountInfo emailInfo = new AccountInfo();
        emailInfo.setAccountName(account);
        emailInfo.setEnPassword(password);
        return emailInfo;
    }

}
