package payment;

/**
 * One payment through one channel: start() begins it, the outcome reaches the pay.PayListener it
 * was given, and release() drops what it holds.
 */
public interface PayProcess {
    PayProcess start();

    int getPayType();

    void setParams(Object... objects);

    void release();
}
