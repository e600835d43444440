package app.tts;

/**
 * A pooled engine result. The manager calls handle() once it is done with a result, which gives it
 * back to its pool.
 */
public abstract class Recyclable {
    public abstract void recycle();

    public void handle() {
        recycle();
    }
}
