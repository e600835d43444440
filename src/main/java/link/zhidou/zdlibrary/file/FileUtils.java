package link.zhidou.zdlibrary.file;

import java.io.Closeable;

public class FileUtils {

    public static void closeClosable(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
