package orderholder;

/** Told when a long order operation starts and finishes. */
public interface ProgressListener {
    void onStart();

    void onFinish();
}
