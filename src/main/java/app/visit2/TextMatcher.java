/*
 * Scores how many search terms equal a key according to StringUtils2.isSameText, giving one point
 * per equal pair and summing over several keys.
 */
package app.visit2;

import java.text.Normalizer;

public class TextMatcher {
    public static double matchScore(String searchText, String key) {
        // Compose "ya + nukta" into the single precomposed "yya" before comparing
        String searchText2 = Normalizer.normalize(searchText, Normalizer.Form.NFC).replace("\u09af\u09bc", "\u09df");
        // Only the search text is normalized; key is passed to isSameText as given.
        return StringUtils2.isSameText(key, searchText2) ? 1 : 0;
    }

    public static double totalScore(String[] searchKeys, String key) {
        double score = 0;
        for (String searchKey : searchKeys) {
            score += matchScore(searchKey, key);
        }
        return score;
    }


    /**
     * Each key is scored against every search term, so two terms and three keys give at most 6.
     */
    public static double totalScoreMulti(String[] searchKeys, String... keys) {
        double score = 0;
        for (String key : keys) {
           score += totalScore(searchKeys,key);
        }
        return score;
    }
}
