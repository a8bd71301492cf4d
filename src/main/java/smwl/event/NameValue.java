/*
 * Holds one public, mutable pair of key and value strings.
 */
package smwl.event;

public class NameValue {
    public String key;
    public String value;

    public NameValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
