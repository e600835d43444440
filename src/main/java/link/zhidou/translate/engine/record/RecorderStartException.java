package link.zhidou.translate.engine.record;

/**
 * The recorder could not start.
 */
public class RecorderStartException extends Exception {
}
