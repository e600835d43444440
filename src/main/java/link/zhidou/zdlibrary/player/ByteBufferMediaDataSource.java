/*
 * Serves an in-memory byte array to media readers such as MediaExtractor through random-access
 * reads.
 */
package link.zhidou.zdlibrary.player;

import android.media.MediaDataSource;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.IOException;

@RequiresApi(api = Build.VERSION_CODES.M)
public class ByteBufferMediaDataSource extends MediaDataSource {
    private int mTotalLength = 0;
    private byte[] mData;

    public ByteBufferMediaDataSource(byte[] data) {
        super();

        mData = data;
        // Read bounds use this length captured at construction.
        mTotalLength = mData.length;
    }

    @Override
    public void close() throws IOException {
        mData = null;
    }

    @Override
    public long getSize() {
        return mData == null ? 0L : mData.length;
    }

    /**
     * Returns -1 at or past the end; otherwise copies up to size bytes, clipped at the end, e.g.
     * length 100, position 90, size 32 copies 10.
     */
    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        if (position >= mTotalLength) {
            return -1;
        }
        int copyLength = size;
        if (position + copyLength > mTotalLength) {
            copyLength = (int) (mTotalLength - position);
        }
        System.arraycopy(mData, (int) position, buffer, offset, copyLength);
        return copyLength;
    }
}
