package unnamed;

/** Posted once a child with a fractional size is added: sizes it as soon as its parent has a size. */
public final class FractionalSizeTask implements Runnable {
    public final FractionalSizeListener listener;

    public FractionalSizeTask(FractionalSizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.apply();
    }
}
