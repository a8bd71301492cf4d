/*
 * Returns count random decimal digits as text, each from floor(random*10); leading zeros are kept.
 */
package app.session;

public abstract class RandomUtil {

    public static String randomDigits(int count) {
        StringBuffer result = new StringBuffer();
        for(int i=0; i<count; i++) {
            result.append(Math.round(Math.floor(Math.random() * 10)));
        }
        return result.toString();

    }
}
