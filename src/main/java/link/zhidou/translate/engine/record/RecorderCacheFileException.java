package link.zhidou.translate.engine.record;

/**
 * The recorder could not write its cache file.
 */
public class RecorderCacheFileException extends Exception {
}
