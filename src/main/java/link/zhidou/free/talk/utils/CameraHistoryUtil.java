/*
 * Stores camera-translation history as three files per capture in the app's external Pictures
 * directory, each named from a timestamp formatted to the second: the original photo, a rendered
 * translation image, and a text file holding the record as Gson JSON. saveHistory moves the photo
 * into place, then, on RxJava's io scheduler, draws the translated lines in white on a
 * semi-transparent black bitmap of the photo's size via drawWrappedText and writes the image and
 * record. loadHistory scans the same directory for originals with the given suffix and rebuilds
 * only records whose two companion files exist. The drawing helpers share sortQuadPoints to order
 * a region's four corners, and use PathTextLayout or fitTextSize to pick font size and line paths.
 */
package link.zhidou.free.talk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Environment;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import link.zhidou.free.talk.base.MApp;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.file.FileUtils;

import link.zhidou.zdlibrary.bean.BaseBean;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class CameraHistoryUtil {
    // 格式：时间-后缀-o.jpeg
    public static final String ORIGINAL_SUFFIX = "-o.jpeg";

    // 格式：时间-t.jpeg
    public static final String TRANSLATED_SUFFIX = "-t.jpeg";

    // 格式：时间-t.txt
    public static final String TRANSLATED_TEXT_SUFFIX = "-t.txt";

    /**
     * Shared by formatTimestamp and loadHistory's parsing; the pattern has second resolution, so
     * two captures in the same second map to the same files, and a parsed timestamp loses
     * milliseconds yet formats back to the same name.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());

    /**
     * 分行排布文字时的最小字号
     */
    private static final int padding = 10;

    // 将四边形的四个顶点按y分为上下两组，再根据两条中线的长短确定文字方向并排好顶点顺序
    public static List<Point> sortQuadPoints(List<Point> corners) {
        // Works on a copy so the caller's list keeps its order; needs at least four points, and
        // after sorting only the first four are used, so the result always has four.
        List<Point> ordered = new ArrayList<>(corners);

        // 按y从小到大排序
        Collections.sort(ordered, (o1, o2) -> o1.y - o2.y);

        // 上方两个点中取x较小的一个
        Point tl;
        if (ordered.get(0).x < ordered.get(1).x || (ordered.get(0).x == ordered.get(1).x && ordered.get(0).y < ordered.get(0).y)) {
            tl = ordered.get(0);
        } else {
            tl = ordered.get(1);
        }
        // tlOpp is the remaining top point, the one on the right.
        Point tlOpp = (tl == ordered.get(0) ? ordered.get(1) : ordered.get(0));

        // 下方两个点中取x较小的一个，x相同时取y较小的一个
        Point br;
        if (ordered.get(2).x < ordered.get(3).x || (ordered.get(2).x == ordered.get(3).x && ordered.get(2).y < ordered.get(3).y)) {
            br = ordered.get(2);
        } else {
            br = ordered.get(3);
        }
        // br is the lower point with the smaller x, so it is the bottom-left corner; brOpp is
        // bottom-right.
        Point brOpp = (br == ordered.get(2) ? ordered.get(3) : ordered.get(2));
        ordered.clear();

        // 四条边的中点：m1-m3 为横向中线，m2-m4 为纵向中线
        Point m1 = new Point((tl.x + br.x) / 2, (tl.y + br.y) / 2);
        Point m2 = new Point((tl.x + tlOpp.x) / 2, (tl.y + tlOpp.y) / 2);
        Point m3 = new Point((brOpp.x + tlOpp.x) / 2, (brOpp.y + tlOpp.y) / 2);
        Point m4 = new Point((br.x + brOpp.x) / 2, (br.y + brOpp.y) / 2);
        // Squared lengths are compared, so no square root is needed; e.g. corners (0,0), (100,0),
        // (0,10), (100,10) give m1=(0,5), m3=(100,5), d1=10000, and m2=(50,0), m4=(50,10), d2=100,
        // so the region counts as horizontal.
        int d1 = Math.abs(m3.x - m1.x);
        d1 = d1 * d1;
        d1 += (Math.abs(m3.y - m1.y) * Math.abs(m3.y - m1.y));

        int d2 = Math.abs(m4.x - m2.x);
        d2 = d2 * d2;
        d2 += (Math.abs(m4.y - m2.y) * Math.abs(m4.y - m2.y));

        ordered.clear();
        if (d1 > d2) {// 横向中线长于纵向中线
            // Clockwise from top-left, so edge 0-1 is the top edge, which PathTextLayout runs its
            // lines parallel to.
            ordered.add(tl);
            ordered.add(tlOpp);
            ordered.add(brOpp);
            ordered.add(br);
        } else {// 纵向中线更长，按倾斜方向确定起点
            if (m2.x > m4.x) {
                // The top midpoint lies right of the bottom one, so edge 0-1 becomes the left side
                // from bottom-left up to top-left and lines run bottom to top.
                ordered.add(br);
                ordered.add(tl);
                ordered.add(tlOpp);
                ordered.add(brOpp);
            } else {
                // Edge 0-1 becomes the right side from top-right down to bottom-right, so lines
                // run top to bottom.
                ordered.add(tlOpp);
                ordered.add(brOpp);
                ordered.add(br);
                ordered.add(tl);
            }
        }
        return ordered;
    }

    /**
     * Starts at two thirds of the height and shrinks by one until the text fits the width or the
     * minimum is reached; e.g. height 30 starts at 20. Returns minFontSize even if the text still
     * overflows, and the start size unchanged if it is already at or below the minimum.
     */
    public static int fitTextSize(int width, int height, String text, int minFontSize) {
        int fontSize = (int) (2.0f * height / 3);// 字体大小
        TextPaint textPaint = new TextPaint();
        while (fontSize > minFontSize) {
            textPaint.setTextSize(fontSize);
            if (textPaint.measureText(text) <= width) {
                break;
            }
            fontSize--;
        }
        return fontSize;
    }

    /**
     * 在半透明底图上沿各行文字区域分行绘制文字
     */
    public static Bitmap drawWrappedText(int imgWidth, int imgHeight, List<String> lineTransResult, List<List<Point>> linePoints) {
        // Regions are paired with texts by index; entries past the shorter list are ignored.
        Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Alpha 0xAA over black gives a background about two thirds opaque.
        canvas.drawColor(Color.parseColor("#AA000000"));

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        for (int index = 0; index < Math.min(lineTransResult.size(), linePoints.size()); index++) {
            List<Point> edgePoints = linePoints.get(index);
            if (edgePoints == null || edgePoints.size() < 4) {
                // 认为点数组为空，跳过当前区域绘制
                continue;
            }
            // Takes the points in their given order, so lines run parallel to the edge from point
            // 0 to point 1.
            PathTextLayout layout = PathTextLayout.layout(edgePoints.get(0), edgePoints.get(1), edgePoints.get(2), edgePoints.get(3), lineTransResult.get(index), padding);

            // 文字区域高宽相差太大
            if (layout.height * 1.0f / layout.width > 2.0f) {
                // 排布效果不理想时按重新排序的顶点再排布一次
                if (layout.filledLineCount == 0 || lineTransResult.get(index).length() / layout.filledLineCount <= layout.filledLineCount || layout.filledLineCount <= layout.height * 1.0f / layout.width) {
                    // Retries only for regions over twice as tall as wide where nothing was
                    // placed, characters per filled line don't exceed the line count, or filled
                    // lines don't exceed the height-to-width ratio; e.g. ratio 3 with 10
                    // characters on 2 lines gives 10/2=5>2 but 2<=3, so it retries. The second
                    // layout is kept whatever it looks like.
                    List<Point> vertexes = sortQuadPoints(edgePoints);
                    layout = PathTextLayout.layout(vertexes.get(0), vertexes.get(1), vertexes.get(2), vertexes.get(3), lineTransResult.get(index), padding);
                }
            }

            // One text size serves every line of a region.
            textPaint.setTextSize(layout.textSize);

            for (int i = 0; i < layout.paths.length; i++) {
                canvas.drawTextOnPath(layout.lineTexts[i], layout.paths[i], 0, 0, textPaint);
            }
        }
        return bitmap;
    }

    // 沿着直线绘制文字
    public static Bitmap drawTextAlongLines(int imgWidth, int imgHeight, List<String> lineTransResult, List<List<Point>> linePoints) {
        // Each region gets a single straight line of text, using corners normalised by
        // sortQuadPoints.
        Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#AA000000"));

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        Path path;

        for (int i = 0; i < Math.min(lineTransResult.size(), linePoints.size()); i++) {
            List<Point> vertex = linePoints.get(i);

            if (vertex == null || vertex.size() < 4) {
                // 认为点数组为空，跳过当前区域绘制
                continue;
            }
            vertex = sortQuadPoints(vertex);
            Point p0 = vertex.get(0);
            Point p1 = vertex.get(1);
            Point p2 = vertex.get(2);
            Point p3 = vertex.get(3);

            // With the clockwise order, horizontalTopCenter and verticalRightCenter are the
            // midpoints of edges 0-1 and 2-3, while horizontalBottomCenter and verticalLeftCenter
            // are those of edges 0-3 and 1-2; the path runs between the latter pair.
            Point horizontalTopCenter = new Point((p0.x + p1.x) / 2, (p0.y + p1.y) / 2);
            Point horizontalBottomCenter = new Point((p0.x + p3.x) / 2, (p0.y + p3.y) / 2);
            Point verticalLeftCenter = new Point((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
            Point verticalRightCenter = new Point((p2.x + p3.x) / 2, (p2.y + p3.y) / 2);

            int tmpOne = Math.abs((horizontalTopCenter.x - verticalRightCenter.x));
            int tmpTwo = Math.abs((horizontalTopCenter.y - verticalRightCenter.y));
            int verticalHeight = (int) Math.sqrt(tmpOne * tmpOne + tmpTwo * tmpTwo);
            // 文字顶部与底部中心线的距离，用作单行行高

            tmpOne = Math.abs((horizontalBottomCenter.x - verticalLeftCenter.x));
            tmpTwo = Math.abs((horizontalBottomCenter.y - verticalLeftCenter.y));
            int horizontalWidth = (int) Math.sqrt(tmpOne * tmpOne + tmpTwo * tmpTwo);
            // 文字左方与右方中心线的距离

            String lineText = lineTransResult.get(i);
            // 15 is the minimum size here; text that still does not fit keeps that size and gets a
            // longer path below.
            textPaint.setTextSize(fitTextSize(horizontalWidth, verticalHeight, lineText, 15));
            path = new Path();
            path.moveTo(horizontalBottomCenter.x, horizontalBottomCenter.y);
            int targetX = verticalLeftCenter.x;
            int targetY = verticalLeftCenter.y;

            // 计算字符串宽度，文字过长时沿同一方向把路径延长到文字宽度
            int lineTextWidth = (int) textPaint.measureText(lineText);
            if (lineTextWidth > horizontalWidth) {
                // The end point is the start plus the unit direction scaled by the text width;
                // e.g. start (0,20), target (100,20), width 100 and text measuring 150 end the
                // path at (150,20), long enough for the whole measured text.
                path.lineTo((horizontalBottomCenter.x + (lineTextWidth * ((verticalLeftCenter.x - horizontalBottomCenter.x) * 1.0f / horizontalWidth))),
                        (horizontalBottomCenter.y + (lineTextWidth * ((verticalLeftCenter.y - horizontalBottomCenter.y) * 1.0f / horizontalWidth))));
            } else {
                path.lineTo(targetX, targetY);
            }
            canvas.drawTextOnPath(lineText, path, 0, 0, textPaint);
        }
        return bitmap;
    }

    /**
     * 沿着文字区域内的直线分行排布文字
     */
    public static class PathTextLayout {
        /**
         * paths[i] and lineTexts[i] pair up; both arrays have lineCount entries.
         */
        public Path paths[];
        public String lineTexts[];
        public int textSize;
        public int width;// 左至右的宽度
        public int height;// 上至下的高度
        /**
         * 至少排布了一个文字的行数
         */
        public int filledLineCount;

        /**
         * 计算字号，并把文字切分到平行于 p0-p1 边的若干条路径上
         */
        public static PathTextLayout layout(Point p0, Point p1, Point p2, Point p3, String rawText, int minFontSize) {
            Point m0 = new Point((p0.x + p1.x) / 2, (p0.y + p1.y) / 2);
            Point m1 = new Point((p0.x + p3.x) / 2, (p0.y + p3.y) / 2);
            Point m2 = new Point((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
            Point m3 = new Point((p2.x + p3.x) / 2, (p2.y + p3.y) / 2);

            int tmpOne = Math.abs((m0.x - m3.x));
            int tmpTwo = Math.abs((m0.y - m3.y));
            int verticalHeight = (int) Math.sqrt(tmpOne * tmpOne + tmpTwo * tmpTwo);
            // 文字顶部与底部中心线的距离

            tmpOne = Math.abs((m1.x - m2.x));
            tmpTwo = Math.abs((m1.y - m2.y));
            // tmpTwo now holds the distance between the midpoints of edges 0-3 and 1-2, the line
            // length used for all measuring below.
            tmpTwo = (int) Math.sqrt(tmpOne * tmpOne + tmpTwo * tmpTwo);
            // 文字左方与右方中心线的距离

            PathTextLayout layout = new PathTextLayout();

            // 路径的起点和终点沿边各内缩十二分之一
            int p0x = (int) (1.0f * (p3.x - p0.x) / 12);
            int p0y = (int) (1.0f * (p3.y - p0.y) / 12);
            int p0x1 = (int) (1.0f * (p2.x - p1.x) / 12);
            int p0y1 = (int) (1.0f * (p2.y - p1.y) / 12);

            {
                // E.g. verticalHeight 60 gives 50 usable; with line length 300 the start size is
                // 50, and it becomes half the line length only when the line is no longer than
                // that height.
                int height = (int) (1.0f * verticalHeight * 5 / 6);// 可用高度
                int width = tmpTwo <= height ? tmpTwo / 2 : height;

                // 主要判断当前字号下排布所需的高度能否在文本框中放下
                // 如果放不下就减小字号，直到放得下或到达最小字号
                int textSize = width;
                TextPaint txtPaint = new TextPaint();

                while (textSize > minFontSize) {
                    txtPaint.setTextSize(textSize);
                    // Estimates lines as measured width over line length less one text size,
                    // rounded up; e.g. size 50, text 600 wide, length 300 gives ceil(600/250)=3
                    // lines, 150 tall, over 50, so the size shrinks.
                    if ((int) (textSize * Math.ceil(txtPaint.measureText(rawText) * 1f / (tmpTwo - textSize))) > height) {
                        textSize--;
                        continue;
                    }
                    break;
                }

                // 文本行数
                int lineCount = (int) Math.ceil(txtPaint.measureText(rawText) / tmpTwo);
                // Empty text gives zero lines and empty arrays, so nothing is drawn and
                // filledLineCount stays 0.
                layout.lineTexts = new String[lineCount];
                layout.paths = new Path[lineCount];
                layout.textSize = textSize;
                layout.width = tmpTwo;
                layout.height = verticalHeight;
                layout.filledLineCount = 0;
                int strIndex = 0;

                for (int i = 0; i < lineCount; i++) {
                    Path path = new Path();
                    path.moveTo((int) (p0x + p0.x + 1.0f * (p3.x - p0.x) * (i + 0.5f) / lineCount), (int) (p0y + p0.y + 1.0f * (p3.y - p0.y) * (i + 0.5f) / lineCount));
                    path.lineTo((int) (p0x1 + p1.x + 1.0f * (p2.x - p1.x) * (i + 0.5f) / lineCount), (int) (p0y1 + p1.y + 1.0f * (p2.y - p1.y) * (i + 0.5f) / lineCount));

                    layout.paths[i] = path;
                    // 最后一行放入剩余的全部文字
                    if (i == lineCount - 1) {
                        // The last line takes everything left, so no characters are dropped even
                        // when the remainder is wider than the line.
                        layout.lineTexts[i] = strIndex < rawText.length() ? rawText.substring(strIndex) : "";

                    } else {
                        // Greedy split: each earlier line takes the longest prefix of what remains
                        // that fits; a zero result leaves the line empty and strIndex unchanged,
                        // pushing the text to later lines.
                        int iFitLength = maxFittingLength(txtPaint, rawText.substring(strIndex), tmpTwo);
                        layout.lineTexts[i] = iFitLength == 0 ? "" : rawText.substring(strIndex, strIndex + iFitLength);
                        strIndex += iFitLength;
                    }
                    layout.filledLineCount += TextUtils.isEmpty(layout.lineTexts[i]) ? 0 : 1;
                }
            }
            return layout;
        }

        /**
         * Tries prefixes from longest to shortest; e.g. "abc" with 10-pixel characters and width
         * 20 fails at 30 and returns 2. Returns 0 for empty text or when the first character alone
         * is too wide.
         */
        public static int maxFittingLength(TextPaint paint, String text, int width) {
            int i = text.length();
            while (i >= 1) {
                if ((int) paint.measureText(text.substring(0, i)) <= width) {
                    return i;
                }
                i -= 1;
            }
            // 连一个字符都放不下
            return 0;
        }
    }

    /**
     * Written by saveHistory and parsed back by loadHistory through BaseBean's Gson.
     */
    public static class CameraHistoryItem extends BaseBean {
        public long timestamp;

        public String origLang;
        public String transLang;

        public String result;

        public List<String> lines;
        public List<List<Point>> linePositions;

        public String transResult;
        public List<String> lineTransResults;

        /**
         * The suffix must match the one used when saving, since only the original's name contains
         * it; the other two files are found by timestamp alone.
         */
        public void delete(String suffix) {
            FileUtils.safeDelete(getOriginalFile(timestamp, suffix));
            FileUtils.safeDelete(getTranslatedFile(timestamp));
            FileUtils.safeDelete(getTranslatedTextFile(timestamp));
        }
    }

    public static String formatTimestamp(long timestamp) {
        return dateFormat.format(new Date(timestamp));
    }

    public static File getPicturesDir() {
        // Every history file and the temp file live in this app-specific directory.
        return MApp.getInstance2().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    public static File getOriginalFile(long timestamp, String suffix) {
        // Formatted time, a dash, the suffix, then -o.jpeg; loadHistory strips exactly this tail
        // to recover the time.
        return new File(getPicturesDir(), formatTimestamp(timestamp) + "-" + suffix + ORIGINAL_SUFFIX);
    }

    public static File getTempFile() {
        // Fixed name, so every call returns the same path.
        return new File(getPicturesDir(), "tmp.jpeg");
    }

    public static File getTranslatedFile(long timestamp) {
        return new File(getPicturesDir(), formatTimestamp(timestamp) + TRANSLATED_SUFFIX);
    }

    public static File getTranslatedTextFile(long timestamp) {
        return new File(getPicturesDir(), formatTimestamp(timestamp) + TRANSLATED_TEXT_SUFFIX);
    }

    public static Single<List<CameraHistoryItem>> loadHistory(String suffix) {
        // Emits an empty list when the directory cannot be listed; failures on a single file are
        // caught and that file is skipped.
        return Single.<List<CameraHistoryItem>>create(emitter -> {
            List<CameraHistoryItem> history = new ArrayList<>();
            File picturesDir = getPicturesDir();
            File[] files = picturesDir.listFiles();
            if (files == null) {
                emitter.onSuccess(history);
                return;
            }

            String fileSuffix = "-" + suffix + ORIGINAL_SUFFIX;
            for (File file : files) {
                if (file.getName().endsWith(fileSuffix)) {
                    try {
                        // Strips the suffix tail to get the formatted time; a name that fails to
                        // parse throws and is skipped by the catch below.
                        String timestampStr = file.getName().substring(0, file.getName().length() - fileSuffix.length());
                        Date date = CameraHistoryUtil.dateFormat.parse(timestampStr);
                        if (date != null) {
                            long timestamp = date.getTime();
                            // An original missing either its translated image or its text file is
                            // left out.
                            if (getTranslatedFile(timestamp).exists() && getTranslatedTextFile(timestamp).exists()) {
                                StringBuilder sb = new StringBuilder();
                                BufferedReader reader = new BufferedReader(new FileReader(getTranslatedTextFile(timestamp)));
                                String s;
                                // Line breaks are dropped when joining; JSON escapes newlines
                                // inside strings, so the parsed values are unaffected.
                                while ((s = reader.readLine()) != null) {
                                    sb.append(s);
                                }
                                history.add(BaseBean.getGson().fromJson(sb.toString(), CameraHistoryItem.class));
                                reader.close();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            // Newest first, by the timestamp stored in the JSON rather than the file name.
            Collections.sort(history, (o1, o2) -> Long.compare(o2.timestamp, o1.timestamp));

            emitter.onSuccess(history);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * @param oldOrigFile   原始图片文件，会被移动为历史记录的原图文件
     * @param origLang      图片中文字的语言
     * @param transLang     翻译出来的文字的语言
     * @param result        识别结果
     * @param lines         单行的文字
     * @param lineTransText 单行的文字翻译结果，用于绘制到译文图片中
     */
    public static Single<Boolean> saveHistory(long timestamp, File oldOrigFile, TranslateLanguage2 origLang, TranslateLanguage2 transLang, String result,
                                                         List<String> lines, List<List<Point>> linePositions,
                                                         String transResult, List<String> lineTransText, String suffix) {
        // Both checks and the rename run on the calling thread when saveHistory is called, not on
        // subscription, so the photo is moved even if the Single is never subscribed.
        if (oldOrigFile == null || !oldOrigFile.exists()) {
            return Single.just(false);
        }

        File oldFile = oldOrigFile;
        File origFile = getOriginalFile(timestamp, suffix);
        // When the move fails, false is emitted and no translated image or text file is written.
        if (!oldFile.renameTo(origFile)) {
            return Single.just(false);
        }

        return Single.<Boolean>create(emitter -> {
            // Reads the moved copy; the translated image gets the photo's size so region
            // coordinates line up. Exceptions thrown in this block, such as I/O failures, reach
            // subscribers as errors, not as false.
            Bitmap bitmap = BitmapFactory.decodeFile(origFile.getPath());
            Bitmap transBitmap = CameraHistoryUtil.drawWrappedText(bitmap.getWidth(), bitmap.getHeight(), lineTransText, linePositions);

            FileOutputStream out2 = new FileOutputStream(getTranslatedFile(timestamp));
            // Encoded as PNG, keeping the semi-transparent background, though the name ends in
            // .jpeg; PNG ignores the quality value.
            transBitmap.compress(Bitmap.CompressFormat.PNG, 100, out2);
            bitmap.recycle();
            transBitmap.recycle();
            out2.close();

            out2 = new FileOutputStream(getTranslatedTextFile(timestamp));
            CameraHistoryItem item = new CameraHistoryItem();
            item.timestamp = timestamp;
            item.origLang = origLang.name();
            item.transLang = transLang.name();
            item.result = result;
            item.lines = lines;
            item.linePositions = linePositions;
            item.transResult = transResult;
            item.lineTransResults = lineTransText;
            // loadHistory reads this back with BaseBean's Gson, so the written text must be that
            // JSON form.
            out2.write(item.toString().getBytes());
            out2.close();

            // true is emitted only after both files are written and closed.
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.io());
    }
}
