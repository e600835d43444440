package app.media;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import link.zhidou.free.talk.beans.CallLog;
import link.zhidou.free.talk.beans.CallLogTranslate;

/**
 * Files that are exported to share: a call's transcript as text.
 */
public class ExportFiles {

    public static File getExportFile(Context context, String name) {
        return new File(new File(context.getExternalFilesDir(null), "export"), name + ".txt");
    }

    /**
     * The call's name or type, start time and languages, then one block per sentence: its time,
     * the original and the translation.
     */
    public static String buildCallLogText(CallLog callLog, List<CallLogTranslate> translates) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        StringBuilder text = new StringBuilder();
        text.append(callLog.getName() == null || callLog.getName().isEmpty() ? callLog.getCallType() : callLog.getName()).append('\n')
                .append(format.format(new Date(callLog.getStartMs()))).append('\n')
                .append(callLog.getSourceLanguage()).append(" - ").append(callLog.getTargetLanguage()).append("\n\n");
        for (CallLogTranslate translate : translates) {
            text.append(format.format(new Date(translate.createTime))).append('\n')
                    .append(translate.origText).append('\n')
                    .append(translate.transText).append("\n\n");
        }
        return text.toString();
    }
}
