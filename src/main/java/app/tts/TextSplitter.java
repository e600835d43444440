/*
 * Breaks long text into pieces no longer than a target length, preferring cuts at punctuation,
 * then at whitespace, and only as a last resort at fixed character counts. splitText picks the
 * breakpoints, splitAtBreakpoints groups them into pieces around minChunkSize, and addSplitText
 * sends any piece still over the target back through splitText. concatBytes joins a list of byte
 * arrays in order.
 */
package app.tts;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import link.zhidou.zdlibrary.log.LogUtils;

public class TextSplitter {

    public static final String TAG = "u";
    public static final boolean DEBUG = false;

    public static final String WHITESPACE_REGEX = "\\s";

    // 标点符号，撇号、下划线和连字符除外
    public static final String PUNCTUATION_REGEX = "[\\p{P}&&[^'_]&&[^-]]";

    /**
     * text must be non-null. Example: "Hello world." with tlen 5 has one punctuation mark, at its
     * last index, so that pass is skipped; the space at 5 is then added, giving sorted breakpoints
     * [5, 11], and the text is split at them.
     */
    public static List<String> splitText(String text, final int tlen, final int minChunkSize) {
        if (text.length() <= tlen) {
            List<String> res = new ArrayList<>();
            res.add(text);
            return res;
        }

        Pattern pattern = null;
        Matcher matcher = null;
        List<Integer> breakpoints = new ArrayList<>();
        boolean consisted = false;

        pattern = Pattern.compile(PUNCTUATION_REGEX);
        matcher = pattern.matcher(text);
        while(matcher.find()) {
            breakpoints.add(matcher.start());
            consisted = true;
        }
        // A single punctuation mark at the very end gives no useful cut, so the whitespace pass is
        // tried instead, keeping that position in the list.
        boolean endedWithOnePunctuation = consisted && breakpoints.size() == 1 &&
                (text.length() - 1) == breakpoints.get(0);
        if (endedWithOnePunctuation) {
            LogUtils.d(TAG, "ending with one punctuation: " + text);
        }
        if (consisted && !endedWithOnePunctuation) {
            return splitAtBreakpoints(text, breakpoints, tlen*1,
                    minChunkSize*1);
        }

        boolean endedWithOneSpace = false;
        pattern = Pattern.compile(WHITESPACE_REGEX);
        matcher = pattern.matcher(text);
        while(matcher.find()) {
            breakpoints.add(matcher.start());
            consisted = true;
        }
        // Sorted because whitespace positions are appended after punctuation ones, and
        // splitAtBreakpoints expects ascending positions.
        Collections.sort(breakpoints);
        endedWithOneSpace = consisted && breakpoints.size() == 1 &&
                (text.length() - 1) == breakpoints.get(0);
        if (endedWithOneSpace) {
            LogUtils.d(TAG, "ending with one punctuation: " + text);
        }
        if (consisted && !endedWithOneSpace) {
            return splitAtBreakpoints(text, breakpoints, tlen*1,
                    minChunkSize*1);
        }

        // No usable breakpoint remains, so the text is cut every tlen characters.
        return splitByLength(text, tlen);
    }

    /**
     * Null or empty text adds nothing; text over tlen is split again through splitText and its
     * pieces appended.
     */
    public static final void addSplitText(List<String> splits, String text, final int tlen, final int minChunkSize) {
        if (!Strings.isNullOrEmpty(text)) {
            if (text.length() <= tlen) {
                splits.add(text);
            } else {
                List<String> sub = splitText(text, tlen, minChunkSize);
                if (sub != null && !sub.isEmpty()) {
                    splits.addAll(sub);
                }
            }
        }
    }

    // 以标点或空白处为断点：从当前起点到本断点的长度超过 minChunkSize 时，在上一个断点处截断
    public static final List<String> splitAtBreakpoints(
            String text, List<Integer> breakpoints, final int tlen, final int minChunkSize) {
        // Breakpoints must be ascending indexes in text; each cut keeps the breakpoint character
        // at the end of the earlier piece. Example with "ab,cd,ef,gh", breakpoints 2, 5, 8,
        // minChunkSize 4 and tlen 4: at 5 the span reaches 6, so "ab," is cut at 2; at 8 "cd," is
        // cut at 5; the tail "ef,gh" exceeds 4, so it becomes "ef," and "gh".
        List<String> splits = new ArrayList<>();
        int bsize = breakpoints.size();
        // from is the start of the current piece, fl the span from it through the breakpoint
        // inclusive, lp the previous breakpoint.
        int from = 0, fl = 0, lp = -1;
        final int len = text.length();
        final int maxLen = len - 1;

        for(int i = 0; i < bsize; i++) {
            int p = breakpoints.get(i).intValue();
            boolean isLast = i == bsize - 1;
            fl = p - from + 1;

            if (fl > minChunkSize || isLast) {
                if (fl > minChunkSize) {
                    // Only a previous breakpoint inside the current piece can end it; otherwise
                    // the piece keeps growing past minChunkSize until the next breakpoint.
                    if (lp >= from) {
                        int to = lp + 1;
                        String sub = text.substring(from, to);
                        addSplitText(splits, sub, tlen, minChunkSize);
                        from = lp + 1;
                    }
                    // At the last breakpoint the remainder is emitted whole if short enough,
                    // otherwise cut once more at this breakpoint.
                    if (isLast && from <= maxLen) {
                        String tailStr = text.substring(from, len);
                        if (tailStr.length() <= minChunkSize) {
                            addSplitText(splits, tailStr, tlen, minChunkSize);
                        } else {
                            if (p == maxLen) {
                                String tailStr3 = text.substring(from, p + 1);
                                addSplitText(splits, tailStr3, tlen, minChunkSize);
                            } else {
                                int to = p + 1;
                                String str4 = text.substring(from, to);
                                addSplitText(splits, str4, tlen, minChunkSize);
                                if (to <= maxLen) {
                                    String str5 = text.substring(to, len);
                                    addSplitText(splits, str5, tlen, minChunkSize);
                                }
                                from = to;
                            }
                        }
                    }
                } else if (isLast) {
                    String str2 = text.substring(from, len);
                    if (str2.length() <= minChunkSize) {
                        addSplitText(splits, str2, tlen, minChunkSize);
                    } else {
                        if (p == maxLen) {
                            String str3 = text.substring(from, p + 1);
                            addSplitText(splits, str3, tlen, minChunkSize);
                        } else {
                            int to = p + 1;
                            String str4 = text.substring(from, to);
                            addSplitText(splits, str4, tlen, minChunkSize);
                            if (to <= maxLen) {
                                String str5 = text.substring(to, len);
                                addSplitText(splits, str5, tlen, minChunkSize);
                            }
                            from = to;
                        }
                    }
                }
            }
            lp = p;
        }
        return splits;
    }

    /**
     * len must be positive. Example: 10 characters with len 4 yield [0,4), [4,8) and the rest from
     * 8; empty text yields an empty list.
     */
    public static List<String> splitByLength(String text, final int len) {
        int tlen = text.length();
        int sp = tlen/len;
        List<String> res = new ArrayList<>();

        if (sp > 0) {
            int start, end;
            for (int i = 0; i < sp; i++) {
                start = i * len;
                end = start + len;
                res.add(text.substring(start, end));
            }
        }

        sp = tlen%len;
        if (sp > 0) {
            res.add(text.substring(len*(tlen/len)));
        }
        return res;
    }

    /**
     * Throws on a null or empty list; otherwise copies each array in list order into one array
     * sized to their total length.
     */
    public static byte[] concatBytes(List<byte[]> byteArr) {
        if (byteArr == null || byteArr.size() == 0) {
            throw new RuntimeException("byteArr must not be null");
        }

        int sumLen = 0;
        for (int i = 0; i < byteArr.size(); i++) {
            sumLen += byteArr.get(i).length;
        }
        byte[] concated = new byte[sumLen];
        int fillPos = 0;
        for (int i = 0; i < byteArr.size(); i++) {
            System.arraycopy(byteArr.get(i), 0, concated, fillPos, byteArr.get(i).length);
            fillPos += byteArr.get(i).length;
        }

        return concated;
    }
}
