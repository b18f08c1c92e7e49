package unnamed;

/** Posted once a child with a fractional size is added: sizes it as soon as its parent has a size. */
public final class IndexedRunnable implements Runnable {
    public final Object target;

    public IndexedRunnable(Object target, int kind, Object parent) {
        this.target = target;
    }

    @Override
    public void run() {
        ((FractionalSizeListener) target).apply();
    }
}
