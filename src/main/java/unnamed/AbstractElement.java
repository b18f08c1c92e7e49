package unnamed;

public abstract class AbstractElement implements oe {
    public final pe key;

    public AbstractElement(pe key) {
        this.key = key;
    }

    /**
     * With a single element, the fold is one operation.f call on initial and this.
     */
    @Override
    public final Object b(Object initial, zq operation) {
        Object result = initial;

        return operation.f(result, this);
    }

    @Override
    public final qe f(qe context) {
        context.getClass();
        // Combining with bl.a returns this directly, without folding.
        if(context == bl.a) {
            return this;
        }
        return (qe)context.b(this, new bc(1));
    }

    /**
     * Only this element's own key matches; any other key yields null.
     */
    @Override
    public oe g(final pe key) {
        key.getClass();
        if(xu.a(this.getKey(), key)) {
            return this;
        }
        return null;
    }

    @Override
    public final pe getKey() {
        return this.key;
    }

    /**
     * The own key yields bl.a; any other key returns this unchanged.
     */
    @Override
    public qe h(final pe key) {
        key.getClass();
        return xu.a(this.getKey(), key) ? bl.a : this;
    }
}
