/*
 * Masks listed words in text. A word list cached locally as a JSON array is loaded into a prefix
 * tree, refreshed from the server, and searched while skipping punctuation-like characters. The
 * tree starts empty, so filter finds nothing until loadWords has run. loadWords fills the tree
 * from the cache at once and adds the server list when the request returns. filter scans the text
 * position by position through findSensitiveWords and matchLength, then replaces each matched span
 * with a single asterisk. Words are only added to the tree, never removed.
 */
package app.sensitiveword;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.sensitiveword.api.GetSensitiveWordApi;

import org.json.JSONArray;
import org.json.JSONException;

import smwl.log.Logger;
import app.net2.ApiCallback;
import app.session.PrefsStore;

public class SensitiveWordFilter {
    //单例
    private static volatile SensitiveWordFilter instance;

    //敏感词列表
    private List words;
    //敏感词json
    private String wordsJson;
    //标点符号、空白、数字及其他符号的正则
    private Pattern punctuationPattern = Pattern.compile("[\\p{P}|\\p{Z}}|\\p{N}}|\\p{S}]");
    //前缀树的根节点
    private TrieNode root = new TrieNode();

    //构造方法私有化
    private SensitiveWordFilter() {

    }

    //判断敏感词（把传入的词安位于前缀树的位置开始查找，前缀树里每退一层时，移动指针至下一个字符继续查找）
    private int matchLength(String text, int begin) {
        //游标指向前缀树的根节点
        TrieNode cursor = root;
        // Walks the tree from begin and stops at the first node that ends a word, so the shortest
        // listed word wins: with ab and abc listed, text abc gives length 2. Skipped characters
        // are counted too, even at the start. For example, with ab listed and text xa,b from begin
        // 1: a makes 1, the comma makes 2, and b makes 3 and ends a word, so 3 covers a,b.
        int textLen = text.length();
        int i = begin;
        //记录查找的敏感词长度
        int length = 0;
        boolean isFind = false;

        while (i < textLen) {
            char c = text.charAt(i);
            //忽略标点符号
            if (punctuationPattern.matcher(c + "").matches()) {
                //让长度一直累加，这样在输出匹配的词的时候，标点符号会包含在里面
                length++;
                i++;
                continue;
            }
            //还没到达前缀树的底部之前，就一直查找
            cursor = (TrieNode) cursor.children.get(c);
            if (cursor == null) {
                break;
            }
            //否则表示还可以继续往下找
            length++;
            if (cursor.end) {

                //找到敏感词结尾，退出查找
                isFind = true;

                break;
            }
            i++;
        }
        // Returns 0 when no word end was reached or the span is one character long, so
        // single-character entries never match.
        if (!isFind || length <= 1) {
            //游标指向的字符不在字典里，不是敏感词或者是单字，长度赋值为0
            length = 0;
        }
        return length;
    }

    //把words转为json
    private String toJson(List words) {
        if (words != null) {
            // An empty list gives [] while null gives an empty string, and parseJson reads either
            // back as no words.
            JSONArray array = new JSONArray(words);
            return array.toString();
        }
        return "";
    }

    //把josn转换为words
    private List parseJson(String json) {
        List words = new ArrayList();
        // Null or empty input gives an empty list, and malformed JSON is printed and also gives an
        // empty list.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    words.add(array.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return words;
    }


    public static SensitiveWordFilter getInstance() {
        if (instance == null) {
            synchronized (SensitiveWordFilter.class) {
                if (instance == null) {
                    instance = new SensitiveWordFilter();
                }
            }
        }
        return instance;
    }

    private void addWords(List words) {
        if (words != null) {
            Iterator<String> iter = words.iterator();
            while (iter.hasNext()) {
                addWord(iter.next());
            }
        }
    }

    //往前缀树里添加一个词
    private void addWord(String word) {
        // Null and empty words are skipped. Adding a word already present only sets its end flag
        // again, so duplicates are harmless.
        if (word != null && !word.equals("")) {
            TrieNode cursor = root;
            char[] chars = word.toCharArray();
            for (char c : chars) {
                TrieNode child = (TrieNode) cursor.children.get(c);
                if (child == null) {
                    child = new TrieNode(c);
                    cursor.children.put(c, child);
                }
                cursor = child;
            }
            //标记结束
            cursor.end = true;
        }
    }

    private List findSensitiveWords(String text) {
        List list = new ArrayList();
        int length = text.length();
        int i = 0;
        while (i < length) {
            // After a match the scan jumps past it, so matches never overlap; with no match it
            // moves on one character.
            int matchLength = matchLength(text, i);
            if (matchLength > 0) {
                //截取敏感词的范围
                String matchWord = text.substring(i, i + matchLength);
                list.add(matchWord);
                //因为前面已经检测过找到的敏感词，并做了处理，所以不用再重复检测这个词，然后继续查找下一个词
                i += matchLength;
                continue;
            }
            i++;
        }
        return list;
    }

    public void loadWords(final Context context) {
        // The saved timestamp is sent with the request and is replaced only when the server
        // returns a non-empty list.
        long timestamp = PrefsStore.getInstance().getLong(context, "sensitive_word", "timestamp", 0L);

        //本地缓存中存储的敏感词json
        wordsJson = PrefsStore.getInstance().getString(context, "sensitive_word", "sensitive_word", "");
        words = parseJson(wordsJson);
        Logger.debug("sensitive word from local cache size: " + words.size());

        // Cached words can be matched at once, before the network request finishes.
        addWords(words);
        BaseApi<GetSensitiveWordApi.Params, GetSensitiveWordApi.Results> api = new GetSensitiveWordApi();
        GetSensitiveWordApi.Params params = new GetSensitiveWordApi.Params();
        params.timestamp = timestamp;
        api.request(context, params, new ApiCallback() {
            public void handleResult(GetSensitiveWordApi.Results results) {
                if (results != null) {
                    GetSensitiveWordApi.Data data = results.data;
                    if (data != null) {
                        List<String> list = data.wordList;
                        //判断结果是否需要更新本地的词汇
                        if (list != null && list.size() > 0) {
                            Logger.debug("sensitive word from server size: " + data.wordList.size());
                            words = data.wordList;
                            wordsJson = toJson(words);
                            //加载最新服务器返回的敏感词到前缀树
                            addWords(words);
                            PrefsStore.getInstance().putLong(context, "sensitive_word", "timestamp", data.timestamp);
                            //把最新的敏感词json更新到本地缓存
                            PrefsStore.getInstance().putString(context, "sensitive_word", "sensitive_word", wordsJson);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                Logger.error("GetSensitiveWordApi.onError(" + code + ", " + message + ")");
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((GetSensitiveWordApi.Results) result);
            }
        });
    }

    public String getWordsJson() {
        return wordsJson;
    }

    //过滤文本里的敏感词
    public String filter(String text) {
        String result = text;
        try {
            List words = findSensitiveWords(text);
            Logger.debug(" ", "敏感词 --> 找到 " + words.size() + " 个：" + words);
            for (Object word : words) {
                // String.replace swaps every occurrence of the matched span anywhere in the text
                // for one asterisk, so a three-character match such as a,b shrinks to a single *.
                // Any exception, including one from null text, returns the input unchanged.
                result = result.replace((String) word, "*");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
        try {
            Logger.debug(" ", "敏感词 --> 原始数据：" + text);
            Logger.debug(" ", "敏感词 --> 过滤结果：" + result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //前缀树的节点，相关知识点：Trie树（前缀树）、状态机
    private static class TrieNode {
        //当前字符
        char ch;
        //记录从根到此节点是不是一个敏感词语的最后一个字符
        boolean end = false;
        //存放root下的子节点的字符，用于检查和遍历
        //key为字符，value为对应的子节点
        Map children = new HashMap();

        TrieNode() {
        }

        TrieNode(char c) {
            this();
            this.ch = c;
        }

    }
}
